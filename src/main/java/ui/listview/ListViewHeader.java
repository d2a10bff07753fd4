/*
 * Keeps a pull-to-refresh header whose inner container starts at zero height. The list grows or
 * shrinks it through setVisiableHeight as the user pulls, and it switches the hint text through
 * setState, which also records the state that getState returns.
 */
package ui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.R;

/**
 * Old framework: the pull-to-refresh header of DragRefreshListView. Its visible height grows with the pull;
 * states 0 pull, 1 release, 2 refreshing.
 */
public class ListViewHeader extends LinearLayout {

    private final View container;
    private final TextView hint;
    private int state = 0;

    public ListViewHeader(Context context) {
        super(context);
        container = LayoutInflater.from(context).inflate(R.layout.listview_header, this, false);
        // Zero starting height keeps the header collapsed until a pull sets a height.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        hint = (TextView) findViewById(R.id.listview_header_hint_textview);
        setState(0);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Any state other than 0 or 1 shows the loading text, not only state 2.
        hint.setText(state == 0 ? "下拉刷新" : state == 1 ? "松开刷新数据" : "正在加载...");
    }

    public void setVisiableHeight(int height) {
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        // Negative heights clamp to 0, so a pull computed as -12 collapses the header and
        // getVisiableHeight never reads back a negative value.
        params.height = Math.max(0, height);
        container.setLayoutParams(params);
    }

    public int getVisiableHeight() {
        // Reads back the height last set, because the container keeps the params created in the
        // constructor.
        return container.getLayoutParams().height;
    }
}
