/*
 * Shows a paged grid of items fetched over HTTP, with pull-to-refresh and loading of further pages
 * while scrolling. The initial load, a refresh, or a scroll past about the middle of the list
 * calls getNetInfo. It sets the page through BaseFragment and sends a request whose CallBack
 * replaces or appends the adapter's list in set2View. The isLoading flag is set before each
 * request and cleared on its response or failure, so scrolling cannot start a second one. isEnd
 * stops paging once the shown count reaches the server's total. Arguments from newInstance supply
 * the search text and pick the endpoint.
 */
package com.velnevex.gaowei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.ListItemBean;
import com.velnevex.gaowei.bean.result.InfoResutl;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.Sys;
import com.velnevex.gaowei.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ItemGridFragment extends BaseFragment {

    /**
     * Static, so one value is shared by every instance. Both load-more and the isEnd update run
     * only while it is true.
     */
    private static boolean moreFlag = true;

    /**
     * Chooses listMyInfo over listInfo in getNetInfo.
     */
    boolean isMy;

    View rootView;
    ViewHolder holder;
    FrameLayout load_more_load_end_view;
    LinearLayout load_more_loading_view;
    View foot;
    MainListAdapter adapter;

    private static final String TYPE = "search";
    private static final String IS_MY = "is_my";
    private boolean isCreate=false;

    private boolean doloading=false;
    private boolean isLoading = false;

    private boolean isEnd=false;


    String search;
    public ItemGridFragment()
    {

    }

    /**
     * The two values go into the arguments bundle under TYPE and IS_MY and are read back in
     * onCreateView. A fragment built with the empty constructor has no bundle there.
     */
    public static BaseFragment newInstance(String search,boolean isMy) {
        final ItemGridFragment fragment = new ItemGridFragment();
        final Bundle args = new Bundle();
        args.putString(TYPE, search);
        args.putBoolean(IS_MY,isMy);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_griad_layout,container,false);
        holder = new ViewHolder(rootView);
        // Read on every view creation, so search and isMy come back from the arguments after the
        // view is recreated.
        search=getArguments().getString(TYPE);
        isMy=getArguments().getBoolean(IS_MY);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView()
    {
        holder.c_swipe.setColorSchemeResources(R.color.main_color);
        // Starts with an empty mutable list, because set2View appends to the adapter's list in
        // place on load-more.
        adapter = new MainListAdapter(new ArrayList<>());
        holder.c_grid.setAdapter(adapter);
        holder.c_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetInfo(false);
            }
        });
        holder.c_grid.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While item 0 is the first visible item no page is requested, so a list that fits
                // on one screen never pages.
                if(firstVisibleItem!=0){
                    // The next page is requested at about the middle of the list, not at its end.
                    // With 40 items it fires once firstVisibleItem plus visibleItemCount reaches
                    // 40/2-2 = 18, also after a fast scroll that jumps past it.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount/2-2) {
                        //滚动到列表中部附近时预加载
                        Sys.out("???加载更多");
                        // isLoading blocks a second request while one is pending, and isEnd stops
                        // requests once everything up to the total is shown.
                        if (!isLoading && !isEnd&&moreFlag) { //判断是否有新数据
                            getNetInfo(true); //加载的方法
                        }
                    }
                }

            }
        });

        holder.c_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Setting refreshing in code does not call the refresh listener, so the first load is
        // requested explicitly on the next line.
        holder.c_swipe.setRefreshing(true);
        getNetInfo(false);
    }

    private void getNetInfo(boolean isLoadMore) {
        // Set before the request goes out. set2View or error clears it.
        isLoading=true;
        if(isLoadMore)
            setPageNext();
        else
        {
            doloading=true;
            setPageFirst();
        }
        // Both endpoints take the same arguments: search text, a fixed category string, and the
        // page and row count as strings.
        if(isMy)
            HttpRequestHelper.listMyInfo(getContext(),search,"短视频",
                    String.valueOf(getPage()),String.valueOf(getRaw()),new CallBack(isLoadMore));
        else
            HttpRequestHelper.listInfo(getContext(),search,"短视频",
                    String.valueOf(getPage()),String.valueOf(getRaw()),new CallBack(isLoadMore));

    }

    class CallBack implements  HttpRequestHelper.CallBack<InfoResutl>{

        boolean loadMore;
        /**
         * The token is taken when getNetInfo builds the callback. Answers to older requests then
         * fail isLatest and change nothing, including isLoading.
         */
        int request=newRequest();
        public CallBack(boolean loadMore)
        {
            this.loadMore=loadMore;
        }
        @Override
        public void back(InfoResutl result) {
            if(!isLatest(request))
                return;
            if(holder.c_swipe!=null)
                holder.c_swipe.setRefreshing(false);
            // The server's total is passed on so set2View can decide whether more pages exist.
            set2View(result.getData(),loadMore,result.getTotal());

        }

        @Override
        public void error(String err) {
            if(!isLatest(request))
                return;
            if(load_more_load_end_view!=null)
                load_more_load_end_view.setVisibility(View.GONE);
            if(load_more_loading_view!=null)
            load_more_loading_view.setVisibility(View.GONE);
            if(holder.c_swipe!=null)
                holder.c_swipe.setRefreshing(false);
            // A failed refresh clears the grid. A failed load-more keeps the items already shown
            // and steps back to their page, so scrolling asks for the same page again.
            if(!loadMore)
            {
                adapter.setList(new ArrayList<>());
                adapter.notifyDataSetChanged();
            }
            else
                setPage(getPage()-1);
            isLoading=false;

        }
    }
    private void set2View(List<ListItemBean> list,boolean isLoadMore,int total)
    {
        // This is the adapter's own list object, so addAll below changes the shown data directly.
        List<ListItemBean> newsList =adapter.getList();
        if(list==null||list.size()==0)
        {
            // Null or empty data becomes an empty list, so a refresh with no results shows an
            // empty grid and the size check below still works.
            list=new ArrayList<>();
        }
        if(isLoadMore)
        {

            newsList.addAll(list);

        }
        else
        {
            newsList = list;
        }
        adapter.setList(newsList);
        adapter.notifyDataSetChanged();
        if(moreFlag){
            // Example: with 40 items shown and a total of 45, a page of 5 makes 45, so isEnd
            // becomes true. An empty refresh with total 0 also ends paging.
            if(newsList.size()>=total){
                isEnd = true;
            }else{
                isEnd = false;
            }
        }

        // Cleared here or on a failure, so the next load-more can start after a response.
        isLoading=false;
    }


    /**
     * Backs the grid with a list of ListItemBean. Each cell shows data from the first realtimeinfo
     * entry of its item.
     */
    public class MainListAdapter extends BaseAdapter {
        List<ListItemBean> list;

        public List<ListItemBean> getList() {
            return list;
        }

        public void setList(List<ListItemBean> list) {
            this.list = list;
        }

        public MainListAdapter(List<ListItemBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells instead of throwing.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Cells are recycled: a new view is inflated only when none is offered, and its Holder
            // is kept in the tag for reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.list_item_xiaoshipin_layout, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Each item must have at least one realtimeinfo entry, since get(0) is read
            // unconditionally.
            ItemChildBean bean = list.get(position).getRealtimeinfo().get(0);
            // Both covers show the drawable given here while loading and when loading fails.
            ImageHelper.display(bean.getMaincover(),holder.xsp_img,R.drawable.img_bg,R.drawable.img_bg);
            ImageHelper.display(bean.getPic_url(),holder.xsp_uimg,R.mipmap.header_defult,R.mipmap.header_defult);
            holder.xsp_name.setText(bean.getUsername());
            holder.xsp_title.setText(bean.getTitle());
            holder.xsp_play.setText("播放");
            // The comment count is joined to a fixed text suffix.
            holder.xsp_com.setText(bean.getCommentnum()+"评论");
            return convertView;
        }

        /**
         * ButterKnife.bind fills these fields through the matching Holder_ViewBinding class, which
         * throws if a cell layout lacks an id.
         */
        class Holder {
            @BindView(R.id.xsp_img)
            ImageView xsp_img;
            @BindView(R.id.xsp_uimg)
            CircleImageView xsp_uimg;
            @BindView(R.id.xsp_name)
            TextView xsp_name;
            @BindView(R.id.xsp_play)
            TextView xsp_play;
            @BindView(R.id.xsp_com)
            TextView xsp_com;
            @BindView(R.id.xsp_title)
            TextView xsp_title;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Holds the grid and swipe layout of the fragment's root view, filled through
     * ItemGridFragment$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.c_grid)
        GridView c_grid;
        @BindView(R.id.c_swipe)
        SwipeRefreshLayout c_swipe;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
