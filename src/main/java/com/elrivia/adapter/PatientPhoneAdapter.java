/*
 * Shows a patient's attachment pictures in a list. Each row loads one picture with Glide from a
 * URL built from the attachment's new name and type. Tapping the picture opens ImageDialogActivity
 * and passes that same URL as the "url" extra. The adapter keeps the caller's list and context and
 * reads both for every row.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvivel.http.Http;
import com.elrivia.R;
import com.elrivia.dialog.ImageDialogActivity;
import com.elrivia.respone.PatientDetailDate;

import java.util.List;

public class PatientPhoneAdapter extends BaseAdapter {
    private Context mContext;
    private List<PatientDetailDate.DataBean.AccessBean> list;

    public PatientPhoneAdapter(Context context, List<PatientDetailDate.DataBean.AccessBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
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
        // Each call inflates a fresh row with no parent, and the holder built from it is stored as
        // the view's tag.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_patient_phone, null);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);

        final PatientDetailDate.DataBean.AccessBean bean = list.get(position);
        // The one URL string feeds both the Glide load and the click handler, so the dialog opens
        // the picture the row displays.
        final String url = Http.address("https://www.app-host.example:8089/samples/accessory/listPicture?picture=" + bean.getNewName() + "&type=" + bean.getType());
        Glide.with(mContext).load(url).into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ImageDialogActivity.class);
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private ImageView image;

        public ViewHolder(View view) {
            image = view.findViewById(R.id.image);
        }
    }
}
