/*
 * Shows a paged, pull-to-refresh list of projects requested with the stored userId as doctorId,
 * and gives each row shortcuts to patient selection, patient progress and project details. It
 * reuses the patients fragment's layout and view ids and pages the same way. Page starts at 1, a
 * refresh resets it, load-more raises it while it is below pages, and a failure lowers it again.
 * The response replaces the rows on page 1 and appends them on later pages. The adapter is built
 * around the fragment's recordsBeans list and edits it in place.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.elrivia.respone.MyProjectDate;
import com.elrivia.ui.ChoosePatientActivity;
import com.elrivia.ui.me.PatientProjectProgressActivity;
import com.elrivia.ui.newui.NewProjectDetailsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的项目
 */
public class ProjectMeProjectFragment extends TabFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * The name comes from the shared layout's view id; here the list holds project rows.
     */
    private RecyclerView rvMePatientsItem;
    private BGARefreshLayout refreshLayout;
    /**
     * One-based page index sent as current.
     */
    private int page=1;
    /**
     * Page count from the last successful response. It is 0 until then, which blocks load-more.
     */
    private int pages=0;
    private MeProjectAdapter meProjectAdapter;
    /**
     * Passed to the adapter by reference, so the adapter's edits are edits to this list.
     */
    private List<MyProjectDate.ListBean.RecordsBean> recordsBeans;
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
        recordsBeans = new ArrayList<MyProjectDate.ListBean.RecordsBean>();
        // Starts loading page 1 during view setup.
        getData();
        meProjectAdapter=new MeProjectAdapter(getContext(),recordsBeans);
        rvMePatientsItem.setAdapter(meProjectAdapter);
    }

    private void getData() {
        final Map<String, Object> map = new HashMap<>();
        // doctorId is taken from the stored userId; current mirrors page, and size is fixed at 10.
        map.put("doctorId", SpUtils.loadValue("userId"));
        map.put("current", page);
        map.put("size", 10);
        Http.post(getContext(), map, "https://www.clinic-portal.example:8089/samples/project/join", new HttpCallback<MyProjectDate>() {
            @Override
            public void onSuccess(MyProjectDate date) {
                // Stops both indicators before any early return, so an incomplete response never
                // leaves the layout spinning.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // A missing list block keeps the current rows, while a list without records
                // empties the view.
                if (date.getList() == null) {
                    return;
                }
                if (date.getList().getRecords()==null){
                    meProjectAdapter.clear();
                    return;
                }
                // Saved before branching so the next pull-up checks the latest total.
                pages=date.getList().getPages();
                // Page 1 replaces the old rows. For example, after pages 1 and 2 were shown, a
                // refresh leaves only the new first 10.
                if (page == 1){
                    meProjectAdapter.clear();
                    meProjectAdapter.addMoreAndRefresh(date.getList().getRecords());
                    refreshLayout.endRefreshing();
                }else {
                    meProjectAdapter.addMoreAndRefresh(date.getList().getRecords());
                    refreshLayout.endLoadingMore();
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                super.onFailure(msg, errCode);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Rolls back the load-more increment so the failed page is retried next time; for
                // example, a failure on page 4 returns page to 3.
                if (page > 1) {
                    page--;
                }
                // Error codes -3 and -4 go to Api.TokenDialog and Api.Login instead of the toast.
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
        // Same layout as the patients list, which is why the list id here is rv_me_patients_item.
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
        // Resetting to 1 makes the next success replace the list rather than append to it.
        page=1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With pages 2, the first pull-up moves page from 1 to 2 and fetches. The next finds page
        // equal to pages, shows the no-more toast and returns false. If pages is 0 or page exceeds
        // it, false is returned without a toast.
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
     * Binds project records to me_project_item rows and wires three click targets per row. As an
     * inner class, its startActivity calls run on the enclosing fragment.
     */
    private class MeProjectAdapter extends RecyclerView.Adapter<MeProjectAdapter.ViewHolder> {
           private Context mContext;
           private List<MyProjectDate.ListBean.RecordsBean> list;

        public MeProjectAdapter(Context mContext,  List<MyProjectDate.ListBean.RecordsBean> list) {
            this.mContext = mContext;
            this.list = list;
        }

        /**
         * Replaces the rows with records and redraws once.
         */
        public void clearAndRefresh(List<MyProjectDate.ListBean.RecordsBean> records) {
            list.clear();
            refresh(records);
            notifyDataSetChanged();
        }

        /**
         * 刷新但不notifyDataSetChanged
         * @param records
         */
        public void refresh(List<MyProjectDate.ListBean.RecordsBean> records) {
            list.clear();
            if (records != null && records.size() > 0) {
                list.addAll(records);
            }
        }

        /**
         * Appends and then redraws everything; the fragment uses this for both first and later
         * pages.
         */
        public void addMoreAndRefresh(List<MyProjectDate.ListBean.RecordsBean> records) {
            addMore(records);
            notifyDataSetChanged();
        }

        /**
         * Null or empty pages are skipped, leaving the list as it was.
         */
        public void addMore(List<MyProjectDate.ListBean.RecordsBean> records) {
            if (records != null && records.size() > 0) {
                list.addAll(records);
            }
        }




        /**
         * Called when records are missing and before a page-1 replace.
         */
        public void clear() {
            list.clear();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
             View view= LayoutInflater.from(mContext).inflate(R.layout.me_project_item,viewGroup,false);
            ViewHolder viewHolder=new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            final MyProjectDate.ListBean.RecordsBean bean=list.get(i);
            // The type label is always hidden in this list.
            viewHolder.type.setVisibility(View.GONE);
            viewHolder.title.setText(bean.getProjectName());
            // Shows the project's total recommended count and the doctor's own count in one line.
            viewHolder.number.setText("已推荐"+bean.getNumber()+"名患者,您推荐"+bean.getDoctorNumber()+"个");
            // All four avatars are hidden first because holders are recycled; without this, a row
            // would keep avatars from a row it showed before.
            viewHolder.c1.setVisibility(View.GONE);
            viewHolder.c2.setVisibility(View.GONE);
            viewHolder.c3.setVisibility(View.GONE);
            viewHolder.c4.setVisibility(View.GONE);
            // Shows min(number, 4) avatars in order. A number of 1 shows c1, 3 shows c1 to c3, and
            // 7 shows all four; zero or a negative number leaves all hidden.
            if (bean.getNumber()>0){
                if (bean.getNumber()<2){
                    viewHolder.c1.setVisibility(View.VISIBLE);
                }else if (bean.getNumber()<3){
                    viewHolder.c1.setVisibility(View.VISIBLE);
                    viewHolder.c2.setVisibility(View.VISIBLE);
                }else if (bean.getNumber()<4){
                    viewHolder.c1.setVisibility(View.VISIBLE);
                    viewHolder.c2.setVisibility(View.VISIBLE);
                    viewHolder.c3.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.c1.setVisibility(View.VISIBLE);
                    viewHolder.c2.setVisibility(View.VISIBLE);
                    viewHolder.c3.setVisibility(View.VISIBLE);
                    viewHolder.c4.setVisibility(View.VISIBLE);
                }

            }

            // The button opens ChoosePatientActivity for this project's id.
            viewHolder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, ChoosePatientActivity.class);
                    intent.putExtra("projectId",bean.getId());
                    startActivity(intent);
                }
            });
            // The patients area opens PatientProjectProgressActivity with the same projectId
            // extra.
            viewHolder.rl_patients.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, PatientProjectProgressActivity.class);
                    intent.putExtra("projectId",bean.getId());
                    startActivity(intent);
                }
            });
            // The title opens NewProjectDetailsActivity, passing the id under the key id and
            // starting it through the adapter's context rather than the fragment.
            viewHolder.ll_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, NewProjectDetailsActivity.class);
                    intent.putExtra("id",bean.getId());
                    mContext.startActivity(intent);
                }

            });
           }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list; initView always passes a fresh ArrayList.
            if (list == null ) {
                return 0;
            }
            return list.size();
        }

        /**
         * Holds the ten row views, looked up once per inflated row.
         */
        public  class ViewHolder extends  RecyclerView.ViewHolder {
            private TextView type;
            private TextView title;
            private TextView number;
            private TextView submit;
            private RelativeLayout rl_patients;
            private LinearLayout ll_title;
            private CircleImageView c1;
            private CircleImageView c2;
            private CircleImageView c3;
            private CircleImageView c4;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                 type=itemView.findViewById(R.id.type);
                 title=itemView.findViewById(R.id.title);
                 number=itemView.findViewById(R.id.number);
                 submit=itemView.findViewById(R.id.submit);
                c1=itemView.findViewById(R.id.c1);
                c2=itemView.findViewById(R.id.c2);
                c3=itemView.findViewById(R.id.c3);
                c4=itemView.findViewById(R.id.c4);
                ll_title=itemView.findViewById(R.id.ll_title);
                rl_patients=itemView.findViewById(R.id.rl_patients);
            }

        }
    }

}
