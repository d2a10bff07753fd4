/*
 * LinearLayout view for one BigTreeNode: a head row from BigUiTreeNodeHead followed by a container
 * for child views. Both are arranged by the node's showMode, and child views are nested by
 * AddUiTreeNode. Views and tree nodes are linked both ways through parentUiTreeNode and
 * childUiTreeNodeList.
 */
package com.elrivia.tree;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrivia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description: ui树的节点
 * 在其中维护了树的显示状态
 */

public class BigUiTreeNode
    extends LinearLayout {
  /**
   * Top margin applied to non-root nodes in vertical mode; it stays 0 unless changed before
   * initView runs.
   */
  public int marginTop        = 0;
  /**
   * The starting 10 is replaced in initView by the dp5 size in pixels. It indents the child
   * container on the left.
   */
  public int child_paddingLeft = 10;

  public BigUiTreeNode parentUiTreeNode;

  public List<BigUiTreeNode>  childUiTreeNodeList;
  public BigUiTreeNodeHead    treeNodeHead = null;
  public ViewGroup            childView    = null;

  Context      context;
  BigTreeNode  treeNode;

  /**
   * Builds no head or container; initView must be called before AddUiTreeNode, which needs
   * childView.
   */
  public BigUiTreeNode(Context context) {
    super(context);
  }

  public BigUiTreeNode(Context context, BigTreeNode treeNode) {
    super(context);
    initView(context, treeNode);
  }

  /**
   * Order matters: context and treeNode are stored first because the following steps read them.
   * The head is added before the child container, so it comes first in the layout.
   */
  public void initView(Context context, @Nullable BigTreeNode treeNode) {
    this.context = context;
    this.treeNode = treeNode;

    child_paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.dp5);
    ////当前view:显示头部+子树容器
    _thisInit();
    // head
    createNodeHead();
    //子容器
    createChildContainer();
  }

  /**
   * 初始化当前树节点
   */
  private void _thisInit() {
    // showMode 1 lays the head and children side by side; any other value stacks them.
    if (treeNode.showMode == 1) {
      setOrientation(HORIZONTAL);
      setLayoutParams(new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
    } else {
      setOrientation(VERTICAL);
      LayoutParams linearLayoutParams =
          new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      // Only non-root nodes get the top margin, so a root sits flush with its container.
      if (treeNode.parentNode != null) {
        linearLayoutParams.setMargins(0, marginTop, 0, 0);
      }
      setLayoutParams(linearLayoutParams);
    }
  }

  /**
   * 创建树节点的头节点,包括标题和子标题
   */
  private void createNodeHead() {
    treeNodeHead = new BigUiTreeNodeHead(context, treeNode);
    View view = treeNodeHead.getView();
    addView(view);
  }
  /**
   * 创建子容器,有水平的和垂直的
   */
  private void createChildContainer() {
    // The container's direction follows the same showMode as the node itself.
    if (treeNode.showMode == 1) {
      HLineLayout();
    } else {
      VLineLayout();
    }
  }

  // 水平布局
  private void HLineLayout() {
    ViewGroup.LayoutParams layoutParams = new LinearLayout
        .LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    LinearLayout childView = new LinearLayout(context);
    childView.setOrientation(HORIZONTAL);
    childView.setLayoutParams(layoutParams);
    childView.setPadding(child_paddingLeft, 0, 0, 0);
    // childLayoutDirection 1 orders children left to right; any other value reverses them to right
    // to left.
    if (treeNode.childLayoutDirection == 1) {
      childView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    } else {
      childView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
    addView(childView);
    this.childView = childView;
  }

  // 垂直布局
  private void VLineLayout() {
    ViewGroup.LayoutParams layoutParams = new LinearLayout
        .LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    LinearLayout childView = new LinearLayout(context);
    childView.setOrientation(VERTICAL);
    childView.setLayoutParams(layoutParams);
    // Both containers indent their children by child_paddingLeft, which builds up one step per
    // tree level.
    childView.setPadding(child_paddingLeft, 0, 0, 0);
    addView(childView);
    this.childView = childView;
  }

  /**
   * 添加一个子目录
   */
  public void AddUiTreeNode(BigUiTreeNode uiTreeNode) {
    if (childUiTreeNodeList == null) {
      childUiTreeNodeList = new ArrayList<>();
    }
    childUiTreeNodeList.add(uiTreeNode);
    childView.addView(uiTreeNode);
    uiTreeNode.parentUiTreeNode = this;
  }
}
