/*
 * Drives an ExpandableListView with a two-level list: each ChildListBean is a group row, and the
 * entries of its getChildList() are that group's child rows. The caller records a selection with
 * setSelectItem or setSelectchildItem, and the selection takes effect only when the matching row
 * is next drawn. While drawing the selected row, the adapter writes into static views on
 * MeCollectActivity: it sets the text of tvCreeningName, and it hides or shows llDisease and
 * vBlack. To make a selection visible, the caller must set it and then have the list redraw.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.IllnessTypeDate;
import com.elrivia.ui.me.MeCollectActivity;

import java.util.List;

public class ExpandableListViewAdapter2 extends BaseExpandableListAdapter {
    private Context mContext;
    List<IllnessTypeDate.ListBean.ChildListBean> childListBeans;
    /**
     * Index of the selected group. The default of -1 matches no position, because positions start
     * at 0, so no group counts as selected.
     */
    private int selectItem = -1;
    /**
     * The selected child is selectchildItem of the group selectchildGroup; -1 means none.
     */
    private int selectchildGroup = -1;
    private int selectchildItem = -1;
    private String provice = "";
    private String illnessType = "";
    private int sort = 0;

    public ExpandableListViewAdapter2(Context context, List<IllnessTypeDate.ListBean.ChildListBean> childListBeans,  String provice, String illnessType, int sort) {
        mContext = context;
        this.childListBeans = childListBeans;
        this.provice = provice;
        this.illnessType = illnessType;
        this.sort = sort;
    }

    /**
     * Both coordinates must match for a child to count as selected. For example, (2, 1) marks
     * child 1 of group 2 but not child 1 of group 0.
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
        // A null list gives zero groups, so the list draws nothing.
        return childListBeans == null ? 0 : childListBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children and expands to nothing.
        // getGroupView treats such a group as a leaf.
        if ((childListBeans.get(groupPosition).getChildList()) != null) {
            return childListBeans == null ? 0 : childListBeans.get(groupPosition).getChildList().size();
        } else

            return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return childListBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childListBeans.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Because hasStableIds returns false, the list does not rely on
        // them staying the same across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is unique only within its group: child 0 of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_disease_left, null);
        ViewHolderGroup viewHolderGroup = new ViewHolderGroup(convertView);
        convertView.setTag(viewHolderGroup);
        IllnessTypeDate.ListBean.ChildListBean childListBean = childListBeans.get(groupPosition);

        viewHolderGroup.mItemDiseaseLeft.setText(childListBean.getName());
        // When the selected group has no child list, it is a final choice: its name goes to
        // tvCreeningName, and llDisease and vBlack are hidden. When it has children, it turns blue
        // and llDisease and vBlack are shown so a child can be picked.
        if (groupPosition == selectItem) {
            if (childListBean.getChildList() == null) {
                MeCollectActivity.tvCreeningName.setText(childListBean.getName());

                MeCollectActivity.llDisease.setVisibility(View.GONE);
                MeCollectActivity.vBlack.setVisibility(View.GONE);
            } else {
                viewHolderGroup.mItemDiseaseLeft.setTextColor(mContext.getResources().getColor(R.color.blue));
                MeCollectActivity.llDisease.setVisibility(View.VISIBLE);
                MeCollectActivity.vBlack.setVisibility(View.VISIBLE);
            }
        } else {
            // Unselected groups get the font_33 colour. A selected leaf group keeps the colour of
            // the freshly inflated layout.
            viewHolderGroup.mItemDiseaseLeft.setTextColor(mContext.getResources().getColor(R.color.font_33));
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_disease_right, null);
        ViewHolderChild viewHolderChild = new ViewHolderChild(convertView);
        convertView.setTag(viewHolderChild);
        IllnessTypeDate.ListBean.ChildListBean.ChildList childList = childListBeans.get(groupPosition).getChildList().get(childPosition);
        viewHolderChild.mItemDiseaseLeft.setText(childList.getName());
        // The selected child has the same effect as a selected leaf group. Because this runs
        // during drawing, it repeats every time that row is redrawn.
        if (groupPosition == selectchildGroup && childPosition == selectchildItem) {
            MeCollectActivity.tvCreeningName.setText(childList.getName());

            MeCollectActivity.llDisease.setVisibility(View.GONE);
            MeCollectActivity.vBlack.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true for every child lets the list deliver child-click events.
        return true;
    }

    //群組
    class ViewHolderGroup {
        private TextView mItemDiseaseLeft;

        public ViewHolderGroup(View view) {
            mItemDiseaseLeft = (TextView) view.findViewById(R.id.item_disease_left);
        }
    }

    //子
    class ViewHolderChild {
        private TextView mItemDiseaseLeft;

        public ViewHolderChild(View view) {
            // The child holder reads item_disease_right, even though its field has the same name
            // as the one in the group holder.
            mItemDiseaseLeft = (TextView) view.findViewById(R.id.item_disease_right);
        }
    }

}
