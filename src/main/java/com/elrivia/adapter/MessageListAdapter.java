/*
 * Lists the user's messages in a list view, showing a dot on each one whose state is 0. Tapping a
 * row opens one of two dialogs depending on aduitSate. Only the value 1 leads on: it calls
 * updateNewState and starts newPatientMessageActivity with the message's project, patient and id
 * values. updateNewState asks the server to update the message, copies the returned state into the
 * bean and redraws, so the dot can disappear. The list is shared by reference and changed in place
 * by the clear and add methods.
 */
package com.elrivia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.dialog.NotIntegralDialog;
import com.elrivia.dialog.NotIntegralDialog1;
import com.elrivia.respone.MeMessageDate;
import com.elrivia.respone.ReadMeMessageDate;
import com.elrivia.ui.newui.newPatientMessageActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息
 */
public class MessageListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference, so the caller's list changes with it. It must be non-null, since getCount
     * and clear use it directly.
     */
    private List<MeMessageDate.ListBean.RecordsBean> list;

    public MessageListAdapter(Context mContext, List<MeMessageDate.ListBean.RecordsBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 刷新数据并更新UI显示
     *
     * @param listBeans
     */
    public void clearAndRefresh(List<MeMessageDate.ListBean.RecordsBean> listBeans) {
        // refresh also clears. notifyDataSetChanged last makes the list view redraw with the new
        // records.
        list.clear();
        refresh(listBeans);
        notifyDataSetChanged();
    }

    /**
     * No redraw happens here. Null or empty input simply leaves the list empty.
     */
    public void refresh(List<MeMessageDate.ListBean.RecordsBean> list) {
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }

    /**
     * 添加数据并更新UI显示
     *
     * @param listBeans
     */
    public void addMoreAndRefresh(List<MeMessageDate.ListBean.RecordsBean> listBeans) {
        addMore(listBeans);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input adds nothing. The redraw comes from addMoreAndRefresh.
     */
    public void addMore(List<MeMessageDate.ListBean.RecordsBean> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }

    /**
     * Empties the list and redraws.
     */
    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Each call inflates a new row with no parent, and the tagged holder is not read back
        // here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_me_message_list, null);
        viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        final MeMessageDate.ListBean.RecordsBean listBean = list.get(position);
        // State 0 shows the dot and any other state hides it.
        if (listBean.getState() == 0) {
            viewHolder.iv_point.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_point.setVisibility(View.GONE);
        }
        viewHolder.tv_time.setText(listBean.getPushTime());
        viewHolder.tv_content.setText(listBean.getContent());
        // Each row gets its own listener that captures that row's record.
        viewHolder.ll_watch.setOnClickListener(new View.OnClickListener() {

            // Kept as fields because the dialog's own button callback must dismiss it. A local
            // variable cannot be used inside the anonymous class in its own initializer.
            NotIntegralDialog notIntegralDialog;
            NotIntegralDialog1 notIntegralDialog1;

            @Override
            public void onClick(View v) {
                // aduitSate 1 gives a dialog whose "去查看" button marks the message and navigates.
                // Any other value gives an "已审核" dialog that only closes.
                if (listBean.getAduitSate() == 1) {
                    notIntegralDialog = new NotIntegralDialog(mContext, listBean.getContent(), "去查看", "消息详情", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notIntegralDialog.dismiss();
                            // The update request is sent asynchronously, and the activity starts
                            // without waiting for its answer.
                            updateNewState(listBean);
                            // The cast requires the adapter's context to be an Activity, or a
                            // ClassCastException is thrown.
                            Intent intent = new Intent((Activity) mContext, newPatientMessageActivity.class);
                            intent.putExtra("projectId", listBean.getProjectId());
                            intent.putExtra("patientId", listBean.getPatientId());
                            intent.putExtra("patientPhone", listBean.getPatientPhone());
                            // The ddpId value is passed under the key "yuanid".
                            intent.putExtra("yuanid", listBean.getDdpId());
                            mContext.startActivity(intent);
                        }
                    });
                    notIntegralDialog.show();
                } else {
                    notIntegralDialog1 = new NotIntegralDialog1(mContext, listBean.getContent(), "已审核", "消息详情", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            notIntegralDialog1.dismiss();
                        }
                    });
                    notIntegralDialog1.show();
                }
            }
        });

        return view;
    }

    private void updateNewState(final MeMessageDate.ListBean.RecordsBean listBean) {
        Map<String, Object> params = new HashMap<>();
        // The message id is sent as the only parameter of the GET request.
        params.put("id", listBean.getId());
        Http.get(mContext, params, "https://www.clinic.example:8089/samples/news/update", new HttpCallback<ReadMeMessageDate>() {
            @Override
            public void onSuccess(ReadMeMessageDate date) {
                // A null response leaves the record and the view unchanged.
                if (date == null) {
                    return;
                }
                // Takes the state from the response's list object. The redraw re-evaluates the
                // dot, which hides once the state is no longer 0.
                listBean.setState(date.getList().getState());
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);
                // -3 opens the token dialog, -4 goes to login, and any other code shows the server
                // message.
                if (code == -3) {
                    Api.TokenDialog(mContext);
                } else if (code == -4) {
                    Api.Login(mContext);
                } else {
                    ToastUtils.show(mContext, msg);
                }
            }
        });
    }

    /**
     * Used only as the row tag here. It extends RecyclerView.ViewHolder, so the constructor needs
     * a non-null view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_point;
        private TextView tv_time;
        private TextView tv_content;
        private RelativeLayout ll_watch;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_point = itemView.findViewById(R.id.iv_point);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            ll_watch = itemView.findViewById(R.id.ll_watch);
        }
    }
}
