/*
 * Feeds an ExpandableListView with the same two-level illness tree as ExpandableListViewAdapter.
 * Here a selection writes into the caller's tv and toggles ll and vBlack instead of opening an
 * activity. A selected group with no children, or a selected child, puts its name in tv and hides
 * both views. A selected group with children turns its text blue and shows them. The selection
 * fields are never cleared, so each redraw of the selected row repeats the update.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.IllnessTypeDate;

import java.util.List;

public class ExpandableListViewAdapter1 extends BaseExpandableListAdapter {
    private Context mContext;
    List<IllnessTypeDate.ListBean.ChildListBean> childListBeans;
    /**
     * -1 matches no group.
     */
    private int selectItem = -1;//当前选中的是哪一项
    private int selectchildItem = -1;//当前选中的是哪一项
    /**
     * Paired with selectchildItem; both must match the bound child.
     */
    private int selectchildGroup = -1;
    private String provice = "";
    private String illnessType = "";
    private int sort = 0;
    /**
     * Shown and hidden together with llDisease.
     */
    public View vBlack;
    private TextView textView;
    private LinearLayout llDisease;

    /**
     * tv, ll and vBlack must be non-null by the time a selected group or child is bound.
     */
    public ExpandableListViewAdapter1(Context context, List<IllnessTypeDate.ListBean.ChildListBean> list, String provice,
                                      String illnessType, int sort, TextView tv, LinearLayout ll, View vBlack) {
        this.mContext = context;
        this.childListBeans = list;
        this.provice = provice;
        this.illnessType = illnessType;
        this.sort = sort;
        this.textView = tv;
        this.llDisease = ll;
        this.vBlack = vBlack;
    }

    /**
     * Selects the child at that position of that group only.
     */
    public void setSelectchildItem(int groupPosition, int selectchildItem) {
        this.selectchildGroup = groupPosition;
        this.selectchildItem = selectchildItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups.
        if (childListBeans == null) {
            return 0;
        } else {
            return childListBeans.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null child list has no children.
        if (childListBeans.get(groupPosition).getChildList() == null) {
            return 0;
        } else if (childListBeans != null) {
            return childListBeans.get(groupPosition).getChildList().size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return childListBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Requires the group to have a non-null child list containing childPosition.
        return childListBeans.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups because they are positions within a group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A new row is inflated on each call, so text colour starts from the layout default.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_disease_left, null);
        final ViewHolderGroup viewHolderGroup = new ViewHolderGroup(convertView);

        convertView.setTag(viewHolderGroup);
        final IllnessTypeDate.ListBean.ChildListBean bean = childListBeans.get(groupPosition);
        viewHolderGroup.mItemDiseaseLeft.setText(bean.getName());
        if (groupPosition == selectItem) {
            // A group with no children counts as a final choice, like a selected child.
            if (bean.getChildList() == null) {
                textView.setText(bean.getName());
                llDisease.setVisibility(View.GONE);
                vBlack.setVisibility(View.GONE);
            } else {
                // Only the text colour changes here; the background keeps the layout default.
                viewHolderGroup.mItemDiseaseLeft.setTextColor(mContext.getResources().getColor(R.color.blue));
                llDisease.setVisibility(View.VISIBLE);
                vBlack.setVisibility(View.VISIBLE);
            }
        } else {
            // Unselected groups go back to font_33 text.
            viewHolderGroup.mItemDiseaseLeft.setTextColor(mContext.getResources().getColor(R.color.font_33));
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_disease_right, null);
        final ViewHolderChild viewHolderChild = new ViewHolderChild(convertView);

        convertView.setTag(viewHolderChild);
        // The child comes from the group's nested list at childPosition.
        final IllnessTypeDate.ListBean.ChildListBean.ChildList childList = childListBeans.get(groupPosition).getChildList().get(childPosition);
        viewHolderChild.mItemDiseaseLeft.setText(childList.getName());
        // The selected child puts its name in tv and hides ll and vBlack.
        if (groupPosition == selectchildGroup && childPosition == selectchildItem) {
            textView.setText(childList.getName());
            llDisease.setVisibility(View.GONE);
            vBlack.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All children are selectable, so their clicks are delivered.
        return true;
    }

    class ViewHolderGroup {
        private TextView mItemDiseaseLeft;

        public ViewHolderGroup(View view) {
            mItemDiseaseLeft = view.findViewById(R.id.item_disease_left);
        }
    }

    class ViewHolderChild {
        private TextView mItemDiseaseLeft;

        public ViewHolderChild(View view) {
            // Binds the item_disease_right TextView, whatever the field name says.
            mItemDiseaseLeft = view.findViewById(R.id.item_disease_right);
        }
    }
}
