package com.elrivia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.PatientDetailDate;

import java.util.List;

/**
 * Written for this project from its callers: the patient's labels, one tag each.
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
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_patient_type, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_label)).setText(list.get(position).getName());
        return convertView;
    }
}
