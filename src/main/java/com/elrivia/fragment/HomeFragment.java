package com.elrivia.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.TabFragment;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.DialogUtils;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.adapter.HomePopilarProjectAdapter;
import com.elrivia.adapter.TagFlowAdapter;
import com.elrivia.dialog.ImageDialogActivity;
import com.elrivia.respone.BannerDate;
import com.elrivia.respone.HotProjectListDate;
import com.elrivia.respone.SearchHotDate;
import com.elrivia.ui.DiseaseLibraryActivity;
import com.elrivia.ui.SearchActivity;
import com.elrivia.util.GlideImageLoader;
import com.elrivia.view.FlowViewGroup;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends TabFragment implements View.OnClickListener {
    RelativeLayout mEtInputCodell;
    TextView mEtHomeSearch;
    FlowViewGroup mGroupHome;
    TextView mTvHomeSearch;
    TextView mTvHomeAllType;
    RecyclerView mPopilarProject;
    private HomePopilarProjectAdapter mHomePopilarProjectAdapter;

    private List<SearchHotDate.ListBean> hotSearchList;//搜索热词集合

    private MyTagAdapter myTagAdapter;//搜索热词adapter

    Banner banner;

    LinearLayout tvNoDate;

    private String sort="";
    ImageView iv_sort;
    TextView tv_sort;
    LinearLayout ll_sort;
    TextView bt_look;
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        mEtInputCodell = (RelativeLayout) view.findViewById(R.id.et_input_code_ll);
        mEtHomeSearch = (TextView) view.findViewById(R.id.et_home_search);
        mGroupHome = (FlowViewGroup) view.findViewById(R.id.group_home);
        mTvHomeSearch = (TextView) view.findViewById(R.id.tv_home_search);
        mTvHomeAllType = (TextView) view.findViewById(R.id.tv_home_alltype);
        mPopilarProject = (RecyclerView) view.findViewById(R.id.rv_popular_project);
        banner = view.findViewById(R.id.banner);
        tvNoDate=view.findViewById(R.id.tv_nodate);
        iv_sort= view.findViewById(R.id.iv_sort);
        tv_sort=view.findViewById(R.id.tv_sort);
        ll_sort=view.findViewById(R.id.ll_sort);
        bt_look=view.findViewById(R.id.bt_look);
        hotSearchList=new ArrayList<>();
        //设置recycleview管理器
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mPopilarProject.setNestedScrollingEnabled(false);
        mPopilarProject.setLayoutManager(manager);

        getHotList("0");//获取特色项目
        getbanner();//获取banner图

        getSearchHotlist();//搜索列表

        myTagAdapter=new MyTagAdapter(getContext(),hotSearchList);
        mGroupHome.setAdapter(myTagAdapter);
    }

    @Override
    protected void setOnClick() {
        mTvHomeAllType.setOnClickListener(this);
        mEtInputCodell.setOnClickListener(this);
        mEtHomeSearch.setOnClickListener(this);
        ll_sort.setOnClickListener(this);
        bt_look.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_input_code_ll:
            case R.id.et_home_search://点进搜索界面
                Intent intent=new Intent(getContext(),SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_home_alltype://点进所有病种界面
                Intent intent1=new Intent(getContext(),DiseaseLibraryActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_sort://切换推荐项目排序方式
                if("1".equals(sort)){
                    getHotList("0");
                }else if ("0".equals(sort)){
                    getHotList("1");
                }
                break;
            case R.id.bt_look:
                if (onButtonClick!=null) {
                    onButtonClick.onClick(bt_look);
                }
                break;
        }
    }

    //获取特色项目
    private void getHotList(String sortType) {
        Map<String,Object> map=new HashMap<>();
        map.put("sort",sortType);
        map.put("id", SpUtils.loadValue("userId"));
        Http.post(getContext(),map,"https://www.app.example:8089/samples/project/hotList",new HttpCallback<HotProjectListDate>(){
            @Override
            public void onSuccess(HotProjectListDate hotProjectListDate) {
                if (!isAdded()){//已离开此页面
                    return;
                }
                if (hotProjectListDate==null){
                    tvNoDate.setVisibility(View.VISIBLE);
                    return;
                }

                if (hotProjectListDate.getList().size()==0){
                    tvNoDate.setVisibility(View.VISIBLE);
                    mPopilarProject.setVisibility(View.GONE);//隐藏列表显示暂无数据
                    bt_look.setVisibility(View.GONE);
                }else {
                    tvNoDate.setVisibility(View.GONE);
                    mPopilarProject.setVisibility(View.VISIBLE);
                    bt_look.setVisibility(View.VISIBLE);
                    List<HotProjectListDate.ListBean> list = hotProjectListDate.getList();

                    sort=list.get(0).getSort();

                    if ("0".equals(sort)){
                        iv_sort.setImageDrawable(getResources().getDrawable(R.drawable.sort_down_ico));
                        tv_sort.setTextColor(getResources().getColor(R.color.blue));
                    }else if ("1".equals(sort)){
                        iv_sort.setImageDrawable(getResources().getDrawable(R.drawable.sort_up_ico));
                        tv_sort.setTextColor(getResources().getColor(R.color.blue));
                    }

                    mHomePopilarProjectAdapter=new HomePopilarProjectAdapter(getContext(),list);
                    mPopilarProject.setAdapter(mHomePopilarProjectAdapter);
                }
            }
            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);
                if (!isAdded()){//已离开此页面
                    return;
                }
                if (code == -3) {
                    Api.TokenDialog(getContext());
                } else if (code == -4) {
                    Api.Login(getContext());
                } else {
                    ToastUtils.show(getContext(), msg);
                }
            }
        });
    }

    //获取banner图
    private void getbanner() {
        Map<String,Object> map=new HashMap<>();
        map.put("type","0");
        Http.get(getContext(),map,"https://www.app.example:8089/samples/advertising/list",new HttpCallback<BannerDate>(){
            @Override
            public void onSuccess(BannerDate bannerDate) {
                if (bannerDate==null){
                    return;
                }
                if (bannerDate.getList()==null){
                    return;
                }else {
                    int size = bannerDate.getList().size();
                    List<String> urls=new ArrayList<>();
                    List<String> titles=new ArrayList<>();
                    final List<String> linkUrls=new ArrayList<>();
                    for (int i=0;i<size;i++){
                        String picture = bannerDate.getList().get(i).getPicture();
                        String urlPicture = bannerDate.getList().get(i).getUrlPicture();
                        linkUrls.add(urlPicture);
                        urls.add(picture);
                        titles.add("");
                    }
                    banner.setBannerStyle(5);//设置banner样式
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setBannerAnimation(Transformer.Default); //设置切换动画
                    banner.setDelayTime(2000);//设置自动轮播时间
                    banner.isAutoPlay(true);
                    banner.setIndicatorGravity(6); //设置指示器位置
                    banner.setBannerTitles(titles);//设置图片标题

                    banner.setImages(urls).start();

                    //banner点击事件
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            Intent intent = new Intent(getContext(), ImageDialogActivity.class);
                            intent.putExtra("url",linkUrls.get(position));
                            getContext().startActivity(intent);
                        }
                    });
                }
            }
            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);
                if (!isAdded()){//已离开此页面
                    return;
                }
                if (code == -3) {
                    Api.TokenDialog(getContext());
                } else if (code == -4) {
                    Api.Login(getContext());
                } else {
                    ToastUtils.show(getContext(), msg);
                }
            }
        });
    }


    //搜索栏热词列表
    private void getSearchHotlist() {
        HashMap<String, Object> map=new HashMap<>();
        Http.get(getContext(),map,"https://www.app.example:8089/samples/search/hotList",new HttpCallback<SearchHotDate>(){
            @Override
            public void onSuccess(SearchHotDate searchHotDate) {
                if (searchHotDate==null){
                    return;
                }
                if (myTagAdapter.getCount() > 0) {
                    myTagAdapter.clearRefresh();
                }
                myTagAdapter.addMoreAndRefresh(searchHotDate.getList());
                hotSearchList =searchHotDate.getList();
            }
            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);
                if (!isAdded()){//已离开此页面
                    return;
                }
                if (code == -3) {
                    Api.TokenDialog(getContext());
                } else if (code == -4) {
                    Api.Login(getContext());
                } else {
                    ToastUtils.show(getContext(),msg);
                }
            }
        }, DialogUtils.createLoadingDialog(getContext(), "加载中..",true,true));
    }

    //搜索栏热词适配器
    class MyTagAdapter extends TagFlowAdapter{

        private Context mContext;
        private List<SearchHotDate.ListBean> mList;
        private int size;//数组长度
        public MyTagAdapter(Context mContext, List<SearchHotDate.ListBean> mList) {
            this.mContext = mContext;
            this.mList=mList;
        }

        /**
         * 清空并刷新
         */

        public void clearRefresh(){
            mList.clear();
            notifyDataSetChanged();
        }

        public void clearAndRefresh(List<SearchHotDate.ListBean> list){
            mList.clear();
            refresh(list);
            notifyDataSetChanged();
        }

        public void refresh(List<SearchHotDate.ListBean> list){
            mList .clear();
            if (list!=null&&list.size()>0){
                mList.addAll(list);
            }
        }

        /**
         * 增加数据 并刷新
         */

        public void addMoreAndRefresh(List<SearchHotDate.ListBean> list){
            addMore(list);
            notifyDataSetChanged();
        }

        public void addMore(List<SearchHotDate.ListBean> list){
            if(list!=null&&list.size()>0) {
                mList.addAll(list);
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position) {
            View view=View.inflate(mContext, R.layout.item_group_home,null);
            TextView mTextView=(TextView) view.findViewById(R.id.item_group_home);
            View item=view.findViewById(R.id.item);
            size=mList.size();
            mTextView.setText(mList.get(position).getKeyword());
            if (position==mList.size()-1){
                item.setVisibility(View.GONE);
            }else {
                item.setVisibility(View.VISIBLE);
            }
            //搜索热词点击事件
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, SearchActivity.class);
                    intent.putExtra("searchType",mList.get(position).getKeyword());
                    mContext.startActivity(intent);
                }
            });
            return view;

        }
    }


    /**
     * 页面显示事件
     */

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            getHotList(sort);//获取特色项目
            getbanner();//获取banner图

            getSearchHotlist();//搜索列表
        }

    }


    public interface OnButtonClick{
        void onClick(View view);
    }

    private OnButtonClick onButtonClick;


    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }


    public OnButtonClick getOnButtonClick(){
        return onButtonClick;
    }



    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }
}
