/*
 * Backs a list of patients sorted by a letter key, in which only the row at the checked position
 * can show its detail block. Callers set the checked position, then call notifyDataSetChanged or
 * updateListView to redraw. On each redraw, getView forces the status flag of every other row's
 * model to false, and shows details only for a model whose status is still true. Section lookup
 * maps a row to the char code of its sort letters, and maps a code back to the first row with that
 * letter.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.SortModel;
import com.elrivia.view.HorizontalListView;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> list;
    private Context mContext;
    /**
     * -1 means no row is checked, since getView compares this value with row positions and no
     * position is negative.
     */
    private int checked    = -1;


    public SortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;

    }
    /**
     * Only stores the position; the rows show the new choice after notifyDataSetChanged or
     * updateListView.
     */
    public void setChecked(int position){
        checked=position;
    }
    public int getChecked(){
        return checked;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<SortModel> list) {
        // Keeps the passed list itself, so later changes to that list appear on the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        final SortModel sortModel = list.get(position);
        ViewHolder holder = null;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder kept in its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.letter_item, null);
            holder.tvTitle = (TextView) view.findViewById(R.id.title);
            holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            holder.radiobutton = (CheckBox) view.findViewById(R.id.radiobutton);
            holder.ll = (RelativeLayout) view.findViewById(R.id.ll);

            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_sex = (TextView) view.findViewById(R.id.tv_sex);
            holder.tv_age = (TextView) view.findViewById(R.id.tv_age);
            holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
            holder.tv_hospital = (TextView) view.findViewById(R.id.tv_hospital);
            holder.tv_illnessTypeName = (TextView) view.findViewById(R.id.tv_illnessTypeName);
            holder.tv_offices = (TextView) view.findViewById(R.id.tv_offices);
            holder.listView = (HorizontalListView) view.findViewById(R.id.grid_view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A row is first in its section when the scan finds no earlier row with the same
        // upper-cased first letter; e.g. sort letters "A" give section 65, and only the earliest
        // "A" row matches.
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.GONE);
            holder.tvLetter.setText(sortModel.getSortLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        // A new label adapter is built on every bind; with no labels the adapter is cleared, so a
        // recycled row drops labels of the model it showed before.
        if(sortModel.getLabels() != null){
            final PatientTypeAdapter2 patientTypeAdapter2 = new PatientTypeAdapter2(mContext,sortModel.getLabels());
            holder.listView.setAdapter(patientTypeAdapter2);
        } else {
            holder.listView.setAdapter(null);
        }

        // Detail texts are filled only for the checked row; for every other row the shared model's
        // status is set to false, and it stays false until something sets it again.
        if (checked == position) {

            holder.tv_name.setText(sortModel.getName());
            holder.tv_sex.setText(sortModel.getSex());
            holder.tv_age.setText(sortModel.getAge());
            holder.tv_address.setText(sortModel.getAddress());
            holder.tv_hospital.setText(sortModel.getHospital());
            holder.tv_illnessTypeName.setText(sortModel.getIllnessTypeName());
            holder.tv_offices.setText(sortModel.getOffices());

        }else{
            sortModel.setStatus(false);
        }

        // The model's status, not checked alone, picks the icon and whether ll is shown, so the
        // checked row expands only if its status was set true elsewhere.
        if (sortModel.isStatus()) {
            holder.radiobutton.setBackgroundResource(R.drawable.icon_selected_agreed);
            holder.ll.setVisibility(View.VISIBLE);
        } else {
            holder.radiobutton.setBackgroundResource(R.drawable.bg_ckeckbox);
            holder.ll.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(this.list.get(position).getName());
        Log.e("SortAdapter11","checked = "+checked+",position="+position +",sortModel.isStatus()="+sortModel.isStatus());

        return view;
    }

    final static class ViewHolder {
        HorizontalListView listView;
        TextView tvLetter;
        TextView tvTitle;
        CheckBox radiobutton;
        RelativeLayout ll;

        TextView tv_name;
        TextView tv_sex;
        TextView tv_age;
        TextView tv_address;
        TextView tv_hospital;
        TextView tv_illnessTypeName;
        TextView tv_offices;

    }

    /**
     * Returns the char code of the first sort letter as stored; each model needs a non-empty sort
     * letter string or charAt throws.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * Linear scan from the top, so the first matching row wins; -1 when none matches, which no
     * position in getView can equal.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps the first non-blank character to an upper-case letter A–Z or "#"; e.g. " bob" gives "B"
     * and "9x" gives "#", while a blank string throws.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

}
