/*
 * Backs an ExpandableListView whose groups are the recommended-patient records passed in, one
 * group per record, with no children under any group. Group and child views are returned as the
 * convertView the list supplies. The two selection indexes set from outside start at -1.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.MeRecommendedPatientsAdate;

import java.util.List;

public class PatientsExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean> childListBeans;
    private int selectItem = -1;
    private int selectchildItem = -1;

    public PatientsExpandableListAdapter( Context context, List<MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean> childListBeans) {
        this.mContext = context;
        this.childListBeans = childListBeans;
    }

    public void setSelectchildItem(int item) {
        selectchildItem = item;
    }

    public void setSelectItem(int item) {
        selectItem = item;
    }

    @Override
    public int getGroupCount() {
        // A null record list yields zero groups.
        return childListBeans == null ? 0 : childListBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports zero children, so expanding a group shows nothing beneath it.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return childListBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so they shift when records are inserted or removed; hasStableIds
        // returning false matches this.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable, but with a count of zero none is ever shown.
        return true;
    }

    class ViewHolderGroup {
        private TextView mItemLeft;

        public ViewHolderGroup(View view) {
            mItemLeft = view.findViewById(R.id.item_left);
        }
    }


    class ViewHolderChild {
        private TextView mItemRight;

        public ViewHolderChild(View view) {
            mItemRight = view.findViewById(R.id.item_right);
        }
    }
}
