/*
 * Demo screen that fills a ListView with a tree. It builds a flat list of nodes, links them with
 * NodeHelper.sortNodes and hands the roots to NodeTreeAdapter.
 */
package com.elrivia.textwww;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.elrivia.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TreeTestActivity extends Activity
{
    private ListView mListView;
    private NodeTreeAdapter mAdapter;

    /**
     * 树结点：链表
     */
    private LinkedList<Node> mLinkedList = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_dept_layout);
        mListView = findViewById(R.id.id_tree);
        mAdapter = new NodeTreeAdapter(this, mListView, mLinkedList);
        mListView.setAdapter(mAdapter);
        // Must run after setAdapter, because it calls notifyDataSetChanged on mAdapter.
        initData();
    }

    private void initData()
    {
        //构造树节点数据
        ArrayList<Node> documents=new ArrayList<Node>();
        addOne(documents);
        // sortNodes returns only root nodes and clears documents; children are reached through
        // each root's child list.
        mLinkedList.addAll(NodeHelper.sortNodes(documents));
        mAdapter.notifyDataSetChanged();
    }

    private void addOne(List<Node> documents){
        documents.add(new Dept(1,0,"病情信息"));
        documents.add(new Dept(2,0,"总公司3"));
        documents.add(new Dept(2,1,"早期"));
        documents.add(new Dept(3,1,"中晚期"));
        documents.add(new Dept(4,1,"远处转移"));
        documents.add(new Dept(5,3,"Er"));
        documents.add(new Dept(6,3,"pr"));
    }

}
