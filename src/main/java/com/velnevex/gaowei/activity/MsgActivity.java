/*
 * Shows the user's message list with pull-to-refresh and paged loading, and opens the content a
 * message points to. getNetInfo fetches a page from getMyMessageList, and set2View writes the
 * result into the adapter. isLoading and isEnd are shared between them and keep load-more from
 * firing twice or after the list has run out. Tapping reply on an item queries its content by
 * object key, and jump picks the detail screen from the item's sort label.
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
import com.velnevex.gaowei.adapter.MsgAdapter;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.bean.ListItemBean;
import com.velnevex.gaowei.bean.MsgBean;
import com.velnevex.gaowei.bean.result.InfoResutl;
import com.velnevex.gaowei.bean.result.MsgResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.sortvideo.Play2Activity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity {
    @BindView(R.id.fl_list)
    RecyclerView fl_list;
    MsgAdapter adapter;

    @BindView(R.id.fl_swipe)
    SwipeRefreshLayout fl_swipe;


    /**
     * Starts the screen for a result with REQUEST_FLUSH, so the caller receives the RESULT_OK that
     * onCreate sets whenever this screen closes.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, MsgActivity.class), REQUEST_FLUSH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_layout);
        initTitle("消息");
        ButterKnife.bind(this);

        setResult(Activity.RESULT_OK);
        fl_swipe.setColorSchemeResources(R.color.main_color);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        manager.setRecycleChildrenOnDetach(true);
        fl_list.setLayoutManager(manager);

        adapter = new MsgAdapter(this, new ArrayList<MsgBean>(), new MsgAdapter.CallBack() {
            @Override
            public void replay(MsgBean bean, int position) {
                searchById(bean);

            }

        });
        fl_list.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skips the request while one is in flight, or after an empty page has marked the
                // end.
                if (!isEnd && !isLoading) {
                    getNetInfo(true);
                }
            }
        });
        fl_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetInfo(false);
            }
        });
        // Turns the spinner on by hand for the first load, since setRefreshing does not call the
        // refresh listener.
        fl_swipe.setRefreshing(true);
        getNetInfo(false);
    }

    private void searchById(MsgBean bean) {
        showloading();
        HttpRequestHelper.queryByInfoID(this, bean.getObjectKey(), new HttpRequestHelper.CallBack<InfoResutl>() {
            @Override
            public void back(InfoResutl infoResutl) {
                dismissloading();
                jump(infoResutl);
            }

            @Override
            public void error(String msg) {
                dismissloading();
            }
        });
    }

    private void jump(InfoResutl infoResutl) {
        List<ListItemBean> list = infoResutl.getData();
        // A null or empty result does nothing, and the loading indicator has already been
        // dismissed.
        if (list == null || list.size() == 0) {
            return;
        }
        ListItemBean bean = list.get(0);
        // Only the first item is used; each sort label opens a different detail activity with the
        // first realtimeinfo entry, and an unmatched label opens nothing.
        if ("图文".equals(bean.getSort())) {
            ZiXunDetialActivity.start(this, bean.getRealtimeinfo().get(0));
            return;
        }
        if ("朋友圈".equals(bean.getSort())) {
            QuanZiDetialActivity.start(this, bean.getRealtimeinfo().get(0));
            return;
        }
        if ("视频".equals(bean.getSort())) {
            VidoeDetialActivity.start(this, bean.getRealtimeinfo().get(0));
            return;
        }
        if ("短视频".equals(bean.getSort())) {
            // Play2Activity also receives the first entry's id and the whole realtimeinfo list,
            // starting at index 0.
            Play2Activity.start(this, bean.getRealtimeinfo().get(0).getRealtimeinfoid(), "", bean.getRealtimeinfo(), 0, -1);
            return;
        }
        if ("问答".equals(bean.getSort())) {
            WenDaDetialActivity.start(this, bean.getRealtimeinfo().get(0));
            return;
        }

    }


    private static boolean moreFlag = true;
    private boolean isLoading = false, isEnd = false;

    //联网获取信息列表
    private void getNetInfo(boolean isLoadMore) {
        isLoading = true;
        // A refresh sends "top" and resets isEnd; load-more sends the offset of the last item now
        // in the adapter, so each page continues from where the list ends.
        String mOffset = "top";
        if (isLoadMore) {
            //更多
            List<MsgBean> list = adapter.getData();
            MsgBean bean = list.get(list.size() - 1);
            mOffset = bean.getOffset();
        } else {
            //刷新
            isEnd = false;
            mOffset = "top";
        }

        HttpRequestHelper.getMyMessageList(this, mOffset, new HttpRequestHelper.CallBack<MsgResult>() {
            @Override
            public void back(MsgResult rd) {
                // The null check covers an answer that arrives after the views were unbound.
                if (fl_swipe != null) {
                    fl_swipe.setRefreshing(false);
                }
                set2View(rd.getData(), isLoadMore);
            }

            @Override
            public void error(String msg) {
                if (fl_swipe != null) {
                    fl_swipe.setRefreshing(false);
                }
                // Clearing isLoading allows a retry; after a failed refresh the existing list is
                // left unchanged.
                isLoading = false;
                if (isLoadMore) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void set2View(List<MsgBean> data, boolean isLoadMore) {
        // A null page is treated as empty, which ends paging.
        if (data == null) {
            data = new ArrayList<>();
        }
        isLoading = false;
        if (isLoadMore) {
            adapter.addData(data);
            adapter.loadMoreComplete();
        } else {
            adapter.setNewData(data);
        }
        // Any empty page, including an empty refresh, sets isEnd and turns load-more off; for
        // example, a refresh that returns 0 items leaves an empty list with paging disabled.
        if (data.size() == 0) {
            isEnd = true;
            adapter.loadMoreEnd();
            adapter.setEnableLoadMore(false);
        }

    }


}
