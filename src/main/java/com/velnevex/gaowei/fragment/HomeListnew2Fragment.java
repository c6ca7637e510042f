/*
 * Shows one category's items in a pull-to-refresh RecyclerView and fetches pages over HTTP when
 * the user refreshes or scrolls to the end. The category comes from the arguments set by
 * newInstance. initView builds the adapter, an optional banner header and the listeners, then
 * starts the first load. getNetInfo picks the page, sends the request and passes a good reply to
 * set2View, which replaces or appends rows and decides whether paging goes on. The isLoading and
 * isEnd flags are shared by the load-more listener and these methods, so no page request starts
 * while one is in flight or after the last page.
 */
package com.velnevex.gaowei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.ZiXunDetialActivity;
import com.velnevex.gaowei.adapter.WhatAdapter;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.ListItemBean;
import com.velnevex.gaowei.bean.result.InfoResutl;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.view.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeListnew2Fragment extends BaseFragment {

    private static final String TYPE = "classify";
    private static boolean moreFlag = true;

    View rootView;
    ViewHolder holder;
    WhatAdapter adapter;
    String classify;
    private boolean isCreate = false;
    private boolean doloading = false;
    private boolean isLoading = false;
    private boolean isEnd = false;
    /**
     * The category is stored under the classify key and read back in onCreateView without a null
     * check, so the fragment needs the arguments this method supplies.
     */
    public static BaseFragment newInstance(String type) {
        HomeListnew2Fragment fragment = new HomeListnew2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recycle_layout, container, false);
        // The ViewHolder binds c_list and c_swipe at once, so both are ready when onViewCreated
        // runs initView.
        holder = new ViewHolder(rootView);
        classify = getArguments().getString(TYPE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        holder.c_swipe.setColorSchemeResources(R.color.main_color);
        // Tapping a row opens the detail screen with the first entry of that row's realtime info
        // list, so each row needs at least one entry.
        adapter = new WhatAdapter(R.layout.item_home2_new_layout, new ArrayList<>(), new WhatAdapter.CallBack() {
            @Override
            public void click(ListItemBean bean) {
                ZiXunDetialActivity.start(getActivity(), bean.getRealtimeinfo().get(0));
            }
        });
        adapter.setLoadMoreView(new CustomLoadMoreView());

        adapter.addFooterView(getLayoutInflater().inflate(R.layout.loaded_over_view, null));
        // Header banner image depends on the category
        View topview=getLayoutInflater().inflate(R.layout.item_home2_top_layout, null);
        ImageView top_cm1=topview.findViewById(R.id.cm1_img);
        // Only these five category names get the banner header. Any other classify, including
        // null, adds no header.
        if("物流".equals(classify)){
            top_cm1.setImageResource(R.mipmap.wuliu);
            adapter.addHeaderView(topview);
        }else if("整备".equals(classify)){
            top_cm1.setImageResource(R.mipmap.ziding);
            adapter.addHeaderView(topview);
        }else if("线下网点服务".equals(classify)){
            top_cm1.setImageResource(R.mipmap.daili);
            adapter.addHeaderView(topview);
        }else if("查验".equals(classify)){
            top_cm1.setImageResource(R.mipmap.jiancha);
            adapter.addHeaderView(topview);
        }else if("车务".equals(classify)){
            top_cm1.setImageResource(R.mipmap.chewu);
            adapter.addHeaderView(topview);
        }

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // When the list is detached, its rows go back to the recycled view pool.
        llm.setRecycleChildrenOnDetach(true);
        holder.c_list.setLayoutManager(llm);
        holder.c_list.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        holder.c_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetInfo(false);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A new page is requested only when no request is in flight and the last reply did
                // not end paging.
                if (!isLoading && !isEnd && moreFlag) {
                    getNetInfo(true);
                }
            }
        }, holder.c_list);
        // The spinner is turned on by hand because this first load starts from code, not from a
        // pull.
        holder.c_swipe.setRefreshing(true);
        getNetInfo(false);
    }

    /**
     * With loadMore true, the next page is fetched and appended. With false, paging resets to the
     * first page and the list is replaced. isLoading is set here and cleared in set2View.
     */
    private void getNetInfo(final boolean loadMore) {
        isLoading = true;
        // Both callbacks return early, leaving the spinner and the list as they are, when
        // isLatest(request) is false for this token.
        final int request = newRequest();
        if (loadMore) {
            // The page moves before the request, so getPage() below sends the new number.
            setPageNext();
        } else {
            doloading = true;
            setPageFirst();
        }
        HttpRequestHelper.listInfo(getContext(), classify, String.valueOf(getPage()), String.valueOf(getRaw()), new HttpRequestHelper.CallBack<InfoResutl>() {
            @Override
            public void back(InfoResutl resutl) {
                if (!isLatest(request))
                    return;
                if (holder.c_swipe != null)
                    holder.c_swipe.setRefreshing(false);
                set2View(resutl.getData(), loadMore, resutl.getTotal());
            }

            @Override
            public void error(String msg) {
                if (!isLatest(request))
                    return;
                if (holder.c_swipe != null)
                    holder.c_swipe.setRefreshing(false);
                // A failed refresh turns load-more off until a later good reply turns it back on
                // in set2View. A failed page load shows the end state instead.
                if (!loadMore) {
                    adapter.loadMoreComplete();
                    adapter.setEnableLoadMore(false);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    private void set2View(List<ListItemBean> data, boolean more, int total) {
        // A null or empty page becomes an empty list, so addData, setNewData and the size checks
        // below always get a non-null list.
        if (data == null || data.size() == 0) {
            data = new ArrayList<>();
        }
        if (more) {
            adapter.addData(data);
        } else {
            adapter.setNewData(data);
        }
        // More pages remain only when the adapter holds fewer rows than total and this page was
        // not empty. For example, with total 25, pages of 10 and 10 leave 20 rows and load-more
        // stays on. A third page of 5 brings it to 25 and ends paging. An empty page ends paging
        // even when total is higher.
        if (adapter.getData().size() < total && data.size() != 0) {
            isEnd = false;
            adapter.setEnableLoadMore(true);
            adapter.loadMoreComplete();
        } else {
            isEnd = true;
            adapter.setEnableLoadMore(false);
            // loadMoreEnd(true) hides the load-more view instead of showing its end state.
            adapter.loadMoreEnd(true);
        }
        isLoading = false;
    }

    static class ViewHolder {
        @BindView(R.id.c_list)
        RecyclerView c_list;
        @BindView(R.id.c_swipe)
        SwipeRefreshLayout c_swipe;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
