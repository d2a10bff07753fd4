/*
 * Vertical-layout view that draws BigTreeNode trees as nested BigUiTreeNode views, one top-level
 * subtree per addTreeNode call. Only the selected children in useChilds are walked, so unselected
 * ones in childs never appear. A call can also add a divider line after its subtree.
 */
package com.elrivia.tree;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.R;

/**
 * description: 测评模板层级树
 */

public class BigTree
    extends LinearLayout {


  public BigTree(Context context) {
    super(context);
  }

  public BigTree(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public BigTree(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * 添加一个树节点
   */
  public void addTreeNode(BigTreeNode treeNode, boolean isShowLine) {
    // The whole subtree is built recursively before it is attached.
    BigUiTreeNode topUiTreeNode = createUiTreeNode(treeNode);
      addView(topUiTreeNode);
      // The divider goes after the subtree, so calling with true each time separates consecutive
      // trees.
      if (isShowLine) {
      bottomLine();
    }
  }

  // 创建分割线
  private void bottomLine() {
    TextView textView = new TextView(getContext());
    Drawable drawable = getResources().getDrawable(R.color.line);
    textView.setBackground(drawable);
    int line_height = getResources().getDimensionPixelSize(R.dimen.dp1);
    textView.setLayoutParams(new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, line_height));
    // Reads back the params just set, so margins can be added to a LinearLayout.LayoutParams. The
    // 20 is raw pixels, not dp.
    LinearLayout.LayoutParams linearLayoutParams
        =(LinearLayout.LayoutParams)textView.getLayoutParams();
    linearLayoutParams.setMargins(0, 20,0, 20);
    textView.setLayoutParams(linearLayoutParams);
    addView(textView);
  }

  // 递归创建一颗题目树
  private BigUiTreeNode createUiTreeNode(BigTreeNode treeNode) {
    BigUiTreeNode uiTreeNode = new BigUiTreeNode(getContext(), treeNode);
    uiTreeNode.treeNode = treeNode;
    if (treeNode.useChilds != null) {
      int size = treeNode.useChilds.size();
      for (int i = 0; i < size; i++) {
        BigTreeNode item = treeNode.useChilds.get(i);
        BigUiTreeNode subTopNodeView = createUiTreeNode(item);
        uiTreeNode.AddUiTreeNode(subTopNodeView);
      }
    }
    return uiTreeNode;
  }
}
