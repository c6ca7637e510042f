/*
 * Shows a paged, pull-to-refresh list of posts for one category, optionally narrowed by a search
 * key and a user id, and pauses inline videos while the list scrolls. onCreateView reads the
 * arguments into search, consumerid, isMy and sort, and onViewCreated then builds the adapter and
 * listeners and starts the first load. getNetInfo picks the endpoint and page, and CallBack drops
 * stale replies and hands the data to set2View, which decides whether more pages can be loaded.
 * The flags isLoading and isEnd gate load-more, and owner-only dialogs let the user edit an item
 * or delete it, which removes it from the adapter at once.
 */
package com.velnevex.gaowei.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.SendArticleEditActivity;
import com.velnevex.gaowei.activity.SendCircleEditActivity;
import com.velnevex.gaowei.activity.ZiXunDetialActivity;
import com.velnevex.gaowei.adapter.SearchListAdapter;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.ListItemBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.bean.result.InfoResutl;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.view.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemListnewFragment extends BaseFragment {
    private boolean isCreate = false;
    private boolean doloading = false;
    /**
     * Set true when a request starts and false once set2View finishes; together with isEnd it
     * keeps load-more from firing twice or past the last page.
     */
    private boolean isLoading = false;
    private static final String TYPE = "classify";
    private static final String TYPE2 = "search";
    private static final String TYPE3 = "uid";
    private static final String IS_MY = "is_my";
    ViewHolder holder;
    View rootView, foot;
    SearchListAdapter adapter;
    String sort, search, consumerid;
    private boolean isEnd = false;
    boolean isMy;
    /**
     * Static, so it is shared by every instance of this fragment; load-more only proceeds while it
     * is true.
     */
    private static boolean moreFlag = true;

    /**
     * key becomes the search text, classify the category label and uid the user whose posts are
     * listed.
     */
    public static ItemListnewFragment newInstance(String key, String classify, boolean isMy, String uid) {
        ItemListnewFragment fragment = new ItemListnewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, classify);
        bundle.putString(TYPE2, key);
        bundle.putString(TYPE3, uid);
        bundle.putBoolean(IS_MY, isMy);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned intent carries the edited child in extra key and the row position in key2;
        // the first child of that row's realtimeinfo list is replaced, and only that row is
        // redrawn.
        if (requestCode == BaseActivity.REQUEST_FLUSH && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ItemChildBean bean = (ItemChildBean) data.getSerializableExtra("key");
                int pos = data.getIntExtra("key2", -1);
                if (pos != -1) {
                    if (adapter.getData() != null && adapter.getData().size() != 0) {
                        adapter.getData().get(pos).getRealtimeinfo().set(0, bean);
                        adapter.notifyItemChanged(pos);
                    }
                }
            }
        }

        // An OK result with data for this request code reloads from the first page, which replaces
        // all loaded pages.
        if (requestCode == BaseActivity.REQUEST_FLUSH_ITEM2 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // 刷新
                getNetInfo(false);
            }
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recycle_layout, container, false);
        holder = new ViewHolder(rootView);
        // Arguments are read here, so they are read again each time the view is rebuilt.
        search = getArguments().getString(TYPE2);
        consumerid = getArguments().getString(TYPE3);
        String type = getArguments().getString(TYPE);
        isMy = getArguments().getBoolean(IS_MY, false);
        // For one's own list with a logged-in user, the logged-in uid overrides the uid argument,
        // so getNetInfo takes the personal endpoint with that uid.
        if (isMy && BaseApplication.getApp().getInfoBean() != null) {
            consumerid = BaseApplication.getApp().getInfoBean().getUid();
        }

        // Each known category label maps to the sort value sent to the server; any other label
        // leaves sort as it was, which is null on first creation.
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
            sort = "朋友圈";// 参数
        }


        return rootView;
    }

    @Override
    public void onPause() {
        // Videos are paused before the base pause, so none keeps playing once the fragment leaves
        // the foreground.
        pauseVideo();
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }


    /**
     * Pauses every attached row except the one at the given adapter position; with rows 3 to 6 on
     * screen and position 4, rows 3, 5 and 6 are paused.
     */
    public void pauseVideo(int position) {

        int count = holder.c_list.getChildCount();
        for (int i = 0; i < count; i++) {
            int chilPosition_small = holder.c_list.getChildAdapterPosition(holder.c_list.getChildAt(i));
            if (chilPosition_small != position) {
                pauseByPosition(chilPosition_small);
            }
        }
    }

    /**
     * Pauses the video of every row currently attached to the list.
     */
    public void pauseVideo() {
        int count = holder.c_list.getChildCount();
        for (int i = 0; i < count; i++) {
            int chilPosition_small = holder.c_list.getChildAdapterPosition(holder.c_list.getChildAt(i));
            pauseByPosition(chilPosition_small);
        }

    }

    /**
     * Only rows that have an on-screen holder and carry a video view are affected.
     */
    public void pauseByPosition(int position) {
        SearchListAdapter.ViewHolder viewHolder = (SearchListAdapter.ViewHolder) holder.c_list.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder.videoview != null) {
            viewHolder.videoview.pause();
        }
    }


    private void initView() {
        holder.c_swipe.setColorSchemeResources(R.color.main_color);

        // The adapter shows this view when it holds no items; its text is set here in code.
        View emptyView = getLayoutInflater().inflate(R.layout.alivc_rv_cache_empty, null);
        TextView textView = emptyView.findViewById(R.id.alivc_tv_title);
        textView.setText("暂无数据");

        final RecyclerView.LayoutManager manager;

        adapter = new SearchListAdapter(this, getContext(), new ArrayList<>(), search, consumerid);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.addFooterView(getLayoutInflater().inflate(R.layout.loaded_over_view, null));
        // Short videos use a two-column grid; every other sort, including a null one, uses a
        // vertical list.
        if ("短视频".equals(sort)) {
            manager =  new GridLayoutManager(getActivity(), 2);

            holder.c_list.setLayoutManager(manager);
        } else {
            manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            ((LinearLayoutManager) manager).setRecycleChildrenOnDetach(true);
            holder.c_list.setLayoutManager(manager);
        }

        holder.c_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging or settling pauses all visible videos, and reaching idle leaves them
                // paused.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        pauseVideo();
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        pauseVideo();
                        break;
                }


            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


        // 离开窗口的条目停止播放
        holder.c_list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // The position comes from the layout manager and the holder is looked up by layout
                // position; the video is stopped, not just paused, because its row has left the
                // window.
                int position = manager.getPosition(view);
                SearchListAdapter.ViewHolder viewHolder = (SearchListAdapter.ViewHolder) holder.c_list.findViewHolderForLayoutPosition(position);
                if (viewHolder != null) {
                    if (viewHolder.videoview != null) {
                        viewHolder.videoview.stopPlayback();
                    }
                }

            }
        });



        // The adapter calls back into the fragment when one video starts, so the others are
        // paused, when a row is opened, and when a delete is asked for.
        adapter.setCallBack(new SearchListAdapter.CallBack() {

            @Override
            public void callPause(int position) {
                pauseVideo(position);
            }

            @Override
            public void jumpZx2detial(ItemChildBean bean, int position) {
                ZiXunDetialActivity.start(ItemListnewFragment.this, bean, position,isMy);
            }

            @Override
            public void showDelet(boolean canEdit,ItemChildBean bean, int position,boolean isCircle) {
                // Outside the user's own list the request is ignored; canEdit chooses between the
                // edit-and-delete menu and a plain delete confirmation.
                if (isMy) {
                    if(canEdit){
                        showDeletAndEditDialog(bean,position,isCircle);
                    }else {
                        showDeletDialog(bean,position);
                    }

                }
            }
        });
        holder.c_list.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.setEnableLoadMore(true);
        holder.c_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetInfo(false);
            }
        });
        // A load-more request is made only when no load is running, the last page has not been
        // reached and the static flag allows it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isLoading && !isEnd && moreFlag) {
                    getNetInfo(true);
                }
            }
        }, holder.c_list);

        // The spinner is shown before the first load, and CallBack hides it on both success and
        // error.
        holder.c_swipe.setRefreshing(true);
        getNetInfo(false);

    }

    /**
     * isLoading is set first, so load-more cannot start a second request while this one runs. A
     * refresh resets paging to the first page, load-more moves to the next page, and the page and
     * row counts are sent as strings.
     */
    private void getNetInfo(boolean loadMore) {
        isLoading = true;

        if (loadMore) {
            setPageNext();
        } else {
            doloading = true;
            setPageFirst();
        }

        // 判断是我的 还是别人的
        if (!StringCheck.isEmptyString(consumerid)) {
            HttpRequestHelper.listPersonalInfo(getContext(), search, sort, consumerid, String.valueOf(getPage()), String.valueOf(getRaw()),  new CallBack(loadMore));
        } else {
            // Reached only when the uid is empty; because onCreateView puts the logged-in uid in
            // place for an owner list, this branch runs only when no user info is available and no
            // uid was passed.
            if (isMy) {
                HttpRequestHelper.listMyInfo(getContext(), search, sort, String.valueOf(getPage()), String.valueOf(getRaw()), new CallBack(loadMore));
            } else {
                HttpRequestHelper.listInfo(getContext(), search, sort, String.valueOf(getPage()), String.valueOf(getRaw()), new CallBack(loadMore));
            }
        }

    }



    /**
     * Each callback takes a request number when it is created, and a reply is acted on only if
     * isLatest still accepts that number; a reply to an older refresh or page that arrives after a
     * newer request is dropped.
     */
    class CallBack implements HttpRequestHelper.CallBack<InfoResutl> {
        boolean loadMore;
        int request = newRequest();

        public CallBack(boolean loadMore) {
            this.loadMore = loadMore;
        }
        @Override
        public void back(InfoResutl resutl) {
            if (!isLatest(request)) {
                return;
            }

            if (holder.c_swipe != null) {
                holder.c_swipe.setRefreshing(false);
            }
            // total is the server's item count, which set2View compares with the adapter size to
            // decide whether more pages exist.
            set2View(resutl.getData(), loadMore, resutl.getTotal());
        }

        @Override
        public void error(String message) {
            if (!isLatest(request)) {
                return;
            }

            if (holder != null && holder.c_swipe != null) {
                holder.c_swipe.setRefreshing(false);
            }


            if (adapter == null) {
                return;
            }

            // A failed refresh turns load-more off altogether, while a failed page load marks the
            // list as ended.
            if (!loadMore) {
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(false);

            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * A null or empty page becomes an empty list, so the adapter calls still run. Load-more stays
     * on only while the adapter holds fewer items than total and this page was non-empty. With
     * total 25 and pages of 10, sizes 10 and 20 keep it on, while size 25 or an empty page ends
     * it.
     */
    private void set2View(List<ListItemBean> datas, boolean loadMore, int total) {
        if (datas == null || datas.size() == 0) {
            datas = new ArrayList<>();
        }

        // 加载更多
        if (loadMore) {
            adapter.addData(datas);
        } else {
            adapter.setNewData(datas);
        }
        if (adapter.getData().size() < total && datas.size() != 0) {
            isEnd = false;
            adapter.setEnableLoadMore(true);
            adapter.loadMoreComplete();
        } else {
            isEnd = true;
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd(true);

        }
        // Cleared last, after isEnd is updated, so the next load-more request sees the new end
        // state.
        isLoading = false;
    }

    @Override
    public void callFlush() {
        super.callFlush();
        // A flush from the base class reloads from the first page.
        getNetInfo(false);
    }

    /**
     * Holds the list and swipe views that ButterKnife fills in from the inflated root.
     */
    class ViewHolder {
        @BindView(R.id.c_list)
        RecyclerView c_list;
        @BindView(R.id.c_swipe)
        SwipeRefreshLayout c_swipe;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }

    /**
     * Deletion happens only when the confirm button is pressed; the shown dialog is stored in the
     * dialog field of the base class.
     */
    public void showDeletDialog(ItemChildBean bean,int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确定删除?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                delet(bean, position);

            }
        });
        dialog = builder.show();
    }

    /**
     * The row is removed from the adapter at once, before the server replies, and neither the
     * reply nor an error is acted on.
     */
    private void delet(ItemChildBean bean, int position) {

        adapter.remove(position);

        HttpRequestHelper.detInfo(getContext(), bean.getRealtimeinfoid(), bean.getConsumerid(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult resutl) {
            }

            @Override
            public void error(String message) {
            }
        });


    }

    // 编辑和删除
    public void showDeletAndEditDialog(ItemChildBean bean, int position,boolean isCircle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Menu index 0 edits and index 1 deletes; isCircle picks the circle editor over the
        // article editor, and each choice dismisses the dialog.
        builder.setItems(new String[]{"编辑", "删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if(i == 0){
                    // 编辑
                    if(isCircle){
                        SendCircleEditActivity.start(getActivity(),bean);
                    }else {
                        SendArticleEditActivity.start(getActivity(),bean);
                    }
                    dialogInterface.dismiss();
                    return;
                }
                if(i == 1){
                    // 删除
                    delet(bean, position);
                    dialogInterface.dismiss();
                    return;
                }

            }
        });
        dialog = builder.show();
    }

}
