/*
 * Fetches the department tree with a GET when the screen starts, then builds a two-pane picker:
 * top-level groups on the left, the highlighted group's departments on the right. Nothing is shown
 * until the reply arrives, because showList runs only on success. A right tap on a department
 * without sub-departments, or on a sub-department, returns it and closes the screen. Failure code
 * -3 opens Api's token dialog, -4 goes to login, and any other code shows the server's message.
 */
package com.elrivia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.adapter.LeftOfficeAdapter;
import com.elrivia.adapter.RightOfficeExpandableListAdapter;
import com.elrivia.respone.OfficeDate;
import com.telvivel.BaseActivity;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Department picker (OfficeItem, request 0x2711): department groups on the left, their
 * departments on the right (with sub-departments where there are any). The chosen department
 * goes back under "result" as an OfficeDate.ListBean.
 */
public class ChooseOfficeActivity extends BaseActivity {

    private ListView lvLeft;
    private ExpandableListView elvRight;
    /**
     * Filled from the reply; left row positions index into this list.
     */
    private List<OfficeDate.ListBean> list = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_choose_office;
    }

    @Override
    public void initView() {
        lvLeft = (ListView) findViewById(R.id.lv_left);
        elvRight = (ExpandableListView) findViewById(R.id.elv_right);
        elvRight.setGroupIndicator(null);
        Http.get(this, null, "https://www.doctor.example:8089/samples/office/list", new HttpCallback<OfficeDate>() {
            @Override
            public void onSuccess(OfficeDate officeDate) {
                if (officeDate != null && officeDate.getList() != null) {
                    list.addAll(officeDate.getList());
                }
                // Runs even when the reply has no list, which gives an empty left side and no
                // right adapter.
                showList();
            }

            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);
                // No adapter is set on failure, so both lists stay empty.
                if (code == -3)
                    Api.TokenDialog(ChooseOfficeActivity.this);
                else if (code == -4)
                    Api.Login(ChooseOfficeActivity.this);
                else
                    ToastUtils.show(ChooseOfficeActivity.this, msg);
            }
        });
    }

    private void showList() {
        final LeftOfficeAdapter leftAdapter = new LeftOfficeAdapter(this, list);
        lvLeft.setAdapter(leftAdapter);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leftAdapter.setSelectItem(position);
                leftAdapter.notifyDataSetChanged();
                showGroup(list.get(position));
            }
        });
        // The first group is preselected so the right pane has content as soon as the data shows.
        if (!list.isEmpty()) {
            leftAdapter.setSelectItem(0);
            showGroup(list.get(0));
        }
    }

    private void showGroup(OfficeDate.ListBean bean) {
        // Departments and sub-departments share the ListBean type, so either level goes to choose
        // unchanged.
        final List<OfficeDate.ListBean> childList = bean.getChildList();
        final RightOfficeExpandableListAdapter rightAdapter = new RightOfficeExpandableListAdapter(this, childList);
        elvRight.setAdapter(rightAdapter);
        elvRight.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                OfficeDate.ListBean group = childList.get(groupPosition);
                if (group.getChildList() == null || group.getChildList().isEmpty()) {
                    choose(group);
                    // true consumes the tap, so a department without sub-departments is picked,
                    // not expanded.
                    return true;
                }
                rightAdapter.setSelectItem(groupPosition);
                // Returning false leaves expanding the group to the list.
                return false;
            }
        });
        elvRight.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                choose(childList.get(groupPosition).getChildList().get(childPosition));
                return true;
            }
        });
    }

    private void choose(OfficeDate.ListBean result) {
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
