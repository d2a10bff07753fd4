/*
 * Reads the stored illness-type JSON once, lists its top-level entries on the left and, for the
 * highlighted one, an expandable list of its groups on the right. Each left tap rebuilds the right
 * adapter and its listeners for that entry. A right tap on a group without children, or on any
 * child, ends the screen through choose with RESULT_OK. Nothing is fetched from the network, so an
 * empty or missing stored value leaves both sides empty.
 */
package com.elrivia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.elrivia.R;
import com.elrivia.adapter.LeftDiseaseAdapter;
import com.elrivia.adapter.RightDiseaseExpandableListAdapter;
import com.elrivia.respone.IllnessTypeDate;
import com.telvivel.BaseActivity;
import com.telvivel.util.JsonUtils;
import com.telvivel.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Disease picker (DiseaselItem, request 0x2711): disease groups on the left, their diseases and
 * subtypes on the right. A subtype, or a disease without subtypes, is returned under "result" as
 * an IllnessTypeDate.ListBean.ChildListBean. The list is the one stored at start-up
 * ("ILLNESSTYPELISTKEY"), less its 全部疾病 entry.
 */
public class ChooseDiseaseActivity extends BaseActivity {

    private ListView lvLeft;
    private ExpandableListView elvRight;
    /**
     * The filtered top-level entries; left row positions index straight into this list.
     */
    private List<IllnessTypeDate.ListBean> list = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_choose_disease;
    }

    @Override
    public void initView() {
        lvLeft = (ListView) findViewById(R.id.lv_left);
        elvRight = (ExpandableListView) findViewById(R.id.elv_right);
        elvRight.setGroupIndicator(null);
        IllnessTypeDate illnessTypeDate = JsonUtils.fromJson(SpUtils.loadValue("ILLNESSTYPELISTKEY"), IllnessTypeDate.class);
        if (illnessTypeDate != null && illnessTypeDate.getList() != null) {
            for (IllnessTypeDate.ListBean bean : illnessTypeDate.getList()) {
                if (!"-1".equals(bean.getId())) {
                    list.add(bean);
                }
            }
        }
        final LeftDiseaseAdapter leftAdapter = new LeftDiseaseAdapter(this, list);
        lvLeft.setAdapter(leftAdapter);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leftAdapter.setSelectItem(position);
                leftAdapter.notifyDataSetChanged();
                showGroup(list.get(position));
            }
        });
        // Preselects the first entry so the right side shows data as soon as any exists.
        if (!list.isEmpty()) {
            leftAdapter.setSelectItem(0);
            showGroup(list.get(0));
        }
    }

    private void showGroup(IllnessTypeDate.ListBean bean) {
        // The listeners below capture this list, so each adapter swap also swaps the data they
        // read.
        final List<IllnessTypeDate.ListBean.ChildListBean> childListBeans = bean.getChildList();
        final RightDiseaseExpandableListAdapter rightAdapter = new RightDiseaseExpandableListAdapter(this, childListBeans);
        elvRight.setAdapter(rightAdapter);
        elvRight.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                IllnessTypeDate.ListBean.ChildListBean group = childListBeans.get(groupPosition);
                if (group.getChildList() == null || group.getChildList().isEmpty()) {
                    choose(group);
                    // Returning true consumes the tap, so a group with nothing under it is picked
                    // instead of expanded.
                    return true;
                }
                rightAdapter.setSelectItem(groupPosition);
                // Returning false lets the list expand or collapse the group as usual.
                return false;
            }
        });
        elvRight.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                IllnessTypeDate.ListBean.ChildListBean.ChildList child = childListBeans.get(groupPosition).getChildList().get(childPosition);
                // The subtype is copied into a ChildListBean carrying only id and name, so the
                // caller reads one type whichever level was picked.
                IllnessTypeDate.ListBean.ChildListBean result = new IllnessTypeDate.ListBean.ChildListBean();
                result.setId(child.getId());
                result.setName(child.getName());
                choose(result);
                return true;
            }
        });
    }

    private void choose(IllnessTypeDate.ListBean.ChildListBean result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setOnClick() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving without setResult reports RESULT_CANCELED to the caller.
                finish();
            }
        });
    }
}
