/*
 * Shows a paged, pull-to-refresh list of favorited items of one category, fetched through
 * HttpRequestHelper. onCreateView maps the category argument to a sort string, and onViewCreated
 * builds the list, adapter and listeners, then starts the first fetch. Each fetch carries a
 * CallBack whose reply is dropped unless it belongs to the latest request. A refresh replaces the
 * data, load-more appends it, and set2View decides from the total whether more pages remain.
 * Videos in visible rows are paused on scroll, on pause and when another row starts, and stopped
 * when a row leaves the window.
 */
package com.velnevex.gaowei.fragment;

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

public class ShouCangListFragment extends BaseFragment {
    View rootView;
    ViewHolder holder;

    /**
     * Argument key under which newInstance stores the category that onCreateView reads.
     */
    private static final String TYPE = "classify";
    private static final String TYPE2 = "search";
    private static final String TYPE3 = "uid";
    private static final String IS_MY = "is_my";

    SearchListAdapter adapter;
    View foot;
    private boolean isCreate = false;
    private boolean doloading = false;
    /**
     * Set while a request is in flight; load-more requests are ignored while it is set.
     */
    private boolean isLoading = false;
    /**
     * Set by set2View once no further page is expected; blocks load-more until a later reply
     * clears it.
     */
    private boolean isEnd = false;
    /**
     * Static, so it is shared by every instance; load-more only fetches while it is true.
     */
    private static boolean moreFlag = true;
    /**
     * Category name sent to the server; stays null when the argument matches none of the five
     * names in onCreateView.
     */
    String sort;

    public static BaseFragment newInstance(String classify) {
        ShouCangListFragment fragment = new ShouCangListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, classify);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the detail screen's reply: key holds the edited item and key2 its row. The item
        // replaces the first realtimeinfo entry of that row, and only that row is redrawn. A pos
        // of -1 or an empty list leaves everything as is.
        if (requestCode == BaseActivity.REQUEST_FLUSH && resultCode == Activity.RESULT_OK && data != null) {
            ItemChildBean item2 = (ItemChildBean) data.getSerializableExtra("key");
            int pos = data.getIntExtra("key2", -1);
            if (pos != -1 && adapter.getData() != null && adapter.getData().size() != 0) {
                adapter.getData().get(pos).getRealtimeinfo().set(0, item2);
                adapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recycle_layout, container, false);
        holder = new ViewHolder(rootView);
        // getArguments() is used without a null check, so the fragment needs an arguments bundle
        // such as the one newInstance sets.
        final String type = getArguments().getString(TYPE);
        // Each of the five category names maps to a server sort string, e.g. 车圈 gives 朋友圈 and 资讯
        // gives 图文; the checks are exclusive, so at most one applies.
        if ("资讯".equals(type)) {
            sort = "图文";
        }
        if ("问答".equals(type)) {
            sort = "问答";
        }
        if ("短视频".equals(type)) {
            sort = "短视频";
        }
        if ("视频".equals(type)) {
            sort = "视频";
        }
        if ("车圈".equals(type)) {
            sort = "朋友圈";
        }
        return rootView;
    }

    @Override
    public void onPause() {
        pauseVideo();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Pauses the video in each attached row except the one at currentPosition, so the row that is
     * starting keeps playing; the adapter reaches this through callPause.
     */
    public void pauseVideo(int currentPosition) {
        int childCount = holder.c_list.getChildCount();
        for (int i = 0; i < childCount; i++) {
            int position = holder.c_list.getChildAdapterPosition(holder.c_list.getChildAt(i));
            if (position == currentPosition) {
                continue;
            }
            pauseByPosition(position);
        }
    }

    public void pauseVideo() {
        int childCount = holder.c_list.getChildCount();
        for (int i = 0; i < childCount; i++) {
            int position = holder.c_list.getChildAdapterPosition(holder.c_list.getChildAt(i));
            pauseByPosition(position);
        }
    }

    /**
     * Rows with no bound holder, or whose holder has no video view, are skipped.
     */
    public void pauseByPosition(int position) {
        SearchListAdapter.ViewHolder holder1 = (SearchListAdapter.ViewHolder) holder.c_list.findViewHolderForAdapterPosition(position);
        if (holder1 != null && holder1.videoview != null) {
            holder1.videoview.pause();
        }
    }


    private void initView() {
        holder.c_swipe.setColorSchemeResources(R.color.main_color);
        View emptyView = getLayoutInflater().inflate(R.layout.alivc_rv_cache_empty, null);
        TextView text = emptyView.findViewById(R.id.alivc_tv_title);
        text.setText("暂无数据");
        RecyclerView.LayoutManager manager;
        adapter = new SearchListAdapter(ShouCangListFragment.this, getContext(), new ArrayList<ListItemBean>(), "", null);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.addFooterView(getLayoutInflater().inflate(R.layout.loaded_over_view, null));
        // Short videos use a two-column grid; every other sort uses a vertical list that recycles
        // its children on detach.
        if ("短视频".equals(sort)) {
            manager = new GridLayoutManager(getActivity(), 2);
            holder.c_list.setLayoutManager(manager);
        } else {
            LinearLayoutManager manager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            manager1.setRecycleChildrenOnDetach(true);
            manager = manager1;
            holder.c_list.setLayoutManager(manager);
        }
        holder.c_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging or settling pauses every visible video; idle does nothing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        pauseVideo();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        pauseVideo();
                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Final copy so the attach listener can reach whichever manager was chosen.
        final RecyclerView.LayoutManager manager2 = manager;
        holder.c_list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // A row leaving the window has its video stopped outright, not just paused.
                int position = manager2.getPosition(view);
                SearchListAdapter.ViewHolder holder1 = (SearchListAdapter.ViewHolder) holder.c_list.findViewHolderForLayoutPosition(position);
                if (holder1 != null && holder1.videoview != null) {
                    holder1.videoview.stopPlayback();
                }
            }
        });
        // The adapter reports a row that starts playing through callPause, and a tap on an item
        // through jumpZx2detial, which opens the detail screen with this fragment and the row
        // position.
        adapter.setCallBack(new SearchListAdapter.CallBack() {
            @Override
            public void callPause(int position) {
                pauseVideo(position);
            }

            @Override
            public void jumpZx2detial(ItemChildBean bean, int pos) {
                ZiXunDetialActivity.start(ShouCangListFragment.this, bean, pos, false);
            }

            @Override
            public void showDelet(boolean canEdit, ItemChildBean bean, int position, boolean isCircle) {

            }
        });
        holder.c_list.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.setEnableLoadMore(true);
        //添加下拉刷新
        holder.c_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetInfo(false);
            }
        });
        //添加上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more fetches the next page only when no request is in flight, the end has
                // not been reached and moreFlag is set.
                if (isLoading) {
                } else {
                    if (isEnd) {
                    } else {
                        if (moreFlag) {
                            getNetInfo(true);
                        }
                    }
                }
            }
        }, holder.c_list);

        // Shows the spinner and loads the first page as soon as the views are ready.
        holder.c_swipe.setRefreshing(true);
        getNetInfo(false);
    }


    /**
     * setPageNext or setPageFirst moves the page before getPage and getRaw supply the page number
     * and page size. The CallBack built here takes its request id now, making this the latest
     * request.
     */
    private void getNetInfo(boolean more) {
        isLoading = true;
        if (more) {
            setPageNext();
        } else {
            doloading = true;
            setPageFirst();
        }
        HttpRequestHelper.listLFInfofavorite(getContext(), sort, String.valueOf(getPage()), String.valueOf(getRaw()), new CallBack(more));


    }

    /**
     * Null or empty data becomes an empty list. More pages remain only while the adapter holds
     * fewer items than total and this page was not empty; e.g. 20 held of 45 keeps load-more on,
     * while 45 of 45 or an empty page marks the end.
     */
    private void set2View(List<ListItemBean> data, boolean more, int total) {
        if (data == null || data.size() == 0) {
            data = new ArrayList<>();
        }
        if (more) {
            adapter.addData(data);
        } else
            adapter.setNewData(data);
        if (adapter.getData().size() < total && data.size() != 0) {
            isEnd = false;
            adapter.setEnableLoadMore(true);
            adapter.loadMoreComplete();
        } else {
            isEnd = true;
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd(true);
        }
        isLoading = false;
    }

    /**
     * Holds the two views that ButterKnife binds from the root view.
     */
    class ViewHolder {
        @BindView(R.id.c_list)
        RecyclerView c_list;
        @BindView(R.id.c_swipe)
        SwipeRefreshLayout c_swipe;

        ViewHolder(View bind) {
            ButterKnife.bind(this, bind);
        }
    }

    class CallBack implements HttpRequestHelper.CallBack<InfoResutl> {
        boolean loadMore;
        /**
         * The field initializer runs when the CallBack is built, so each request gets its own id;
         * isLatest then drops replies from requests that a newer one has replaced.
         */
        int request = newRequest();

        public CallBack(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        public void back(InfoResutl data) {
            if (!isLatest(request)) {
                return;
            }
            // The binding may already be cleared by the time the reply arrives.
            if (holder.c_swipe != null) {
                holder.c_swipe.setRefreshing(false);
            }
            set2View(data.getData(), loadMore, data.getTotal());
        }

        @Override
        public void error(String msg) {
            if (!isLatest(request)) {
                return;
            }
            if (holder.c_swipe != null) {
                holder.c_swipe.setRefreshing(false);
            }
            // A failed refresh turns load-more off; a failed page load marks the load-more footer
            // as ended.
            if (!loadMore) {
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(false);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

}
