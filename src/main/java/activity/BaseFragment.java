/*
 * Builds a tab page as a vertical LinearLayout whose first child is always its own navigation bar,
 * with the page content added after it. setContentView swaps that content, and hideNavigationBar
 * hides the bar, while hideToolBar reaches the main screen's tab bar through StackController. The
 * progress dialog is created on first use and kept. handleMessage and onBackPressed are empty
 * defaults for subclasses; MainUIActivity asks the current page's onBackPressed before its own
 * back handling.
 */
package activity;

import activity.base.ActivityHandler;
import activity.base.StackController;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ui.UINavigationBar;

/**
 * Old framework: a tab page of MainUIActivity, with its own navigation bar above the content that
 * setContentView puts in (so getView() holds the content's views).
 */
public class BaseFragment extends Fragment implements ActivityHandler.ActivityHandlerListener {

    protected UINavigationBar navigationBar;
    private LinearLayout rootLayout;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built again on every onCreateView, so the bar is child 0 and content comes after it;
        // setContentView and hideNavigationBar use fields set here and work only after this has
        // run.
        rootLayout = new LinearLayout(getActivity());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        navigationBar = new UINavigationBar(getActivity());
        rootLayout.addView(navigationBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, navigationBar.barHeight));
        return rootLayout;
    }

    public void setContentView(int layoutId) {
        // Removes any content added earlier but keeps the bar at index 0, so a second call leaves
        // only the newest content.
        while (rootLayout.getChildCount() > 1) {
            rootLayout.removeViewAt(1);
        }
        View content = LayoutInflater.from(getActivity()).inflate(layoutId, rootLayout, false);
        // Height 0 with weight 1 gives the content all the height left under the bar.
        rootLayout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void hideNavigationBar(boolean hide) {
        navigationBar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /** Hides or shows the main screen's tab bar. */
    public void hideToolBar(boolean hide) {
        StackController.getInstance().getMainUIActivity().toolBar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void showProgressMum() {
        // Made on the first call and reused; it is not cancellable, so each show needs a matching
        // closeProgressMum.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("请稍候...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void closeProgressMum() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /** Offered the back key first; true when the page used it. */
    public boolean onBackPressed() {
        // Returning false lets MainUIActivity fall back to the activity's own back handling.
        return false;
    }
}
