/*
 * Shows a paged list of the users who follow, or are followed by, the user whose uid arrives in
 * the intent. The boolean extra picks both the title and which HttpRequestHelper call getNetInfo
 * makes. A refresh asks from offset "top", and paging asks from the last row's offset. Replies
 * return through the inner CallBack, which stops the spinner and passes the data to set2View,
 * where a page under ten rows ends paging. isLoading and isEnd keep load-more from firing while a
 * request is running or after the end.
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

public class FansAndFoucsActivity extends BaseActivity {


    @BindView(R.id.fl_swipe)
    SwipeRefreshLayout fl_swipe;
    @BindView(R.id.fl_list)
    RecyclerView fl_list;
    FansAndFocusAdapter adapter;

    /**
     * true shows followers and false shows followed users. A missing extra means followed users.
     */
    boolean isFans = false;
    String uid;


    private boolean isLoading = false;
    private boolean isEnd = false;
    /**
     * Static, so it is shared by every instance of this screen. Load-more stays blocked whenever
     * it is false.
     */
    private static boolean moreFlag = true;


    /**
     * "key" carries the list choice and "key2" the uid whose list is shown.
     */
    public static void start2Fans(Activity activity, String uid) {
        Intent intent = new Intent(activity, FansAndFoucsActivity.class);
        intent.putExtra("key", true);
        intent.putExtra("key2", uid);
        activity.startActivity(intent);
    }

    public static void start2Focus(Activity activity, String uid) {
        Intent intent = new Intent(activity, FansAndFoucsActivity.class);
        intent.putExtra("key", false);
        intent.putExtra("key2", uid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_layout);
        isFans = getIntent().getBooleanExtra("key", false);
        uid = getIntent().getStringExtra("key2");
        if (isFans) {
            initTitle("他的粉丝");
        } else {
            initTitle("他的关注");
        }
        ButterKnife.bind(this);
        fl_swipe.setColorSchemeResources(R.color.main_color);
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layout.setRecycleChildrenOnDetach(true);
        fl_list.setLayoutManager(layout);
        adapter = new FansAndFocusAdapter(this, new ArrayList<UserInfoBean>());
        adapter.setLoadMoreView(new CustomLoadMoreView());
        fl_list.setAdapter(adapter);
        //为RecyclerView设置加载更多监听
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Sys.out("应该加载更多");
                // Ignores the trigger while a request is running, after a short page, or while
                // moreFlag is off.
                if (isLoading || isEnd || !moreFlag) return;
                getNetInfo(true);
            }
        }, fl_list);

        fl_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetInfo(false);
            }
        });

        // Shows the spinner for the first load, which is a refresh from the top.
        fl_swipe.setRefreshing(true);
        getNetInfo(false);
    }


    private void getNetInfo(final boolean loadMore) {
        // Set before the request goes out. set2View clears it on a reply and error() clears it on
        // failure.
        isLoading = true;
        String offset;
        //加载更多时 offset 取最后一条的
        if (loadMore) {
            // Needs at least one row. The next page starts after the last row's offset.
            offset = adapter.getData().get(adapter.getData().size() - 1).getOffset();
        } else {
            //刷新时 offset 为 top
            offset = "top";
        }
        if (isFans) {
            HttpRequestHelper.getTaFans(this, uid, offset, new CallBack(loadMore));
        } else {
            HttpRequestHelper.getTaFocus(this, uid, offset, new CallBack(loadMore));
        }
    }


    class CallBack implements HttpRequestHelper.CallBack<FansResult> {
        boolean loadMore;

        public CallBack(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        public void back(FansResult obj) {
            // Guarded so that a reply arriving while the view reference is null does not crash.
            if (null != fl_swipe) {
                fl_swipe.setRefreshing(false);
            }
            // getData may be null, and set2View treats that as an empty page.
            set2View(obj.getData(), loadMore);
        }

        @Override
        public void error(String msg) {
            if (null != fl_swipe) {
                fl_swipe.setRefreshing(false);
            }
            isLoading = false;
            // A failed refresh keeps the current rows. Only a failed page load shows the retry
            // footer.
            if (loadMore) {
                adapter.loadMoreFail();
            }
        }
    }

    private void set2View(List<UserInfoBean> beans, boolean loadMore) {
        if (beans == null) beans = new ArrayList<>();
        isLoading = false;
        if (loadMore) {
            adapter.addData(beans);
        } else {
            adapter.setNewData(beans);
        }
        // Example: 7 rows sets isEnd and turns paging off. Exactly 10 rows keeps paging on, and a
        // later page of 0 to 9 rows ends it.
        if (beans.size() < 10) {
            //当前从服务端拿到的数量小于10，说明从服务端拉取的数据有问题或者数据本身就只有这么多了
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
