/*
 * Shows a paged, pull-to-refresh list of patients requested with the stored phone number, and
 * opens detail screens from each row. initView registers this fragment as the refresh layout's
 * delegate, builds the adapter around the fragment's own list and requests page 1. getData posts
 * the phone with the page and a size of 10. Its callback replaces the rows when page is 1, appends
 * them otherwise, and records the server's page count in pages. The refresh and load-more
 * callbacks set page before each request, and a failure moves it back so the same page is
 * requested again.
 */
package com.elrivia.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.telvivel.TabFragment;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.respone.MeRecommendedPatientsAdate;
import com.elrivia.ui.me.PatientMessageActivity;
import com.elrivia.ui.me.PatientRegistrationActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Because initView calls setDelegate(this), a pull-down reaches onBGARefreshLayoutBeginRefreshing
 * and a pull-up reaches onBGARefreshLayoutBeginLoadingMore.
 */
public class ProjectMePatientsFragment extends TabFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView rvMePatientsItem;
    private BGARefreshLayout refreshLayout;
    /**
     * One-based page sent as curPage. It is set to 1 on refresh, raised on load-more and lowered
     * again when a later page fails.
     */
    private int page=1;
    /**
     * Total page count from the last successful response. It stays 0 until one arrives, so
     * load-more does nothing before then.
     */
    private int pages=0;
    private MePatientsItemAdapter mePatientsItemAdapter;
    /**
     * This same list object is handed to the adapter, which clears and appends to it in place, so
     * the fragment and adapter always see the same rows.
     */
    private List<MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean> patientsBeanList;
    @Override
    protected void initView(View convertView) {
        rvMePatientsItem=convertView.findViewById(R.id.rv_me_patients_item);
        refreshLayout = convertView.findViewById(R.id.refreshLayout);
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getContext(), true));
        refreshLayout.setIsShowLoadingMoreView(true);
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(DividerItemDecoration.VERTICAL);
        rvMePatientsItem.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
        rvMePatientsItem.setLayoutManager(manager);
        patientsBeanList = new ArrayList<MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean>();
        mePatientsItemAdapter=new MePatientsItemAdapter(getContext(),patientsBeanList);
        rvMePatientsItem.setAdapter(mePatientsItemAdapter);

        // Requests page 1 as soon as the views exist.
        getData();
        // Stops both indicators during setup; the callbacks in getData stop them again when the
        // request finishes.
        if (refreshLayout!=null){
            refreshLayout.endLoadingMore();
            refreshLayout.endRefreshing();
        }
    }

    private void getData() {
        // Request body: the phone read from SpUtils, curPage taken from page, and a fixed pageSize
        // of 10.
        final Map<String,Object> map=new HashMap<>();
        map.put("phone",SpUtils.loadValue("phone"));
        map.put("curPage",page);
        map.put("pageSize",10);
        Http.post(getContext(),map, "https://www.clinic-portal.example:8089/samples/patient/myList", new HttpCallback<MeRecommendedPatientsAdate>() {
            @Override
            public void onSuccess(MeRecommendedPatientsAdate adate) {
                // Both indicators are stopped before any check, so every early return below still
                // leaves the layout idle.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (adate == null) {
                    return;
                }
                // A missing patients block leaves the current rows untouched, while a missing
                // records list (the next check) empties the view.
                if (adate.getData().getPatients()==null){
                return;
                }
                if (adate.getData().getPatients().getRecords()==null){
                    mePatientsItemAdapter.clear();
                return;
                }
                // Stored before the page branch so the next load-more compares against the latest
                // count.
                pages=adate.getData().getPatients().getPages();
                // Page 1 comes from a refresh or the first load, so old rows are dropped and
                // replaced. For example, after pages 1 to 3 were loaded, a refresh shows only the
                // fresh first 10 rows.
                if (page == 1){
                    mePatientsItemAdapter.clear();
                    mePatientsItemAdapter.addMoreAndRefresh(adate.getData().getPatients().getRecords());
                    refreshLayout.endRefreshing();
                }else {
                    mePatientsItemAdapter.addMoreAndRefresh(adate.getData().getPatients().getRecords());
                    refreshLayout.endLoadingMore();
                }
            }
            @Override
            public void onFailure(String msg, int errCode) {
                super.onFailure(msg, errCode);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Undoes the increment made by load-more. A failed page 3 sets page back to 2, so
                // the next pull-up requests page 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // Error code -3 shows Api.TokenDialog and -4 calls Api.Login. Both skip the toast,
                // which is shown only for other codes.
                if (errCode == -3) {
                    Api.TokenDialog(getContext());
                    return;
                }
                if (errCode == -4) {
                    Api.Login(getContext());
                    return;
                }
                ToastUtils.show(getContext(),msg);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_project_me_patients;
    }

    @Override
    protected void setOnClick() {

    }

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh always restarts at page 1, which makes the success handler replace the rows.
        page=1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Fetches the next page only while pages remain; returning true tells the layout a load
        // has started. With pages 3, page goes 1 → 2 → 3, then a further pull-up at page 3 shows
        // the no-more toast and returns false. While pages is still 0, neither branch runs and
        // false is returned silently.
        if (page < pages){
            page++;
            getData();
            return true;
        }else  if(page == pages){
            ToastUtils.show(getContext(),"没有更多的项目了");
        }

        return false;
    }

    /**
     * Binds patient records to me_patients_item rows. It keeps the list reference it is given, so
     * its clear and add methods change the fragment's list. As a non-static inner class, its
     * startActivity calls go to the enclosing fragment.
     */
    public class  MePatientsItemAdapter extends RecyclerView.Adapter<MePatientsItemAdapter.ViewHolder>{
        private Context mContext;
        private List<MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean> list;

        /**
         * Replaces the rows with records and redraws once.
         */
        public void clearAndRefresh(List<MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean> records) {
            list.clear();
            refresh(records);
            notifyDataSetChanged();
        }

        /**
         * 刷新但不notifyDataSetChanged
         * @param records
         */
        public void refresh(List<MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean> records) {
            list.clear();
            if (records != null && records.size() > 0) {
                list.addAll(records);
            }
        }

        /**
         * Appends and then redraws the whole list; the fragment's success handler uses it for both
         * first and later pages.
         */
        public void addMoreAndRefresh(List<MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean> records) {
            addMore(records);
            notifyDataSetChanged();
        }


        /**
         * Null or empty input is ignored, so an empty page leaves the list as it was.
         */
        public void addMore(List<MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean> records) {
            if (records != null && records.size() > 0) {
                list.addAll(records);
            }
        }
        public MePatientsItemAdapter(Context mContext, List<MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean> patientsBeansList) {
            this.mContext=mContext;
            this.list=patientsBeansList;
        }

        /**
         * Used both for a missing records list and before a page-1 replace.
         */
        public void clear() {
            list.clear();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view= LayoutInflater.from(mContext).inflate(R.layout.me_patients_item,viewGroup,false);
            MePatientsItemAdapter.ViewHolder viewHolder=new MePatientsItemAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            final MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean bean=list.get(i);
            viewHolder.tvName.setText(bean.getName());
            // A positive count shows the arrow and the count text, and makes the text open
            // PatientRegistrationActivity with this patient's id.
            if (bean.getProjectCount()>0){
                viewHolder.ivNext.setVisibility(View.VISIBLE);
                viewHolder.tvProjectCount.setText("已推荐"+bean.getProjectCount()+"个项目");
                viewHolder.tvProjectCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, PatientRegistrationActivity.class);
                        intent.putExtra("patientId",bean.getId());
                        startActivity(intent);
                    }
                });
            }else {
                // INVISIBLE keeps the arrow's space so the row does not shift. The listener is
                // cleared because a recycled holder may still carry one set for a row that had
                // projects.
                viewHolder.ivNext.setVisibility(View.INVISIBLE);
                viewHolder.tvProjectCount.setOnClickListener(null);
                // State 2 gets one label and every other state gets another; neither label is
                // clickable.
                if (bean.getState()==2){
                    viewHolder.tvProjectCount.setText("待推荐");
                }else {
                viewHolder.tvProjectCount.setText("身份认证中");
                }
            }

            // The photo opens PatientMessageActivity keyed by the patient's phone, on every row
            // regardless of project count.
            viewHolder.civ_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext,PatientMessageActivity.class);
                    intent.putExtra("patientPhone",bean.getPhone());
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Guards against a null list; the list passed in initView is a fresh ArrayList, so
            // that path always counts real rows.
            if (list == null ) {
                return 0;
            }

            return list.size();
        }

        /**
         * Caches the four row views, found once per inflated row, so binding does no lookups.
         */
        public  class ViewHolder extends  RecyclerView.ViewHolder {
            private TextView tvName,tvProjectCount;
            private ImageView ivNext;
            private CircleImageView civ_photo;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName=itemView.findViewById(R.id.tv_name);
                ivNext=itemView.findViewById(R.id.iv_next);
                tvProjectCount=itemView.findViewById(R.id.tv_projectCount);
                civ_photo=itemView.findViewById(R.id.civ_photo);
            }

        }
    }

}
