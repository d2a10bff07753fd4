/*
 * Builds a questionnaire tree from a flat list and reads answers back from it. createTreeNode
 * wraps each item in a TreeNode, takes nodes with pid "-1" as roots, links children to parents by
 * matching pid to id, then gives layout 2 to groups whose children are all leaves. Each node keeps
 * its item in data, so the two collectors write selections straight into the caller's items.
 */
package com.elrivia.util;

import com.elrivia.respone.QuestionnaireDate;
import com.elrivia.respone.QuestionnaireList;
import com.elrivia.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireUtil {

	public static QuestionnaireTreeNodeList createTreeNode(QuestionnaireList questionnaireList){

		if(questionnaireList.list == null)
			return null;

		int listSize = questionnaireList.list.size();
		List<TreeNode> rootTreeNodeList = new ArrayList<>();
		List<TreeNode> allTreeNodeList = new ArrayList<>();
		for(int i = 0; i < listSize; i ++){
			QuestionnaireDate q = questionnaireList.list.get(i);
			q.parId = q.pId;

			TreeNode treeNode = new TreeNode();
			treeNode.title = q.title;
			treeNode.showType = ConvertUtil.toInt(q.type, 2);
			treeNode.isOpen = false;
			treeNode.pid = q.pId;
			treeNode.id = q.id;
			if(treeNode.showType == 2) {
				treeNode.isSelected = true;
				treeNode.isOpen = true;
			}

			treeNode.layoutType = 0;
			treeNode.data = q;
			// Roots are always open. For other nodes the saved answer overrides the showType rule
			// above: a child with showType 2 and answer "0" stays open but ends up unselected.
			if("-1".equals(treeNode.pid)){
				rootTreeNodeList.add(treeNode);
				treeNode.isOpen = true;
			}else{
				treeNode.isSelected = "1".equals(q.answer);
			}
			allTreeNodeList.add(treeNode);
		}

		// bindTree calls pid.equals, so every pId must be non-null. Items whose parent chain never
		// reaches a root stay unlinked but are still returned in allTreeNodeList.
		int rootTreeNodeListSize = rootTreeNodeList.size();
		for(int i = 0; i < rootTreeNodeListSize; i ++){
			bindTree(rootTreeNodeList.get(i), allTreeNodeList);
		}

		lastParentTreeNode(allTreeNodeList);

		QuestionnaireTreeNodeList resultList = new QuestionnaireTreeNodeList();
		resultList.rootTreeNodeList = rootTreeNodeList;
		resultList.allTreeNodeList = allTreeNodeList;

		return resultList;
	}


	private static void lastParentTreeNode(List<TreeNode> allTreeNodeList){

		int treeNodeSize = allTreeNodeList.size();
		List<TreeNode> leafParents = new ArrayList<>();
		for(int i = 0;i < treeNodeSize;i ++ ){
			TreeNode t = allTreeNodeList.get(i);
			if(t.childs == null){
				TreeNode parentNode = t.parentNode;
				if(parentNode != null){
					if(!leafParents.contains(parentNode)){
						leafParents.add(parentNode);
					}
				}
			}
		}
		int leafParentsSize = leafParents.size();
		for(int i = 0; i < leafParentsSize; i ++){
			TreeNode t = leafParents.get(i);
			//如果这个分组的所有子元素都没有下级节点
			//则这个分组使用布局类型2
			if(isSingle(t)){
				// Example: a group whose children B and C have no children gets layout 2; if B had
				// children of its own, the group keeps layout 0.
				t.layoutType = 2;
			}
		}
	}

	private static boolean isSingle(TreeNode t){

		List<TreeNode> childList = t.childs;
		if(childList == null)
			return true;

		int childSize = childList.size();
		for(int i = 0; i < childSize; i ++){
			TreeNode child = childList.get(i);
			if(child.childs != null)
				return false;
		}
		return true;
	}

	/**
	 * Depth-first: each unlinked node whose pid equals root.id joins root.childs, gets its
	 * parentNode, and is then searched for its own children. The parentNode check keeps a node
	 * from being attached twice, and each attachment rescans the whole list.
	 */
	private static void bindTree(TreeNode root, List<TreeNode> allTreeNodeList){
		int all = allTreeNodeList.size();
		for(int i = 0; i < all; i ++){

			TreeNode t = allTreeNodeList.get(i);
			if(t.parentNode != null)
				continue;

			if(t.pid.equals(root.id)){
				if(root.childs == null)
					root.childs = new ArrayList<>();
				root.childs.add(t);
				t.parentNode = root;
				bindTree(t, allTreeNodeList);
			}
		}
	}

	/**
	 * Only selected nodes are returned, with answer set to "1"; unselected items keep whatever
	 * answer they had.
	 */
	public static List<QuestionnaireDate> getSelectedQuestionnaireDate(List<TreeNode> lastLevelTreeNodeList){
		List<QuestionnaireDate> selectedList = new ArrayList<>();
		int listSize = lastLevelTreeNodeList.size();
		for(int i = 0; i < listSize; i ++){
			TreeNode t = lastLevelTreeNodeList.get(i);
			if(t.isSelected){
				QuestionnaireDate q = (QuestionnaireDate) t.data;
				q.answer = "1";
				selectedList.add(q);
			}
		}
		return selectedList;
	}

	/**
	 * Sets every item's answer to "1" or "0" from its node's selection and returns the items in
	 * list order.
	 */
	public static List<QuestionnaireDate> getAllQuestionnaireDate(List<TreeNode> lastLevelTreeNodeList){
		List<QuestionnaireDate> allList = new ArrayList<>();
		int listSize = lastLevelTreeNodeList.size();
		for(int i = 0; i < listSize; i ++){
			TreeNode t = lastLevelTreeNodeList.get(i);
			QuestionnaireDate q = (QuestionnaireDate) t.data;
			if(t.isSelected){
				q.answer = "1";
			}else{
				q.answer = "0";
			}
			allList.add(q);
		}
		return allList;
	}
}
