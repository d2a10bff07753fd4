/*
 * Shows one row per entry of a held province list, each row showing the entry's name. Tapping a
 * row's text sends the registered listener that entry's name, code, position and child list. The
 * list given to the constructor is the same object that the refresh and add methods clear and
 * fill, so the caller and the adapter share it. Only clearAndRefresh and addMoreAndRefresh call
 * notifyDataSetChanged.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.CityDate;

import java.util.List;

public class ProvinceListAdapter1 extends BaseAdapter {
    private OnProvinceListItemClickListener onItemClickListener;
    private Context mContext;
    private List<CityDate.ListBean> list;
    /**
     * Starts at -1, meaning no row is chosen; only setSelectItem changes it.
     */
    private long selectItem = -1;


    public ProvinceListAdapter1(Context mContext, List<CityDate.ListBean> list) {
        this.mContext = mContext;
        this.list=list;
    }

    public void setSelectItem(long selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return list ==null ? 0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, and the click callback passes it on as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the tag set below
        // is never read back here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_disease_left, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        CityDate.ListBean dataBean = list.get(position);
        viewHolder.textView.setText(dataBean.getName());
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The name and code come from the entry captured when the row was built, while
                    // the child list is looked up again by position at the moment of the tap.
                    onItemClickListener.onProvinceListItemClick(v,dataBean.getName(),dataBean.getCode(),getItemId(position),list.get(position).getChildList());
                    Log.e("sss", dataBean.getName()+":"+dataBean.getCode());
                }
            }
        });
        return view;
    }

    public void setOnProvinceListItemClickListener(OnProvinceListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_disease_left);
        }
    }


    /**
     * Same as refresh followed by a redraw; the first clear is repeated inside refresh.
     */
    public void clearAndRefresh(List<CityDate.ListBean> list) {
        this.list.clear();
        refresh(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents without redrawing; a null or empty argument leaves the list empty. The
     * held list must be non-null.
     */
    public void refresh(List<CityDate.ListBean> list) {
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }

    public void addMoreAndRefresh(List<CityDate.ListBean> list) {
        addMore(list);
        notifyDataSetChanged();
    }

    /**
     * A null or empty argument changes nothing; the caller must redraw.
     */
    public void addMore(List<CityDate.ListBean> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }


    public interface OnProvinceListItemClickListener {
        void onProvinceListItemClick(View view, String name, String code,long id, List<CityDate.ListBean.ChildListBeanX> childList);
    }
}
