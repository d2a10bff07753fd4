/*
 * Links a flat list of nodes into trees by testing every pair with the nodes' own parent/child
 * rules. It then returns only the roots, with icons set according to leaf and expand state.
 */
package com.elrivia.textwww;

import com.elrivia.R;

import java.util.ArrayList;
import java.util.List;

public class NodeHelper {

    /**
     * 排序结点：主要是根据其节点属性遍历比较得出父子节点，然后确定图标与显示层级
     * @param acts 待排序结点
     * @return 排序好的新的集合
     */
    public static List<Node> sortNodes(List<Node> acts){
        List<Node> result=new ArrayList<Node>();
        // Compares each pair once (i < j), which is O(n²). For n = 7 that is 21 comparisons, and
        // the test runs both ways because either node of a pair may be the parent.
        for(int i=0,len=acts.size();i<len;i++){
            //根据临近节点的上下级关系构造树的父子关系
            Node item1=acts.get(i);
            for(int j=i+1;j<len;j++){
                //根据parentId和userID的临近级和下级来构造父子结点
                Node item2=acts.get(j);
                // If item1 claims item2 as a child, item2 goes under item1. Otherwise, if item1
                // reports being item2's child, the link is made the other way round.
                if(item1.parent(item2)){
                    item1.get_childrenList().add(item2);
                    item2.set_parent(item1);
                }else if(item1.child(item2)){
                    item2.get_childrenList().add(item1);
                    item1.set_parent(item2);
                }
            }
        }

        //将结果中的根节点加出，然后对每一个结点进行图标设定
        for (int i=0,len=acts.size();i<len;i++){
            Node item=acts.get(i);
            if(item.isRoot()){
                result.add(item);
            }
            setNodeIcon(item);
        }

        // Empties the caller's list. The nodes stay reachable only through the returned roots and
        // their children.
        acts.clear();
        return result;
    }

    /**
     * 设置节点的图标样式
     * @param item 结点
     */
    private static void setNodeIcon(Node item) {
        if(!item.isLeaf()){
            if(item.isExpand()){
                item.set_icon(R.mipmap.icon_install);
            }else{
                item.set_icon(R.mipmap.icon_doctor);
            }
        }else{
            item.set_icon(-1);
        }
    }
}
