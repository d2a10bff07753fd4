/*
 * Turns a patient's label beans into one styled TextView chip each, for a horizontal list; a null
 * list counts as empty.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.PatientDetailDate;

import java.util.List;

/**
 * A patient's labels as small blue-bordered chips, for a HorizontalListView.
 */
public class PatientTypeAdapter extends BaseAdapter {

    private Context mContext;
    private List<PatientDetailDate.DataBean.LabelsBean> list;

    public PatientTypeAdapter(Context context, List<PatientDetailDate.DataBean.LabelsBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check, so only positions below getCount are valid.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, otherwise a new one is made; all styling is set again
        // each time, so a reused chip shows only the new label.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int padding = (int) mContext.getResources().getDimension(R.dimen.dp5);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = padding;
        textView.setLayoutParams(params);
        // Sizes come from the dp5 dimension: if it is 10 px, the chip gets 20 px left and right, 5
        // px top and bottom, and a 10 px right margin that separates it from the next chip.
        textView.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setTextColor(mContext.getResources().getColor(R.color.blue));
        textView.setBackgroundResource(R.drawable.border_6corner_blue);
        textView.setText(list.get(position).getName());
        return textView;
    }
}
