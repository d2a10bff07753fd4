/*
 * Application subclass that, at startup, stores the application context in a static field and
 * passes it to the crash handler singleton.
 */
package activity.base;

import android.content.Context;

import com.baidu.frontia.FrontiaApplication;

import log.CrashHandler;

public class BaseApplication extends FrontiaApplication {
    public static Context baseContext;
    @Override
    public void onCreate()
    {
        super.onCreate();
        baseContext = getApplicationContext();
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(baseContext);

    }
}
