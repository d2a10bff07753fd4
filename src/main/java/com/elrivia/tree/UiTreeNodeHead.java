/*
 * Creates the single widget that heads a tree node: a RadioButton, CheckBox or TextView chosen
 * from treeNode.showType, labeled with treeNode.title and checked from treeNode.isSelected.
 * UiTreeNode takes the widget through getView, adds it to its layout and attaches its own
 * listeners.
 */
package com.elrivia.tree;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrivia.R;

/*
显示
 */
public class UiTreeNodeHead {
    private Context context;
    public TreeNode treeNode;
    private View view;

    //初始化显示方式
    public UiTreeNodeHead(Context context, @NonNull TreeNode treeNode) {
        this.context = context;
        this.treeNode = treeNode;
        //显示方式: 0 单选, 1 多选, 2 文本
        switch (treeNode.showType) {
            case 0:
                view=radioButton();
                break;
            case 1:
                view=checkBox();
                break;
            case 2:
                view=text();
                break;
        }
        // Runs after the switch so the widget starts in the model's state. A showType outside 0 to
        // 2 leaves view null, and this call then does nothing.
        setSelected(treeNode.isSelected);
    }

    /**
     * Only checkable heads change; a TextView head or a null view is left as it is.
     */
    public void setSelected(boolean selected){
        if (view instanceof RadioButton) {
            RadioButton rb = (RadioButton) view;
            rb.setChecked(selected);
        } else if (view instanceof CheckBox) {
            CheckBox cb = (CheckBox) view;
            cb.setChecked(selected);
        }
    }


    /**
     * Single-line label with padding on the left only, used for show type 2.
     */
    TextView text() {
        TextView view = new TextView(context);
        view.setLines(1);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int padding = (int) context.getResources().getDimension(R.dimen.dp6);
        view.setPadding(padding, 0, 0, 0);
        view.setText(treeNode.title);
        return view;
    }

    /**
     * Single-line radio button padded equally on all four sides.
     */
    RadioButton radioButton() {
        RadioButton btn = new RadioButton(context);
        btn.setLines(1);
        btn.setText(treeNode.title);
        int padding = (int) context.getResources().getDimension(R.dimen.dp3);
        btn.setPadding(padding, padding, padding, padding);
        btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return btn;
    }

    /**
     * Unlike the other two heads, the check box keeps its default padding and line count.
     */
    CheckBox checkBox() {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(treeNode.title);
        checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return checkBox;
    }

    public View getView() {
        return view;
    }


}
