/*
 * Backs an expandable list of OfficeDate.ListBean entries, where each group's children are entries
 * of the same type taken from its child list. Group rows show the name and are highlighted when
 * their position equals selectItem: blue with white text, otherwise white with font_33 text. The
 * setters only store indices, so a redraw is needed to see the change. selectchildItem is kept but
 * not used when drawing.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.OfficeDate;

import java.util.List;

public class RightOfficeExpandableListAdapter extends BaseExpandableListAdapter {
    List<OfficeDate.ListBean> childListBeans;
    private Context mContext;
    /**
     * -1 matches no group, so nothing starts highlighted.
     */
    private int selectItem = -1;
    private int selectchildItem = -1;

    public RightOfficeExpandableListAdapter(Context mContext, List<OfficeDate.ListBean> childListBeans) {
        this.mContext = mContext;
        this.childListBeans = childListBeans;
    }

    public void setSelectchildItem(int selectchildItem) {
        this.selectchildItem = selectchildItem;
    }
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    // 获取父类列表的长度
    @Override
    public int getGroupCount() {
        return childListBeans  ==null ? 0:childListBeans .size();
    }

    // 获取子类列表的长度
    @Override
    public int getChildrenCount(int groupPosition) {
        // The outer list must be non-null here because it is read before the null check; a null
        // child list counts as 0 children.
        List<OfficeDate.ListBean> childList = childListBeans.get(groupPosition).getChildList();
        int childCount = 0;
        if (childList == null) {
            return 0;
        } else {
            childCount = childListBeans == null ? 0 : childListBeans.get(groupPosition).getChildList().size();
        }
        return childCount;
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
        // Group and child ids are positions, so they are not stable and hasStableIds returns
        // false.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Each call inflates a new row from the common left layout without reusing convertView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_common_left, null);
        ViewHolderGroup viewHolder = new ViewHolderGroup(view);
        view.setTag(viewHolder);
        OfficeDate.ListBean listBean = childListBeans.get(groupPosition);
        viewHolder.mItemLeft.setText(listBean.getName());
        // For example, with selectItem 0 only the first group is drawn blue with white text; every
        // other group is white.
        if (groupPosition == selectItem) {
            viewHolder.mItemLeft.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
            viewHolder.mItemLeft.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.mItemLeft.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.mItemLeft.setTextColor(mContext.getResources().getColor(R.color.font_33));
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A child is shown by its name alone, in the common right layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_common_right, null);
        ViewHolderChild viewHolder = new ViewHolderChild(view);
        view.setTag(viewHolder);
        OfficeDate.ListBean childList = childListBeans.get(groupPosition).getChildList().get(childPosition);
        viewHolder.mItemRight.setText(childList.getName());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All children are selectable, so child clicks reach the list's listener.
        return true;
    }


    //父类的布局
    class ViewHolderGroup {
        private TextView mItemLeft;

        public ViewHolderGroup(View view) {
            mItemLeft = (TextView) view.findViewById(R.id.item_left);
        }
    }

    //子类的布局
    class ViewHolderChild {
        private TextView mItemRight;

        public ViewHolderChild(View view) {
            mItemRight = (TextView) view.findViewById(R.id.item_right);
        }
    }
}
