/*
 * Inflates one footer layout and drives both its visibility and its single text view from an int
 * state passed by the list. State 2 hides the content. States 1 and 3 and state 5 with text set
 * their own text, and every other case shows the load-more text.
 */
package ui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.R;

/**
 * Old framework: the load-more footer of DragRefreshListView. States: 0 "加载更多", 1 loading, 2 nothing more
 * (hidden), 3 "刷新", 5 the given text.
 */
public class ListViewFooter extends LinearLayout {

    private final View content;
    private final TextView textView;

    public ListViewFooter(Context context) {
        super(context);
        // Inflated with attachToRoot false, so the addView call below is the one place the content
        // joins this layout.
        content = LayoutInflater.from(context).inflate(R.layout.listview_footer, this, false);
        addView(content);
        textView = (TextView) findViewById(R.id.listview_footer_textview);
    }

    public void setState(int state, String text) {
        // Only the inner content is hidden, so the footer view itself stays in the list with zero
        // content height.
        content.setVisibility(state == 2 ? GONE : VISIBLE);
        if (state == 1) {
            textView.setText("正在加载...");
        } else if (state == 3) {
            textView.setText("刷新");
        } else if (state == 5 && text != null) {
            textView.setText(text);
        } else {
            textView.setText("加载更多");
        }
    }

    public TextView getTextView() {
        return textView;
    }
}
