/*
 * Shows one category's list in a pull-to-refresh RecyclerView with an empty-state view, and pages
 * over HTTP on refresh and on scrolling to the end. initView builds the adapter and listeners and
 * starts the first load. getNetInfo requests a page, and set2View replaces or appends rows and
 * decides whether paging goes on, with isLoading and isEnd guarding the load-more listener. Rows
 * can also change from outside: onActivityResult writes back items returned by screens opened from
 * the list. The adapter is registered on the default EventBus from initView until onDestroyView.
 */
package com.velnevex.gaowei.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.adapter.HomeListAdapter;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.ListItemBean;
import com.velnevex.gaowei.bean.result.InfoResutl;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.sortvideo.Play2Activity;
import com.velnevex.gaowei.view.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeListnewFragment extends BaseFragment {

    private static final String TYPE = "classify";
    private static boolean moreFlag = true;

    View rootView;
    ViewHolder holder;
    HomeListAdapter adapter;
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
        HomeListnewFragment fragment = new HomeListnewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recycle_layout, container, false);
        holder = new ViewHolder(rootView);
        classify = getArguments().getString(TYPE);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Write the item updated by the opened screen back into the list
        if (requestCode == BaseActivity.REQUEST_FLUSH && resultCode == Activity.RESULT_OK && null != data) {
            // For REQUEST_FLUSH, the extra key holds one child item and key2 holds its row. A
            // missing key2 gives -1, and then nothing changes. Only the first entry of the row's
            // realtime info list is replaced.
            ItemChildBean bean = (ItemChildBean) data.getSerializableExtra("key");
            int position = data.getIntExtra("key2", -1);
            if (position != -1 && null != adapter.getData()) {
                // The bound check skips a row index that no longer exists, for example after a
                // refresh left fewer rows.
                if (position < adapter.getData().size()) {
                    adapter.getData().get(position).getRealtimeinfo().set(0, bean);
                    adapter.notifyItemChanged(position);
                }
            }
        } else if (requestCode == BaseActivity.REQUEST_FLUSH_ITEM2 && resultCode == Activity.RESULT_OK && null != data) {
            // For REQUEST_FLUSH_ITEM2, the row index travels inside the returned PassBean, and its
            // whole list replaces the row's realtime info.
            Play2Activity.PassBean bean = (Play2Activity.PassBean) data.getSerializableExtra("key");
            int position = bean.positio;
            if (position != -1 && null != adapter.getData()) {
                if (position < adapter.getData().size()) {
                    adapter.getData().get(position).setRealtimeinfo(bean.list);
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        holder.c_swipe.setColorSchemeResources(R.color.main_color);
        View view = getLayoutInflater().inflate(R.layout.alivc_rv_cache_empty, null);
        TextView textView = view.findViewById(R.id.alivc_tv_title);
        // This title text sits in the empty view that the adapter shows once setEmptyView below is
        // called and the data list is empty.
        textView.setText("暂无数据");
        adapter = new HomeListAdapter(getContext(), this, new ArrayList<>());
        // The adapter hears the favourite changes posted by the circle detail screen.
        EventBus.getDefault().register(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.addFooterView(getLayoutInflater().inflate(R.layout.loaded_over_view, null));
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // When the list is detached, its rows go back to the recycled view pool.
        llm.setRecycleChildrenOnDetach(true);
        holder.c_list.setLayoutManager(llm);
        holder.c_list.setAdapter(adapter);
        adapter.setEmptyView(view);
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
        // stays on. A third page of 5 reaches 25 and ends paging. An empty page ends paging even
        // when total is higher.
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

    @Override
    public void onDestroyView() {
        // This pairs with the register in initView. Without it, the default EventBus would keep
        // holding the adapter, and the fragment passed into it, after the view is gone.
        EventBus.getDefault().unregister(adapter);
        super.onDestroyView();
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
