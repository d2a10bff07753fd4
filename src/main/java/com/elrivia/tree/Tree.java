/*
 * Vertical container that renders TreeNode trees. Each node becomes a UiTreeNode, and every child
 * in childs is nested under its parent's view.
 */
package com.elrivia.tree;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class Tree extends LinearLayout {

    public Tree(Context context) {
        super(context);
        // Each constructor sets vertical orientation, so top-level trees stack whatever way the
        // view was created.
        setOrientation(VERTICAL);
    }

    public Tree(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Tree(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * 添加一个树节点
     */
    public void addTreeNode(TreeNode item) {
        UiTreeNode topUiTreeNode = createUiTreeNode(item);
        addView(topUiTreeNode);
    }

    //递归创建一颗树
    private UiTreeNode createUiTreeNode(TreeNode treeNode) {
        UiTreeNode uiTreeNode = new UiTreeNode(getContext(), treeNode);
        uiTreeNode.treeNode = treeNode;

        if (treeNode.childs != null) {
            int size = treeNode.childs.size();
            for (int i = 0; i < size; i++) {
                TreeNode item = treeNode.childs.get(i);
                UiTreeNode subTopNodeView = createUiTreeNode(item);
                uiTreeNode.AddUiTreeNode(subTopNodeView);
            }
        }
        return uiTreeNode;
    }
}
