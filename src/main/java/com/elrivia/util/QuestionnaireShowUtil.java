/*
 * Turns a flat questionnaire list into a pruned tree for display. createTreeNode wraps each item
 * in a BigTreeNode and links children to parents by pid and id, starting from the roots with pId
 * "-1". It keeps only answered leaves (answer "1") and their ancestors, and fills isUse, useChilds
 * and level on them. Chains of single used children at level 2 or more are folded into the upper
 * node, which collects the folded titles as subtitles. changeChildLayout then sets showMode and
 * childLayoutDirection on the parents of leaves. The same node objects are mutated across these
 * steps, so their order matters.
 */
package com.elrivia.util;

import com.elrivia.respone.QuestionnaireBigTreeNodeList;
import com.elrivia.respone.QuestionnaireDate;
import com.elrivia.respone.QuestionnaireList;
import com.elrivia.tree.BigTreeNode;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireShowUtil {

    public static QuestionnaireBigTreeNodeList createTreeNode(QuestionnaireList list){
        // A null list yields null rather than an empty result; an empty list yields empty root and
        // node lists.
        if(list.list == null){
            return null;
        }
        int length = list.list.size();
        List<BigTreeNode> qList = new ArrayList<>();
        List<BigTreeNode> rootList = new ArrayList<>();
        for(int i = 0; i < length;i++){
            QuestionnaireDate item = list.list.get(i);
            item.parId = item.pId;
            BigTreeNode node = new BigTreeNode();
            // An unparsable sign falls back to 4, which matches no case below, so such a root
            // keeps its own title; signs "0" to "3" give a root one of four fixed section
            // headings.
            int sign = ConvertUtil.toInt(item.sign, 4);
            String title = item.title;
            //根节点按sign设置标题
            if( "-1".equals(item.pId) ){
                switch (sign){
                    case 0:
                        title = "病情信息";
                        break;
                    case 1:
                        title = "基因检测";
                        break;
                    case 2:
                        title = "月经情况";
                        break;
                    case 3:
                        title = "治疗情况";
                        break;
                    default:
                        break;
                }
            }
            node.title = title;
            node.sign = item.sign;
            node.answer = item.answer;
            node.isOpen = false;
            node.pid = item.pId;
            node.id = item.id;
            // An unparsable type defaults to showType 2.
            node.showType = ConvertUtil.toInt(item.type,2);
            // isOpen ends as true; the earlier false is overwritten.
            node.isOpen = true;
            node.data = item;
            if( "-1".equals(node.pid) ){
                rootList.add(node);
            }
            qList.add(node);
        }
        int rootListSize = rootList.size();
        // Only nodes reachable from a root through pid links get a parentNode. The rest have
        // neither parent nor children, so they are never taken as leaves and drop out.
        for(int i = 0; i < rootListSize; i++){
            BigTreeNode rootNode = rootList.get(i);
            bindTree( rootNode , qList );
        }
        // From here on only used nodes remain: answered leaves and their ancestors, minus the
        // nodes folded away.
        List<BigTreeNode> bigTreeNodeList = fromLeafTreeNode( qList );
        changeChildLayout(bigTreeNodeList);
        QuestionnaireBigTreeNodeList questionnaireBigTreeNodeList = new QuestionnaireBigTreeNodeList();
        // Roots are taken from the used list, so a section with no answered leaf is absent from
        // both returned lists.
        List<BigTreeNode> rootNodes = getRootBigTreeNodes( bigTreeNodeList );
        questionnaireBigTreeNodeList.rootTreeNodeList = rootNodes;
        questionnaireBigTreeNodeList.allTreeNodeList = bigTreeNodeList;
        return questionnaireBigTreeNodeList;
    }

    private static List<BigTreeNode> getRootBigTreeNodes(List<BigTreeNode> qList){
        List<BigTreeNode> rootTreeNodeList = new ArrayList<>();
        int qListSize = qList.size();
        for(int i = 0; i < qListSize; i++){
            BigTreeNode treeNode = qList.get(i);
            if( "-1".equals(treeNode.pid) ){
                rootTreeNodeList.add(treeNode);
            }
        }
        return rootTreeNodeList;
    }

    private static List<BigTreeNode> getLeafBigTreeNodes( List<BigTreeNode> qList){
        List<BigTreeNode> leafTreeNodeList = new ArrayList<>();
        int qListSize = qList.size();
        for(int i = 0; i < qListSize; i++){
            BigTreeNode treeNode = qList.get(i);
            if( treeNode.childs == null ){
                leafTreeNodeList.add(treeNode);
            }
        }

        return leafTreeNodeList;
    }

    /**
     * Considers only the parents of used leaves, each once. If all of a parent's used children are
     * leaves, it gets showMode 2 when its subtitles include anything besides "是" or "有", otherwise
     * 1. It also gets childLayoutDirection 1 at a root and 2 below one. Parents with a used
     * non-leaf child keep their modes.
     */
    private static void changeChildLayout(List<BigTreeNode> usedNodes) {
        int length = usedNodes.size();
        List<BigTreeNode> answerTextTreeNodeList = new ArrayList<>();
        for(int j = 0; j< length; j++){
            BigTreeNode questionnaire = usedNodes.get(j);
            // useChilds is null only on used leaves, because absorbed nodes were removed and every
            // kept ancestor has at least one used child.
            if(questionnaire.useChilds == null && null != questionnaire.parentNode){
                BigTreeNode parentNode = questionnaire.parentNode;
                if(!answerTextTreeNodeList.contains(parentNode)){
                    answerTextTreeNodeList.add(parentNode);
                }
            }
        }
        int answerTextTreeNodeListSize = answerTextTreeNodeList.size();
        for(int j = 0; j< answerTextTreeNodeListSize; j++) {
            BigTreeNode node = answerTextTreeNodeList.get(j);
            boolean isSingle = isSingle( node );
            if( isSingle ){
                boolean hasSubTitle = isHasSubTitle(node);
                if( hasSubTitle ){
                    node.showMode = 2;
                }else {
                    node.showMode = 1;
                }
                if( "-1".equals(node.pid) ){
                    node.childLayoutDirection = 1;
                } else {
                    node.childLayoutDirection = 2;
                }


            }
        }

    }

    /**
     * For example, ["是"] or ["有", "是"] give false, while any other entry in the list makes it
     * true; a null or empty list gives false.
     */
    private static boolean isHasSubTitle(BigTreeNode treeNode) {
        if( null == treeNode.subTitleList || treeNode.subTitleList.size() == 0 ){
            return false;
        }
        int filterLength = 0;
        for( String name : treeNode.subTitleList){
            if( !"是".equals(name) && !"有".equals(name) ){
                filterLength++;
            }
        }
        return filterLength > 0;
    }

    /**
     * Works depth-first. It attaches every node whose pid equals parentNode.id and that has no
     * parent yet, then recurses into it, so each node gets at most one parent: the first match in
     * traversal order. Each level rescans the whole list, and pid must be non-null or equals
     * throws.
     */
    private static void bindTree(BigTreeNode parentNode,List<BigTreeNode> list) {
        int length = list.size();
        for(int i = 0;i < length; i++){
            BigTreeNode treeNode = list.get(i);
            if(treeNode.parentNode == null && treeNode.pid.equals(parentNode.id) ){
                if(parentNode.childs == null) {
                    parentNode.childs = new ArrayList<>();
                }
                parentNode.childs.add( treeNode );
                treeNode.parentNode = parentNode;
                bindTree( treeNode , list );
            }
        }
    }

    /**
     * True when no used child has used children of its own, and also for a null node or null
     * useChilds.
     */
    private static boolean isSingle(BigTreeNode node){
        if( null == node ){
            return true;
        }
        List<BigTreeNode> usedChildren = node.useChilds;
        boolean isSingle = true;
        if( null == usedChildren ){
            return true;
        }
        int usedChildrenCount = usedChildren.size();
        for(int k =0;k < usedChildrenCount; k++){
            BigTreeNode child = usedChildren.get(k);
            if(child.useChilds != null){
                isSingle = false;
                break;
            }
        }
        return isSingle;
    }

    /**
     * Leaves are nodes with no children, a parent, and answer "1", so unanswered branches never
     * enter the result. For example, with L1 answered "1" and L2 answered "0" under the same
     * question, only L1 and its ancestors are marked used.
     */
    private static List<BigTreeNode> fromLeafTreeNode(List<BigTreeNode> list){
        int length = list.size();
        List<BigTreeNode> leafTreeNodeList = new ArrayList<>();
        for(int i = 0; i< length; i++){
            BigTreeNode node = list.get(i);
            if(node.childs == null && node.parentNode != null && "1".equals(node.answer)){
                leafTreeNodeList.add(node);
            }
        }
        List<BigTreeNode> useTreeNodeList = new ArrayList<>();
        addUseSign(leafTreeNodeList, useTreeNodeList);
        useTreeNodeList = combineTreeNode(useTreeNodeList);
        return useTreeNodeList;
    }

    //为所有模版的节点打上 模版等级标记
    private static void addTemplateLevelSign(List<BigTreeNode> list) {
        int length = list.size();
        for(int i = 0; i < length; i++){
            BigTreeNode treeNode = list.get(i);
            treeNode.templateLevel = 0;
            addTemplateLevelSign( treeNode );
        }
    }

    //为所有模版的节点打上 模版等级标记
    private static void addTemplateLevelSign(BigTreeNode treeNode){
        BigTreeNode nowTreeNode = treeNode;
        BigTreeNode parentTreeNodes = nowTreeNode.parentNode;
        while( parentTreeNodes != null ){
            parentTreeNodes.templateLevel = nowTreeNode.templateLevel + 1;
            //添加子节点
            if(parentTreeNodes.childs == null){
                parentTreeNodes.childs = new ArrayList<>();
            }
            if( !parentTreeNodes.childs.contains(nowTreeNode) ){
                parentTreeNodes.childs.add(nowTreeNode);
            }
            nowTreeNode = parentTreeNodes;
            parentTreeNodes = nowTreeNode.parentNode;
        }
    }

    /**
     * Each leaf starts at level 0 before its upward walk. The output lists each leaf followed by
     * those of its ancestors not listed yet, and combineTreeNode folds in that order.
     */
    private static void addUseSign(List<BigTreeNode> leafTreeNodeList,List<BigTreeNode> useTreeNodeList){
        int leafTreeNodeListLength = leafTreeNodeList.size();
        for(int i = 0; i< leafTreeNodeListLength; i++){
            BigTreeNode treeNode = leafTreeNodeList.get(i);
            treeNode.level = 0;
            addUseSign(treeNode, useTreeNodeList );
        }
    }

    /**
     * 将节点自身及其所有祖先节点标记为使用，并记录使用中的子节点和层级
     */
    private static void addUseSign(BigTreeNode treeNode,List<BigTreeNode> useTreeNodeList ){
        treeNode.isUse = true;
        BigTreeNode childNode = treeNode;
        BigTreeNode parentTreeNodes = treeNode.parentNode;
        if( !useTreeNodeList.contains(childNode) ){
            useTreeNodeList.add(childNode);
        }
        while( parentTreeNodes != null ){
            parentTreeNodes.isUse = true;
            // Every walk overwrites level, so an ancestor ends with its distance along the last
            // walk through it. A parent reached first from a grandchild (level 2) and later from a
            // direct leaf (level 1) keeps 1.
            parentTreeNodes.level = childNode.level + 1;
                //添加子节点
                if(parentTreeNodes.useChilds == null){
                    parentTreeNodes.useChilds = new ArrayList<>();
                }
                if( !parentTreeNodes.useChilds.contains(childNode) ){
                    parentTreeNodes.useChilds.add(childNode);
                }
            if( !useTreeNodeList.contains(parentTreeNodes) ){
                useTreeNodeList.add(parentTreeNodes);
            }
            childNode = parentTreeNodes;
            parentTreeNodes = childNode.parentNode;
        }

    }

    /**
     * Folding runs in list order, leaves first and ancestors after, so lower single-child links
     * fold before upper ones and an upper node can absorb an already folded node. Nodes marked
     * with id "-2" are then removed.
     */
    private static List<BigTreeNode> combineTreeNode(List<BigTreeNode> list){
        int length = list.size();
        for(int i = 0; i < length; i++){
            BigTreeNode treeNode = list.get(i);
            mergeSingleUsedChild(treeNode);
        }
        List<BigTreeNode> resultList = new ArrayList<>();
        int listLength = list.size();
        for(int i = 0; i < listLength; i++){
            BigTreeNode treeNode = list.get( i );
            if( "-2".equals(treeNode.id)  ){
                continue;
            }
            resultList.add( treeNode );
        }
        return resultList;
    }

    /**
     * 层级不小于2的节点若只有一个使用中的子节点，则将该子节点合并到自身
     */
    private static void mergeSingleUsedChild(BigTreeNode treeNode){
        // Example: A (level 3) → B (2) → C (1) → leaf D, listed as D, C, B, A. B absorbs C, taking
        // C's id, useChilds [D] and subTitleList [C title], and D's parent becomes B. A then
        // absorbs B and ends with C's id, useChilds [D] and subTitleList [B title, C title]. B and
        // C are marked "-2" and dropped, while the absorbing node keeps its own title and level.
        if( treeNode.level < 2 || "-2".equals(treeNode.id)  ){
            return;
        }
        List<BigTreeNode> childs = treeNode.useChilds;
        // useChilds is non-null here, because levels above 1 are set only on ancestors that
        // received a used child.
        if( childs.size() != 1 ){
            return;
        }
        BigTreeNode childNode = childs.get(0);
        if( "-2".equals(childNode.id)  ){
            return;
        }
        treeNode.id = childNode.id;
        treeNode.useChilds = childNode.useChilds;
        if( treeNode.subTitleList == null ){
            treeNode.subTitleList = new ArrayList<>();
        }
        treeNode.subTitleList.add( childNode.title );
        if( childNode.subTitleList != null ) {
            treeNode.subTitleList.addAll(childNode.subTitleList);
        }
        for( BigTreeNode grandSon : childNode.useChilds ){
            grandSon.parentNode = treeNode;
        }
        // The absorbed node is detached, and both its id and pid are set to "-2", so later folds
        // skip it and combineTreeNode drops it.
        childNode.childs = null;
        childNode.useChilds = null;
        childNode.pid = "-2";
        childNode.id = "-2";
        childNode.parentNode = null;

    }

}
