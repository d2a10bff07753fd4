/*
 * Holds a list of root TreeNodes alongside a list of all TreeNodes, as public fields that stay
 * null until assigned.
 */
package com.elrivia.util;

import com.elrivia.tree.TreeNode;

import java.util.List;

public class QuestionnaireTreeNodeList {
    public List<TreeNode> rootTreeNodeList ;
    public List<TreeNode> allTreeNodeList ;
}
