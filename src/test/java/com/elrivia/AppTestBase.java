package com.elrivia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.telvivel.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import backend.Backend;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh backend stand-in (system property elrivia.server).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // FileProvider keeps the storage roots it first saw; every test has storage folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        backend = Backend.start(0);
        System.setProperty("elrivia.server", backend.url());
    }

    @After
    public void stopBackend() {
        System.clearProperty("elrivia.server");
        backend.stop();
    }

    /**
     * Lets the main looper run until no request is in flight and nothing is left to do now.
     */
    protected static void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 10 : 2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Stores a fresh login of the user as LoginActivity does.
     */
    protected void loginAs(String phone) {
        SpUtils.saveValue("token", backend.state().issueToken(phone));
        SpUtils.saveValue("userId", backend.state().user(phone).getString("id"));
        SpUtils.saveValue("phone", phone);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The screen the activity started last, asserted to be of the given class and created from its intent.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Points the app at a closed port, so its requests fail as without a network, until online(). */
    protected static void offline() {
        System.setProperty("elrivia.server", "http://127.0.0.1:1");
    }

    protected void online() {
        System.setProperty("elrivia.server", backend.url());
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** True while the refresh layout still shows "加载中..." above or below its list (not ended). */
    protected static boolean loading(BGARefreshLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE
                    && "加载中...".equals(((TextView) child).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    protected static String stored(String key) {
        return SpUtils.loadValue(key);
    }
}
