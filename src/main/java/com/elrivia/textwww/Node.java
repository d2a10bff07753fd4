/*
 * Abstract tree node: subclasses supply the id, label, parent id and the parent/child tests that
 * NodeHelper.sortNodes uses to link nodes. The parent link and child list are filled from outside,
 * and the depth is derived from the parent chain. Expanding or collapsing a node also swaps its
 * icon resource.
 */
package com.elrivia.textwww;

import com.elrivia.R;

import java.util.ArrayList;
import java.util.List;

public abstract class Node<T> {

    /**
     * 树形结构的层级
     */
    private int _level =-1;

    /**
     * 孩子列表
     */
    private List<Node> _childrenList = new ArrayList<Node>();;

    /**
     * 父节点
     */
    private Node _parent;

    /**
     * 节点图标的资源ID
     */
    private int _icon;

    private boolean isExpand = false;

    public abstract T get_id();

    public abstract String get_label();

    public abstract T get_parentId();

    public abstract boolean parent(Node dest);

    public abstract boolean child(Node child);

    public Node(){
    }

    /**
     * Computes the depth once and caches it. A root is level 1 and each child is its parent's
     * level + 1, so root → child → grandchild gives 1, 2, 3. A later set_parent does not reset the
     * cached value unless set_level is also called.
     */
    public int get_level() {
        if(_level==-1){
            _level=(_parent==null? 1 :_parent.get_level()+1);
        }
        return _level;
    }

    public void set_level(int _level) {
        this._level = _level;
    }

    public List<Node> get_childrenList() {
        return _childrenList;
    }

    public void set_childrenList(List<Node> _childrenList) {
        this._childrenList = _childrenList;
    }

    public Node get_parent() {
        return _parent;
    }

    public void set_parent(Node _parent) {
        this._parent = _parent;
    }

    public int get_icon() {
        return _icon;
    }

    public void set_icon(int _icon) {
        this._icon = _icon;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Always sets an expand or collapse icon, even on a leaf. setNodeIcon in NodeHelper is what
     * gives leaves -1.
     */
    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (isExpand){
            this._icon= R.mipmap.icon_install;
        }else{
            this._icon= R.mipmap.icon_doctor;
        }
    }


    public boolean isRoot(){
        return _parent==null;
    }

    /**
     * A node is a leaf when it has no children in its list.
     */
    public boolean isLeaf(){
        return _childrenList.size()<=0;
    }
}
