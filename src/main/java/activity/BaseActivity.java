package activity;

import activity.base.ActivityHandler;
import activity.base.BaseApplication;
import activity.base.StackController;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.elrivia.util.FieldManger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import listener.TouchEventListener;
import ui.UIButton;
import ui.UINavigationBar;

/**
 * Old framework: every screen of the older version. The content sits under a navigation bar whose left end
 * holds getBackView(); the screen is kept on the StackController while it is open; results from the HTTP
 * worker reach handleMessage through ActivityHandler.
 */
public class BaseActivity extends FragmentActivity implements ActivityHandler.ActivityHandlerListener {

    protected UINavigationBar navigationBar;
    private LinearLayout rootLayout;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // What the old BaseApplication set up, for screens running under another Application class.
        BaseApplication.baseContext = getApplicationContext();
        FieldManger.initR();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        if (StackController.getInstance() != null) {
            StackController.getInstance().pushActivity(this);
        }
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        navigationBar = new UINavigationBar(this);
        rootLayout.addView(navigationBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, navigationBar.barHeight));
        navigationBar.setLeftView(getBackView(), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        super.setContentView(rootLayout);
    }

    /** The view at the left end of the navigation bar: a back button; null for none. */
    public View getBackView() {
        UIButton back = new UIButton(this);
        back.setIcon(UINavigationBar.normalID != 0 ? UINavigationBar.normalID : android.R.drawable.ic_menu_revert,
                UINavigationBar.focusID != 0 ? UINavigationBar.focusID : android.R.drawable.ic_menu_revert);
        back.setText("返回", Color.WHITE);
        back.setTouchListener(new TouchEventListener() {
            @Override
            public void touchEvent(View sender, MotionEvent event) {
                onBackPressed();
            }
        });
        return back;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, rootLayout, false));
    }

    /** Replaces the content under the navigation bar; the view fills the rest of the screen. */
    @Override
    public void setContentView(View view) {
        while (rootLayout.getChildCount() > 1) {
            rootLayout.removeViewAt(1);
        }
        rootLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    public void handleMessage(Message msg) {
    }

    public void toNextActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Starts the screen with the value as its extra "string". */
    public void toNextActivity(Class<?> cls, String value) {
        toNextActivity("string", value, cls);
    }

    public void toNextActivity(String key, String value, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void toNextActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void showProgressMum() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍候...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /** Hides the progress dialog; may be called from any thread. */
    public void closeProgressMum() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        StackController stack = StackController.getInstance();
        if (stack != null && stack.getTopActivity() == this) {
            stack.popActivity();
        }
    }

    @Override
    protected void onDestroy() {
        StackController stack = StackController.getInstance();
        if (stack != null && stack.getTopActivity() == this) {
            stack.popActivity();
        }
        super.onDestroy();
    }
}
