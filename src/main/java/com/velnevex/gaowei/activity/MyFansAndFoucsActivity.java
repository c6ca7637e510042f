/*
 * Shows a paged list of users for one uid, either that user's fans or the accounts they follow, as
 * chosen by a boolean extra that the two start methods set. onCreate sets up the adapter, the
 * pull-to-refresh and the load-more listener, then fetches the first page. getNetInfo picks the
 * request from isFans and the paging offset, and both callbacks pass the result to set2View. The
 * flags isLoading and isEnd are shared by these steps and decide whether the load-more listener
 * may start another request.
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
import com.velnevex.gaowei.adapter.FansAndFocusAdapter;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.bean.result.FansResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.util.Sys;
import com.velnevex.gaowei.view.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *我的粉丝和关注页
 */

public class MyFansAndFoucsActivity extends BaseActivity {
    @BindView(R.id.fl_list)
    RecyclerView fl_list;
    @BindView(R.id.fl_swipe)
    SwipeRefreshLayout fl_swipe;

    FansAndFocusAdapter adapter;
    private boolean isLoading = false;
    /**
     * set2View sets this when a page comes back with fewer than 10 rows, and load-more requests
     * stop until a full page arrives again.
     */
    private boolean isEnd = false;
    private static boolean moreFlag = true;
    boolean isFans = false;
    String uid;

    /**
     * With "key" set to true, onCreate requests the fans of uid, which is passed as "key2".
     */
    public static void start2Fans(Activity activity, String uid) {
        Intent intent = new Intent(activity,MyFansAndFoucsActivity.class);
        intent.putExtra("key", true);
        intent.putExtra("key2",uid);
        activity.startActivity(intent);
    }

    /**
     * Like start2Fans, but "key" set to false selects the followed list.
     */
    public static void start2Focus(Activity activity, String uid) {
        Intent intent = new Intent(activity,MyFansAndFoucsActivity.class);
        intent.putExtra("key", false);
        intent.putExtra("key2",uid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_layout);
        // If the extra is missing it falls back to false, so the screen then lists followed
        // accounts.
        isFans = getIntent().getBooleanExtra("key", false);
        uid = getIntent().getStringExtra("key2");
        if (isFans)
            initTitle("我的粉丝");
        else
            initTitle("我的关注");
        // fl_list and fl_swipe are null before this call, so the view setup below must stay after
        // it.
        ButterKnife.bind(this);

        fl_swipe.setColorSchemeResources(R.color.main_color);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        fl_list.setLayoutManager(layoutManager);
        adapter = new FansAndFocusAdapter(this, new ArrayList<UserInfoBean>());
        adapter.setLoadMoreView(new CustomLoadMoreView());
        fl_list.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Sys.out("应该加载更多");
                // The listener can fire again while a page is still loading, and these flags drop
                // those repeat calls.
                if (!isLoading && !isEnd & moreFlag)//没有在加载中，且也没有获取完毕数据
                    getNetInfo(true);
            }
        }, fl_list);
        fl_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetInfo(false);
            }
        });
        fl_swipe.setRefreshing(true);

        getNetInfo(false);
    }

    private void getNetInfo(boolean ismore) {
        // Set before each request and cleared in set2View or on an error. It keeps load-more from
        // starting a second request while one is pending.
        isLoading = true;
        String offset ;
        // Load-more continues from the offset of the last row now in the adapter, while a refresh
        // or the first load sends "top" to start over. For example, after a first page of 10 rows
        // the next request uses the tenth row's offset.
        if (ismore) {
            offset = adapter.getData().get(adapter.getData().size()-1).getOffset();
        } else {
            offset = "top";
        }
        if (isFans) {
            HttpRequestHelper.getTaFans(MyFansAndFoucsActivity.this, uid, offset, new HttpRequestHelper.CallBack<FansResult>() {
                @Override
                public void back(FansResult result) {
                    // This skips the spinner when fl_swipe is null, as it is after unbinding.
                    if (fl_swipe != null)
                        fl_swipe.setRefreshing(false);
                    set2View(result.getData(), ismore);
                }

                @Override
                public void error(String message) {
                    if (fl_swipe != null)
                        fl_swipe.setRefreshing(false);
                    // On success set2View clears this flag, so it must be cleared here too, or a
                    // later scroll or refresh could never request again.
                    isLoading = false;
                    // Only a failed load-more marks the footer as failed; a failed refresh keeps
                    // the old rows.
                    if (ismore)
                        adapter.loadMoreFail();
                }
            });
        } else {
            HttpRequestHelper.getTaFocus(MyFansAndFoucsActivity.this, uid, offset, new HttpRequestHelper.CallBack<FansResult>() {
                @Override
                public void back(FansResult result) {
                    if (fl_swipe != null)
                        fl_swipe.setRefreshing(false);
                    set2View(result.getData(), ismore);
                }

                @Override
                public void error(String message) {
                    if (fl_swipe != null)
                        fl_swipe.setRefreshing(false);
                    isLoading = false;
                    if (ismore)
                        adapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * Applies one page: it appends on load-more, replaces all rows on refresh, then uses the page
     * size to decide whether more pages may exist.
     */
    private void set2View(List<UserInfoBean> list, boolean isMore) {
        // A null page is treated as empty, so it also counts as the end of the list.
        if (list == null)
            list = new ArrayList<>();
        isLoading = false;
        if (isMore)
            adapter.addData(list);
        else
            adapter.setNewData(list);
        // A page shorter than 10 rows counts as the last one. For example, 7 rows sets isEnd and
        // shows the end footer, while 10 rows keeps load-more on for the next page.
        if (list.size() < 10) {
            isEnd = true;
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd(true);
        } else {
            isEnd = false;
            adapter.setEnableLoadMore(true);
            adapter.loadMoreComplete();
        }
    }

}
