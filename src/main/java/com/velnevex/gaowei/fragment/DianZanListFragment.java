/*
 * Lists items of one category in a paged RecyclerView with pull-to-refresh, through
 * SearchListAdapter. The classify argument maps to a sort value sent to
 * HttpRequestHelper.listLFInfolike. getNetInfo resets or advances the page with BaseFragment
 * helpers and issues the request. Each response passes through the inner CallBack, which ignores
 * it unless isLatest accepts its token, then set2View replaces or appends rows and decides when
 * the list has ended. Videos in visible rows are paused on scroll, on pause and when another row
 * asks. Rows leaving the window stop playback, and a result from the detail screen updates one
 * row.
 */
package com.velnevex.gaowei.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.ZiXunDetialActivity;
import com.velnevex.gaowei.adapter.SearchListAdapter;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.ListItemBean;
import com.velnevex.gaowei.bean.result.InfoResutl;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.view.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class DianZanListFragment extends BaseFragment {

    /**
     * Static, so every instance shares it; this class only reads it, as one of three guards on
     * load-more.
     */
    private static boolean moreFlag = true;
    private static final String TYPE = "classify";
    private static final String TYPE2 = "search";
    private static final String TYPE3 = "uid";
    private static final String IS_MY = "is_my";

    /**
     * The classify string is stored under TYPE, and onCreateView reads it back to choose sort.
     */
    public static BaseFragment newInstance(String classify) {
        DianZanListFragment fragment = new DianZanListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, classify);
        fragment.setArguments(bundle);
        return fragment;
    }


    View rootView;
    private boolean isCreate = false;
    /**
     * doloading is set on each refresh; isLoading blocks overlapping load-more requests until a
     * successful response; isEnd is set by set2View.
     */
    private boolean doloading = false;
    private boolean isLoading = false;
    private boolean isEnd = false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BaseActivity.REQUEST_FLUSH && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ItemChildBean item = (ItemChildBean) data.getSerializableExtra("key");
                int p = data.getIntExtra("key2", -1);
                //在此根据页面返回的参数刷新数据
                if (p == -1) {

                } else {
                    if (adapter.getData() != null && p < adapter.getData().size()) {
                        ListItemBean bean = adapter.getData().get(p);
                        // Replaces the first entry of the row's realtimeinfo list, which must
                        // already hold at least one element, and then redraws only that row.
                        bean.getRealtimeinfo().set(0, item);
                        adapter.notifyItemChanged(p);
                    }
                }
            }
        }
    }

    String sort;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recycle_layout, container, false);
        holder = new ViewHolder(rootView);
        // For example "资讯" becomes "图文" and "车圈" becomes "朋友圈". A classify matching none of the
        // five leaves sort null.
        String classify = getArguments().getString(TYPE);
        //资讯 问答 短视频 视频 车圈
        if ("资讯".equals(classify)) {
            sort = "图文";
        }
        if ("问答".equals(classify)) {
            sort = "问答";
        }
        if ("短视频".equals(classify)) {
            sort = "短视频";
        }
        if ("视频".equals(classify)) {
            sort = "视频";
        }
        if ("车圈".equals(classify)) {
            sort = "朋友圈";
        }
        return rootView;
    }


    @Override
    public void onPause() {
        // Pauses visible videos before the fragment pauses.
        pauseVideo();
        super.onPause();
    }

    /**
     * ButterKnife fills these fields from the inflated root in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.c_list)
        RecyclerView c_list;
        @BindView(R.id.c_swipe)
        SwipeRefreshLayout c_swipe;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    ViewHolder holder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Pauses every attached row except the given adapter position, so only that row's video keeps
     * playing.
     */
    public void pauseVideo(int position) {
        int n = holder.c_list.getChildCount();
        for (int i = 0; i < n; i++) {
            int p = holder.c_list.getChildAdapterPosition(holder.c_list.getChildAt(i));
            if (p != position) {
                pauseByPosition(p);
            }
        }
    }

    /**
     * Pauses the video in every attached row.
     */
    public void pauseVideo() {
        int n = holder.c_list.getChildCount();
        for (int i = 0; i < n; i++) {
            int p = holder.c_list.getChildAdapterPosition(holder.c_list.getChildAt(i));
            pauseByPosition(p);
        }
    }

    public void pauseByPosition(int position) {
        // findViewHolderForAdapterPosition returns null for a position with no attached holder,
        // and the check below skips it.
        SearchListAdapter.ViewHolder viewHolder = (SearchListAdapter.ViewHolder) holder.c_list.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder.videoview != null) {
            viewHolder.videoview.pause();
        }
    }


    SearchListAdapter adapter;
    View foot;

    @SuppressLint("RestrictedApi")
    private void initView() {
        holder.c_swipe.setColorSchemeResources(R.color.main_color);
        View nullView = getLayoutInflater().inflate(R.layout.alivc_rv_cache_empty, null);
        TextView textView = nullView.findViewById(R.id.alivc_tv_title);
        textView.setText("暂无数据");
        // The adapter starts empty. A fixed footer view is added below the load-more view.
        adapter = new SearchListAdapter(this, getContext(), new ArrayList<ListItemBean>(), "", null);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        View view = getLayoutInflater().inflate(R.layout.loaded_over_view, null);
        adapter.addFooterView(view);

        RecyclerView.LayoutManager layoutManager;
        // "短视频" uses a two-column grid. Every other sort uses a vertical list that recycles its
        // children when detached.
        if ("短视频".equals(sort)) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            layoutManager = gridLayoutManager;
            holder.c_list.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            linearLayoutManager.setRecycleChildrenOnDetach(true);
            layoutManager = linearLayoutManager;
            holder.c_list.setLayoutManager(linearLayoutManager);

        }
        holder.c_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling both pause visible videos; idle does nothing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://滑动结束
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://开始拖动列表不放手的时候
                        pauseVideo();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://拖动列表惯性要停止之前
                        pauseVideo();
                        break;
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        holder.c_list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // The detaching row's position is taken from the layout manager, and that row's
                // video is stopped completely, not just paused.
                int i = layoutManager.getPosition(view);
                SearchListAdapter.ViewHolder vh = (SearchListAdapter.ViewHolder) holder.c_list.findViewHolderForLayoutPosition(i);
                if (vh != null) {
                    if (vh.videoview != null) {
                        vh.videoview.stopPlayback();
                    }
                }
            }
        });

        adapter.setCallBack(new SearchListAdapter.CallBack() {

            @Override
            public void callPause(int position) {
                // Called when a row starts playing, so the other visible rows pause.
                pauseVideo(position);
            }

            @Override
            public void jumpZx2detial(ItemChildBean bean, int position) {
                // Opens the detail screen with this fragment as the caller and passes the row
                // position along.
                ZiXunDetialActivity.start(DianZanListFragment.this, bean, position, false);
            }

            @Override
            public void showDelet(boolean canEdit, ItemChildBean bean, int position, boolean isCircle) {

            }
        });
        holder.c_list.setAdapter(adapter);
        // The empty view shows "暂无数据" when the adapter has no rows.
        adapter.setEmptyView(nullView);
        adapter.setEnableLoadMore(true);

        holder.c_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the first page.
                getNetInfo(false);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // A further page is requested only when no request is in flight, the end has not
                // been reached and moreFlag is set.
                if (!isLoading && !isEnd && moreFlag) {

                    getNetInfo(true);

                }
            }
        }, holder.c_list);
        // Shows the refresh spinner for the first load, which the callback turns off.
        holder.c_swipe.setRefreshing(true);
        getNetInfo(false);
    }

    /**
     * Marks a request in flight, moves to the next page for load-more or back to the first page
     * for a refresh, and sends the page and getRaw values as strings.
     */
    private void getNetInfo(boolean getMore) {
        isLoading = true;

        if (getMore) {
            setPageNext();
        } else {
            doloading = true;
            setPageFirst();

        }

        HttpRequestHelper.listLFInfolike(getContext(), sort, getPage() + "", getRaw() + "", new CallBack(getMore));
    }

    class CallBack implements HttpRequestHelper.CallBack<InfoResutl> {
        boolean loadMore;
        /**
         * The token is taken when the callback is built, which happens when getNetInfo issues the
         * request.
         */
        int request = newRequest();

        public CallBack(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        public void back(InfoResutl bean) {
            // A response that isLatest rejects is dropped before it can touch the views.
            if (!isLatest(request)) {
                return;
            }
            if (holder.c_swipe != null) {
                holder.c_swipe.setRefreshing(false);
            }
            set2View(bean.getData(), loadMore, bean.getTotal());
        }

        @Override
        public void error(String msg) {
            if (!isLatest(request)) {
                return;
            }
            if (holder.c_swipe != null) {
                holder.c_swipe.setRefreshing(false);
            }
            // A failed refresh disables load-more; a failed load-more shows the end-of-list state.
            if (!loadMore) {
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(false);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Replaces the rows on refresh or appends them on load-more. A null or empty list counts as a
     * page with no rows.
     */
    private void set2View(List<ListItemBean> list, boolean loadMore, int total) {
        if (list == null || list.size() == 0) {
            list = new ArrayList<ListItemBean>();
        }
        if (loadMore) {
            adapter.addData(list);
        } else {
            adapter.setNewData(list);
        }
        // Example: with total 25, a first page of 20 leaves load-more on. A second page brings the
        // count to 25 and ends the list. An empty page ends it whatever the total.
        if (adapter.getData().size() >= total || list.size() == 0) {//已经最后一页
            isEnd = true;
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd(true);
        } else {
            isEnd = false;
            adapter.setEnableLoadMore(true);
            adapter.loadMoreComplete();
        }

        // Cleared only on this path, which lets the next load-more through.
        isLoading = false;


    }


}
