/*
 * Feeds an ExpandableListView with a two-level illness tree. Groups are the ChildListBean entries
 * passed in, and children are each group's ChildList entries. Group rows use item_disease_left and
 * child rows use item_disease_right. The group selection from setSelectItem and the child
 * selection from setSelectchildItem are kept apart, and neither call redraws. Their effect, which
 * can launch SearchActivity, happens on the next getGroupView or getChildView for the matching
 * position.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.IllnessTypeDate;
import com.elrivia.ui.SearchActivity;

import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
    /**
     * A null list yields zero groups.
     */
    List<IllnessTypeDate.ListBean.ChildListBean> childListBeans;
    private Context mContext;
    /**
     * -1 matches no group.
     */
    private int selectItem = -1;//当前选中的是哪一项
    private int selectchildItem = -1;//当前选中的是哪一项
    /**
     * Both this and selectchildItem must match for a child to count as selected.
     */
    private int selectchildGroup = -1;

    public ExpandableListViewAdapter(Context context, List<IllnessTypeDate.ListBean.ChildListBean> list) {
        mContext = context;
        childListBeans = list;
    }

    /**
     * Selects the child at that position of that group only.
     */
    public void setSelectchildItem(int groupPosition, int selectchildItem) {
        this.selectchildGroup = groupPosition;
        this.selectchildItem = selectchildItem;
    }

    /**
     * Records a group position only; the list must redraw for it to act.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getGroupCount() {
        // Lets a null list show as empty.
        if (childListBeans == null) {
            return 0;
        } else {
            return childListBeans.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children, so it has nothing to expand.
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
        // Assumes the group has a non-null child list with at least childPosition + 1 entries.
        return childListBeans.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so children of different groups share ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the ExpandableListView that ids are not stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Inflated fresh each call, ignoring convertView.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_disease_left, null);
        final ViewHolderGroup viewHolderGroup = new ViewHolderGroup(convertView);

        convertView.setTag(viewHolderGroup);
        final IllnessTypeDate.ListBean.ChildListBean bean = childListBeans.get(groupPosition);
        viewHolderGroup.mItemDiseaseLeft.setText(bean.getName());
        // Binding the selected group with no child list opens SearchActivity with its name once,
        // and the selection is dropped so that later binds do not open it again. A selected group
        // with children is highlighted blue on white instead.
        if (groupPosition == selectItem) {
            if (bean.getChildList() == null) {
                selectItem = -1;
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("searchType", bean.getName());
                mContext.startActivity(intent);
                Log.e("11", "111");
            } else {
                viewHolderGroup.mItemDiseaseLeft.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
                viewHolderGroup.mItemDiseaseLeft.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else {
            // Unselected groups are white with font_33 text.
            viewHolderGroup.mItemDiseaseLeft.setBackgroundColor(mContext.getResources().getColor(R.color.white));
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
        // The selected child opens SearchActivity with its name once; the selection is dropped so
        // that a redraw does not open the activity again.
        if (groupPosition == selectchildGroup && childPosition == selectchildItem) {
            // Only the child index is reset. After setSelectchildItem(2, 0) and one bind,
            // selectchildItem is -1, so group 2's child 0 no longer matches on redraw.
            selectchildItem = -1;
            Intent intent = new Intent(mContext, SearchActivity.class);
            intent.putExtra("searchType", childList.getName());
            mContext.startActivity(intent);
            Log.e("11", "222");
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child clicks reach the list's child-click handling.
        return true;
    }

    /**
     * Holds the group row's item_disease_left TextView.
     */
    class ViewHolderGroup {
        private TextView mItemDiseaseLeft;

        public ViewHolderGroup(View view) {
            mItemDiseaseLeft = view.findViewById(R.id.item_disease_left);
        }
    }

    class ViewHolderChild {
        private TextView mItemDiseaseLeft;

        public ViewHolderChild(View view) {
            // Binds the item_disease_right TextView, despite the field's name.
            mItemDiseaseLeft = view.findViewById(R.id.item_disease_right);
        }
    }
}
