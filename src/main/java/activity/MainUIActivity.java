package activity;

import activity.base.StackController;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import listener.TouchEventListener;
import ui.UIToolBar;

/**
 * Old framework: the root screen. It holds one page (a Fragment, swapped by replaceFragment) above the tab
 * bar toolBar; a tapped tab is passed to touchEvent. It is the StackController's main activity.
 */
public class MainUIActivity extends BaseActivity implements TouchEventListener {

    public UIToolBar toolBar;
    public int preIndex = 0;
    private FrameLayout fragmentLayout;
    private Fragment currentFragment;
    private static DisplayImageOptions imageLoaderOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StackController.getInstance(this);
        navigationBar.setVisibility(View.GONE);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        fragmentLayout = new FrameLayout(this);
        fragmentLayout.setId(View.generateViewId());
        layout.addView(fragmentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        toolBar = new UIToolBar(this, this);
        layout.addView(toolBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    public void buildToolBar(List<String> names, List<Integer> icons, List<Integer> focusIcons) {
        toolBar.build(names, icons, focusIcons);
    }

    public void replaceFragment(Fragment fragment) {
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(fragmentLayout.getId(), fragment).commitAllowingStateLoss();
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /** A tab of the tool bar was tapped; toolBar.selectedIndex is the tab. */
    @Override
    public void touchEvent(View sender, MotionEvent event) {
    }

    public void changeTab(int newIndex) {
    }

    @Override
    public void onBackPressed() {
        if (currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** How zoomable pictures are loaded: cached in memory and on disk. */
    public static DisplayImageOptions getImageLoaderOption() {
        if (imageLoaderOption == null) {
            imageLoaderOption = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        return imageLoaderOption;
    }
}
