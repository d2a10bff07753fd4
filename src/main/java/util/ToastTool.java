package util;

import activity.base.BaseApplication;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Old framework: a short toast from any thread (posted to the main thread, shown with the application context).
 */
public class ToastTool {

    public static void showToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.baseContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
