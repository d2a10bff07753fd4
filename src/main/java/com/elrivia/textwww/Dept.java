package com.elrivia.textwww;

/**
 * A department of the tree test: its id, its parent's id (0 = top) and its name.
 */
public class Dept extends Node<Integer> {

    private int id;
    private int parentId;
    private String label;

    public Dept(int id, int parentId, String label) {
        this.id = id;
        this.parentId = parentId;
        this.label = label;
    }

    @Override
    public Integer get_id() {
        return id;
    }

    @Override
    public String get_label() {
        return label;
    }

    @Override
    public Integer get_parentId() {
        return parentId;
    }

    /**
     * True when this node is the given node's parent.
     */
    @Override
    public boolean parent(Node dest) {
        return id == ((Integer) dest.get_parentId());
    }

    /**
     * True when this node is the given node's child.
     */
    @Override
    public boolean child(Node dest) {
        return parentId == ((Integer) dest.get_id());
    }
}
