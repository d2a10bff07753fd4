/*
 * Browse screen over the stored illness types: reads them once, fills the left list and leaves the
 * right pane empty until a left row with lower levels is tapped. Each such tap highlights the row,
 * points childList at that type's groups and sets a fresh right adapter. The right listeners are
 * set once and read whatever childList holds when they fire. At every level, a tap on an entry
 * with nothing below it starts SearchActivity with the entry's name as searchType instead of
 * selecting it.
 */
package com.elrivia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.elrivia.R;
import com.elrivia.adapter.DiseaseLeftAdapter;
import com.elrivia.adapter.ExpandableListViewAdapter;
import com.elrivia.respone.IllnessTypeDate;
import com.telvivel.BaseActivity;
import com.telvivel.util.JsonUtils;
import com.telvivel.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部病种: the illness types the splash stored, top level on the left, the chosen type's two lower
 * levels on the right. Choosing a type that has nothing below it opens the search for its name.
 */
public class DiseaseLibraryActivity extends BaseActivity {

    private ImageView ivBack;
    private ListView lvDiseaseLeft;
    private ExpandableListView elvDiseaseRight;
    private List<IllnessTypeDate.ListBean> types = new ArrayList<>();
    private DiseaseLeftAdapter leftAdapter;
    private ExpandableListViewAdapter rightAdapter;
    /**
     * Groups of the last type tapped that has lower levels; null until then, and the right list
     * has no rows before that, so its listeners never read it while null.
     */
    private List<IllnessTypeDate.ListBean.ChildListBean> childList;

    @Override
    public int getContentViewId() {
        return R.layout.activity_disease_library;
    }

    @Override
    public void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        lvDiseaseLeft = (ListView) findViewById(R.id.lv_disease_left);
        elvDiseaseRight = (ExpandableListView) findViewById(R.id.elv_disease_right);
        elvDiseaseRight.setGroupIndicator(null);
        IllnessTypeDate illnessTypeDate = JsonUtils.fromJson(SpUtils.loadValue("ILLNESSTYPELISTKEY"), IllnessTypeDate.class);
        if (illnessTypeDate != null && illnessTypeDate.getList() != null) {
            for (IllnessTypeDate.ListBean bean : illnessTypeDate.getList()) {
                // 全部疾病 (id -1) is a filter choice of the project lists, not an illness type.
                if (!"-1".equals(bean.getId())) {
                    types.add(bean);
                }
            }
        }
        // No row is preselected, so the right pane starts empty.
        leftAdapter = new DiseaseLeftAdapter(this, types);
        lvDiseaseLeft.setAdapter(leftAdapter);
    }

    @Override
    public void setOnClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvDiseaseLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IllnessTypeDate.ListBean bean = types.get(position);
                // A type with no lower levels searches at once and leaves the current highlight
                // and right pane as they were.
                if (bean.getChildList() == null || bean.getChildList().isEmpty()) {
                    search(bean.getName());
                    return;
                }
                leftAdapter.setSelectItem(position);
                leftAdapter.notifyDataSetChanged();
                childList = bean.getChildList();
                // A new adapter for each tap starts the right pane fresh for the chosen type.
                rightAdapter = new ExpandableListViewAdapter(DiseaseLibraryActivity.this, childList);
                elvDiseaseRight.setAdapter(rightAdapter);
            }
        });
        elvDiseaseRight.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                IllnessTypeDate.ListBean.ChildListBean bean = childList.get(groupPosition);
                if (bean.getChildList() == null || bean.getChildList().isEmpty()) {
                    search(bean.getName());
                    return true;
                }
                // Highlights the group before returning false, which lets the list expand or
                // collapse it.
                rightAdapter.setSelectItem(groupPosition);
                rightAdapter.notifyDataSetChanged();
                return false;
            }
        });
        elvDiseaseRight.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A child tap always searches, because there is nothing below it to open.
                search(childList.get(groupPosition).getChildList().get(childPosition).getName());
                return true;
            }
        });
    }

    /** The adapters would open the search while binding a selected leaf row; here the tap opens it once. */
    private void search(String name) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("searchType", name);
        startActivity(intent);
    }
}
