/*
 * Plain data node for a generic tree with display settings, a title and a parent link. Its child
 * list is created only on the first add, so it can be null.
 */
package com.elrivia.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 树节点的数据定义:
 * 1.这是一个存通用数据的节点类
 * 2.每个节点都可以有子节点
 */
public class TreeNode
{

    /**
     * 子view的排列方向
     */
    public int show_orientation = 0;

    /**
     * 布局类型
     */
    public int layoutType = 0;

    /**
     * 当前节点的显示类型
     */
    public int showType = 2;

    /**
     * 显示的文字
     **/
    public String title;

    /**
     * 父节点
     */
    public TreeNode parentNode;
    /**
     * 是否被选中
     */
    public boolean isSelected = false;
    /**
     * 子节点
     */
    public List<TreeNode> childs;
    public String pid;
    public String id;

    /**
     * 可以为当前节点加个对象
     */
    public Object data;

    public boolean isOpen = true;

    /**
     * Creates the list lazily and sets the child's parent link. Adding the same node twice lists
     * it twice.
     */
    public void add(TreeNode treeNode)
    {
        if (childs == null)
        {
            childs = new ArrayList<>();
        }
        treeNode.parentNode = this;
        childs.add(treeNode);
    }
}
