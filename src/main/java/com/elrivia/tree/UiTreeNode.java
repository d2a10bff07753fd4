/*
 * Builds one node of a collapsible selection tree as a vertical LinearLayout. A head widget from
 * UiTreeNodeHead (radio button, check box or text, picked by the TreeNode's showType) sits above a
 * child container whose arrangement follows layoutType. initView must run before anything else,
 * because it fills treeNode, treeNodeHead and childView, which the other methods read. Child nodes
 * are attached through AddUiTreeNode, which links parent and child in both directions via
 * childUiTreeNodeList and parentUiTreeNode. Tapping a checkable head copies its checked state into
 * treeNode.isSelected and shows or hides the children to match. For showType 0 the tap also clears
 * the selection of every other sibling under the same parent.
 */
package com.elrivia.tree;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.elrivia.R;
import com.elrivia.layout.FlexBoxLayout;

import java.util.ArrayList;
import java.util.List;

public class UiTreeNode extends LinearLayout {

    /**
     * Filled only by AddUiTreeNode and null until the first child is added.
     */
    public List<UiTreeNode> childUiTreeNodeList;
    /**
     * Set by the parent's AddUiTreeNode and stays null for a root node, which turns off sibling
     * clearing for it.
     */
    public UiTreeNode parentUiTreeNode;
    /**
     * Container holding the child nodes: visible while the node is open and GONE while it is
     * closed.
     */
    public ViewGroup childView = null;
    public TreeNode treeNode = null;
    /**
     * Both spacing values are overwritten in _thisInit from dimension resources, so these initial
     * numbers do not reach the layout through initView.
     */
    public int child_paddingLeft = 0;
    public int marginTop = 2;
    public UiTreeNodeHead treeNodeHead = null;
    Context context = null;
    /**
     * Mirrors whether childView is visible; every change goes through showChildView.
     */
    public boolean isOpen = false;

    /**
     * This constructor and the two below only set the orientation, so the caller must call
     * initView before using the node.
     */
    public UiTreeNode(Context context) {
        super(context);
        setOrientation(VERTICAL);

    }

    public UiTreeNode(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public UiTreeNode(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public UiTreeNode(Context context, TreeNode treeNode) {
        super(context);
        setOrientation(VERTICAL);
        initView(context, treeNode);
    }

    /**
     * Order matters: _thisInit needs context and treeNode, and the head is added before the
     * container so it sits on top. events runs last because it reads both the head view and
     * childView.
     */
    public void initView(Context context, @Nullable TreeNode treeNode) {
        this.context = context;
        this.treeNode = treeNode;
        _thisInit();
        createNodeHead();
        createChildContainer();
        events();
    }

    /**
     * Attaches click handling to checkable heads and seeds their checked state from
     * treeNode.isSelected, while a text head gets no listener. The open state is then taken from
     * treeNode.isOpen, independent of selection.
     */
    private void events() {
        View view = treeNodeHead.getView();
        if (view instanceof RadioButton) {
            RadioButton rb = (RadioButton) view;
            addChangeStateEvent(rb);
            rb.setChecked(this.treeNode.isSelected);
        } else if (view instanceof CheckBox) {
            CheckBox cb = (CheckBox) view;
            addChangeStateEvent(cb);
            cb.setChecked(this.treeNode.isSelected);
        }
        isOpen = treeNode.isOpen;
        showChildView(isOpen);
    }

    /**
     * Writes the model first, then the widget, then opens the children when selected and collapses
     * them when not, so deselecting a sibling also hides its subtree.
     */
    @Override
    public void setSelected(boolean selected) {
        treeNode.isSelected = selected;
        View view = treeNodeHead.getView();
        if (view instanceof RadioButton) {
            RadioButton rb = (RadioButton) view;
            rb.setChecked(this.treeNode.isSelected);
        } else if (view instanceof CheckBox) {
            CheckBox cb = (CheckBox) view;
            cb.setChecked(this.treeNode.isSelected);
        }
        showChildView(selected);
    }

    /**
     * Despite the parameter name, the argument is the open state; visibility follows it directly.
     */
    private void showChildView(boolean selected) {
        this.isOpen = selected;
        if (isOpen){
            childView.setVisibility(VISIBLE);
        }else {
            childView.setVisibility(GONE);
        }
    }

    private void addChangeStateEvent2(CompoundButton view) {
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                showChildView(b);
                if (b) {
                    // show type 0 (radio button): only one sibling may stay selected
                    if (treeNode.showType == 0 && parentUiTreeNode != null) {
                        int count = parentUiTreeNode.childUiTreeNodeList.size();
                        for (int i = 0; i < count; i++) {
                            UiTreeNode s = parentUiTreeNode.childUiTreeNodeList.get(i);
                            if (s != UiTreeNode.this) {
                                s.setSelected(false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses a click listener, so it runs on user taps but not on the setChecked calls made by
     * setSelected; deselecting siblings from code therefore does not start another round of
     * sibling clearing.
     */
    private void addChangeStateEvent(CompoundButton view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof RadioButton) {
                    RadioButton rb = (RadioButton) view;
                    // The button has already toggled by the time onClick runs, so isChecked is the
                    // new state.
                    boolean isChecked = rb.isChecked();
                    setSelected(isChecked);
                    rb.setChecked(isChecked);
                    showChildView(isChecked);
                    if (isChecked) {
                        // A non-null parentUiTreeNode implies a non-null childUiTreeNodeList,
                        // since AddUiTreeNode creates the list before it sets the parent. Example:
                        // with siblings A, B and C all of showType 0, tapping B calls
                        // setSelected(false) on A and C, which unchecks them and hides their
                        // children.
                        if (parentUiTreeNode != null && treeNode.showType == 0) {
                            int count = parentUiTreeNode.childUiTreeNodeList.size();
                            for (int i = 0; i < count; i++) {
                                UiTreeNode s = parentUiTreeNode.childUiTreeNodeList.get(i);
                                if (s != UiTreeNode.this) {
                                    s.setSelected(false);
                                }
                            }
                        }
                    }
                } else if (view instanceof CheckBox) {
                    CheckBox cb = (CheckBox) view;
                    boolean isChecked = cb.isChecked();
                    setSelected(isChecked);
                    cb.setChecked(isChecked);
                    showChildView(isChecked);
                    if (isChecked) {
                        // Same sibling clearing as the radio branch, keyed on this node's own
                        // showType.
                        if (parentUiTreeNode != null && treeNode.showType == 0) {
                            int count = parentUiTreeNode.childUiTreeNodeList.size();
                            for (int i = 0; i < count; i++) {
                                UiTreeNode s = parentUiTreeNode.childUiTreeNodeList.get(i);
                                if (s != UiTreeNode.this) {
                                    s.setSelected(false);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void _thisInit() {
        setOrientation(VERTICAL);
        // getDimension returns pixels as a float, and the cast truncates toward zero.
        child_paddingLeft = (int) context.getResources().getDimension(R.dimen.dp5);
        marginTop = (int) context.getResources().getDimension(R.dimen.dp15);
        LayoutParams hlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only non-root nodes get the top margin, which spaces a child below whatever sits above
        // it.
        if (treeNode.parentNode != null) {
            hlp.setMargins(0, marginTop, 0, 0);
        }
        setLayoutParams(hlp);
    }

    private void createNodeHead() {
        treeNodeHead = new UiTreeNodeHead(context, treeNode);
        addView(treeNodeHead.getView());
    }

    // layout type: 0 vertical, 1 horizontal, 2 flow
    private void createChildContainer() {
        // Any layoutType other than 0, 1 or 2 leaves childView null.
        switch (treeNode.layoutType) {
            case 0:
                VLineLayout();
                break;
            case 1:
                HLineLayout();
                break;
            case 2:
                FloatLayout();
                break;
        }
    }


    /**
     * Children are laid out in a single row, indented by child_paddingLeft.
     */
    private void HLineLayout() {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(HORIZONTAL);
        container.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        container.setPadding(child_paddingLeft, 0, 0, 0);
        addView(container);
        childView = container;
    }

    /**
     * Children are stacked in a column, indented by child_paddingLeft.
     */
    private void VLineLayout() {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        container.setPadding(child_paddingLeft, 0, 0, 0);
        addView(container);
        childView = container;
    }

    /**
     * Children go into a FlexBoxLayout that has the same left indent as the other layouts plus a
     * small top padding.
     */
    private void FloatLayout() {
        //子节点
        FlexBoxLayout flexBoxLayout1 = new FlexBoxLayout(context);
        int topPadding = (int) context.getResources().getDimension(R.dimen.dp4);
        flexBoxLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        flexBoxLayout1.setPadding(child_paddingLeft, topPadding, 0, 0);
        addView(flexBoxLayout1);
        childView = flexBoxLayout1;
    }

    //添加子节点UI
    public void AddUiTreeNode(UiTreeNode uiTreeNode) {
        if (childUiTreeNodeList == null) {
            childUiTreeNodeList = new ArrayList<>();
        }
        childUiTreeNodeList.add(uiTreeNode);
        childView.addView(uiTreeNode);
        uiTreeNode.parentUiTreeNode=this;
    }


}
