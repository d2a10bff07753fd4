package com.elrivia.respone;

import com.elrivia.tree.BigTreeNode;

import java.util.List;

/** The read-only questionnaire tree: its root nodes and all nodes. */
public class QuestionnaireBigTreeNodeList {
    public List<BigTreeNode> rootTreeNodeList;
    public List<BigTreeNode> allTreeNodeList;
}
