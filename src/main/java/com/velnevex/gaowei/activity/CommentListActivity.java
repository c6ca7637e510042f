/*
 * Shows a paged list of ListItemBean entries fetched by listLFInfoComment. Swipe-to-refresh loads
 * the first page and scrolling loads the next, using the page counters kept by BaseActivity.
 * set2View appends or replaces rows and stops paging once the list reaches the server total or a
 * page is empty. Tapping a row opens a detail screen chosen by its sort. A short-video screen can
 * return an updated list, which onActivityResult writes back into that row.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.adapter.CommentListAdapter;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.bean.ListItemBean;
import com.velnevex.gaowei.bean.result.InfoResutl;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.sortvideo.Play2Activity;
import com.velnevex.gaowei.view.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示评论列表
 */
public class CommentListActivity extends BaseActivity {
    @BindView(R.id.c_list)
    RecyclerView c_list;
    @BindView(R.id.c_swipe)
    SwipeRefreshLayout c_swipe;
    private boolean isCreate = false;
    private boolean doloading = false;
    /**
     * True from the start of a request until set2View finishes; it gates load-more.
     */
    private boolean isLoading = false;
    /**
     * Set when the list has reached the total or a page came back empty.
     */
    private boolean isEnd = false;

    CommentListAdapter adapter;
    /**
     * Being static, this value is shared by every instance; load-more runs only while it is true.
     */
    private static boolean moreFlag = true;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_layout);
        ButterKnife.bind(this);
        initTitle("评论");
        // The adapter reports the tapped row and its position, and jump uses the position for the
        // short-video result.
        adapter = new CommentListAdapter(CommentListActivity.this, new ArrayList<ListItemBean>(), new CommentListAdapter.CallBack() {
            @Override
            public void call(ListItemBean bean, int position) {
                jump(bean, position);
            }
        });
        adapter.setLoadMoreView(new CustomLoadMoreView());
        LinearLayoutManager manager = new LinearLayoutManager(CommentListActivity.this, LinearLayoutManager.VERTICAL, false);
        c_list.setLayoutManager(manager);
        c_list.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        c_swipe.setColorSchemeResources(R.color.main_color);
        // A pull resets to the first page and replaces the list.
        c_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetInfo(false);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoading || isEnd || !moreFlag) {
                    return;
                }
                getNetInfo(true);
            }
        }, c_list);
        // The spinner is shown for the first load; both callbacks turn it off.
        c_swipe.setRefreshing(true);
        getNetInfo(false);
    }

    /**
     * 跳转详情页面
     *
     * @param bean
     */
    private void jump(ListItemBean bean, int position) {
        // The sort string picks the detail screen, which is given the first element of
        // getRealtimeinfo. An unknown sort does nothing.
        String sort = bean.getSort();
        if ("图文".equals(sort)) {
            ZiXunDetialActivity.start(this, bean.getRealtimeinfo().get(0));
        } else if ("朋友圈".equals(sort)) {
            QuanZiDetialActivity.start(this, bean.getRealtimeinfo().get(0));
        } else if ("视频".equals(sort)) {
            VidoeDetialActivity.start(this, bean.getRealtimeinfo().get(0));
        } else if ("短视频".equals(sort)) {
            Play2Activity.start(this, bean.getRealtimeinfo().get(0).getRealtimeinfoid(), "", bean.getRealtimeinfo(), 0, position);
        } else if ("问答".equals(sort)) {
            WenDaDetialActivity.start(this, bean.getRealtimeinfo().get(0));
        }
    }

    /**
     * 从网络获取数据
     *
     * @param loadMore 是否是加载更多
     */
    private void getNetInfo(final boolean loadMore) {
        isLoading = true;
        // Load-more advances the page counter, while a refresh or first load resets it before
        // getPage and getRaw are read for the request.
        if (loadMore) {
            setPageNext();
        } else {
            doloading = true;
            setPageFirst();
        }
        HttpRequestHelper.listLFInfoComment(this, String.valueOf(getPage()), String.valueOf(getRaw()), new HttpRequestHelper.CallBack<InfoResutl>() {
            @Override
            public void back(InfoResutl resutl) {
                // The null check covers a callback arriving when c_swipe is not bound.
                if (c_swipe != null) {
                    c_swipe.setRefreshing(false);
                }
                set2View(resutl.getData(), loadMore, resutl.getTotal());
            }

            @Override
            public void error(String msg) {
                if (c_swipe != null) {
                    c_swipe.setRefreshing(false);
                }
                // A failed first load disables load-more; a failed page marks loading as ended for
                // the footer.
                if (!loadMore) {
                    adapter.loadMoreComplete();
                    adapter.setEnableLoadMore(false);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    /**
     * A null page is turned into an empty list, so the adapter calls get a list and the end test
     * sees zero rows. Example: with a total of 25, an adapter holding 20 rows after a non-empty
     * page keeps paging. Once it holds 25, 25 < 25 fails and paging ends, with loadMoreEnd(true)
     * hiding the end view.
     */
    private void set2View(List<ListItemBean> data, boolean loadMore, int total) {
        if (data == null || data.size() == 0) {
            data = new ArrayList<>();
        }
        if (loadMore) {
            adapter.addData(data);
        } else {
            adapter.setNewData(data);
        }
        if (adapter.getData().size() < total && data.size() != 0) {
            isEnd = false;
            adapter.setEnableLoadMore(true);
            adapter.loadMoreComplete();
        } else {
            isEnd = true;
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd(true);
        }
        // Cleared only after the adapter is updated, so load-more cannot start while rows are
        // being added.
        isLoading = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_FLUSH_ITEM2 that carry data are handled. The returned
        // PassBean's positio is the row to refresh and -1 means none; that row's realtimeinfo is
        // replaced and only that row is redrawn.
        if (requestCode == REQUEST_FLUSH_ITEM2 && resultCode == RESULT_OK && data != null) {
            Play2Activity.PassBean bean = (Play2Activity.PassBean) data.getSerializableExtra("key");
            int p = bean.positio;
            if (p != -1) {
                adapter.getData().get(p).setRealtimeinfo(bean.list);
                adapter.notifyItemChanged(p);
            }
        }
    }
}
