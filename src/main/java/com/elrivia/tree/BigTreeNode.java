/*
 * Plain data node for a selection tree. It holds display settings, all children in childs and only
 * the selected ones in useChilds. Both lists stay null until filled, so readers must check for
 * null.
 */
package com.elrivia.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 树节点的数据定义:
 * 1.这是一个存通用数据的节点类
 * 2.包含了树的层级,用于布局应该缩进多少,
 * 布局的orientation样式,用来指示是垂直
 * 还是水平的
 * 3.每个节点都可以有子节点
 */
public class BigTreeNode {

  /**
   * 1:水平树布局
   * 其它:垂直树布局
   **/
  public int showMode = 2;

  /**
   * 本树节点的层级
   */
  public int level = 0;
  /**
   * 本结点代表的模板的层级
   */
  public int templateLevel = 0;

  /**
   * 当BigTreeNode的showMode为水平(1)时,子BigTreeNode的布局方向:
   * 1:从左到右
   * 其它:从右到左
   **/
  public int childLayoutDirection = 1;

  /**
   * 显示类型
   */
  public int showType = 2;

  /**
   * 当前节点的标题
   **/
  public String title;
  /**
   * 答案
   */
  public String answer;
  /**
   * 子标题列表,显示在标题之后
   */
  public List<String> subTitleList;
  public String sign;
  /**
   * 父节点
   */
  public BigTreeNode parentNode;
  /**
   * 题目(或选项)是否被选中
   */
  public boolean isUse = false;
  /**
   * 子节点
   */
  public List<BigTreeNode> childs;
  /**
   * 子选中节点,只维护已选中的
   */
  public List<BigTreeNode> useChilds;

  public String pid;
  public String id;
  /**
   * 可以为当前节点加个对象
   */
  public Object data;

  public boolean isOpen = true;

  /**
   * Creates the child list on first use and sets the back link. Only childs is filled; useChilds,
   * which BigTree draws from, must be filled separately.
   */
  public void add(BigTreeNode treeNode) {
    if (childs == null) {
      childs = new ArrayList<>();
    }
    treeNode.parentNode = this;
    childs.add(treeNode);
  }
}
