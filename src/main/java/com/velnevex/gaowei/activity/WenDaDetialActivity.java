/*
 * Shows one question with its answers in a RecyclerView and lets the user follow the asker, open
 * the asker's profile and go on to answer. onCreate reads the ItemChildBean from the intent,
 * builds the header from it, wires the follow toggle and load-more, then loads the first page.
 * getNetInfo asks listAnswer for a page and hands the reply to set2View, which fills the adapter
 * and decides whether more pages exist. isLoading and isEnd are shared by the load-more listener,
 * the request callbacks and set2View, while the page number is kept by the base class through
 * getPage and setPage. finish sends the possibly changed bean back.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.adapter.AnswerAdapter;
import com.velnevex.gaowei.adapter.WendaAdapter;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.AnswerBean;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.bean.result.AnswerResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.CustomLoadMoreView;
import com.velnevex.gaowei.view.NoScrollGridView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one question passed in "key": the question as a list header, its answers
 * paged below (best answer, cancel best, follow the answerer), and a button to answer. The
 * question and its list position go back to the caller on exit.
 */
public class WenDaDetialActivity extends BaseActivity {

    /**
     * Sends no "key2", so the position returned is -1.
     */
    public static void start(Activity activity, ItemChildBean bean) {
        // Started with startActivity, so no result reaches the caller, even though finish always
        // calls setResult.
        Intent intent = new Intent(activity, WenDaDetialActivity.class);
        intent.putExtra("key", bean);
        activity.startActivity(intent);
    }

    /**
     * Request code 100 and the "key2" position let the fragment put the returned bean back into
     * its row.
     */
    public static void start(BaseFragment baseFragment, ItemChildBean bean, int position) {
        Intent intent = new Intent(baseFragment.getContext(), WenDaDetialActivity.class);
        intent.putExtra("key", bean);
        intent.putExtra("key2", position);
        baseFragment.startActivityForResult(intent, REQUEST_FLUSH);
    }

    RecyclerView fl_list;
    WendaAdapter adapter;
    ItemChildBean bean;
    /**
     * Row of the question in the caller's list, or -1; it is only carried through and sent back in
     * finish.
     */
    int position;

    /**
     * True from the moment a request is sent until set2View or error runs; while it is true the
     * load-more listener sends nothing, so one page is never asked for twice at once.
     */
    private boolean isLoading = false;
    /**
     * Set once a page shorter than getRaw() arrives and cleared again by a full page; together
     * with setEnableLoadMore(false) it stops further load-more requests.
     */
    private boolean isEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenda_detial_layout);
        initTitle("问答详情");
        bean = (ItemChildBean) getIntent().getSerializableExtra("key");
        // -1 is the default when the activity was opened through start(Activity, …), which puts no
        // position.
        position = getIntent().getIntExtra("key2", -1);
        callTongji(bean.getRealtimeinfoid());

        fl_list = findViewById(R.id.fl_list);
        adapter = new WendaAdapter(this, new ArrayList<AnswerBean>());
        // The question's author is sent with best / cancel best; the server allows only them.
        adapter.setConsumerid(bean.getConsumerid());
        adapter.setLoadMoreView(new CustomLoadMoreView());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Lets the RecyclerView's child views go back to the recycled pool when the RecyclerView
        // is detached from the window.
        layoutManager.setRecycleChildrenOnDetach(true);
        fl_list.setLayoutManager(layoutManager);

        // Inflated with no parent, so its root layout params are not resolved against a container;
        // the header is filled once here from bean, and only the follow label is updated later.
        View header = getLayoutInflater().inflate(R.layout.dl_wenda_titile, null);
        CircleImageView wdt_img = header.findViewById(R.id.wdt_img);
        final TextView wdt_bt = header.findViewById(R.id.wdt_bt);
        NoScrollGridView wdt_grid = header.findViewById(R.id.wdt_grid);
        ImageHelper.display(bean.getPic_url(), wdt_img, R.mipmap.header_defult, R.mipmap.header_defult);
        wdt_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.start(WenDaDetialActivity.this, bean.getConsumerid());
            }
        });
        ((TextView) header.findViewById(R.id.wdt_name)).setText(bean.getUsername());
        ((TextView) header.findViewById(R.id.wdt_time)).setText(bean.getTimeShow());
        ((TextView) header.findViewById(R.id.wdt_content)).setText(bean.getContent());
        // An empty coverurl, as StringCheck judges it, hides the image grid; otherwise the value
        // is split on commas, so "a.jpg,b.jpg" gives two cells.
        if (StringCheck.isEmptyString(bean.getCoverurl())) {
            wdt_grid.setVisibility(View.GONE);
        } else {
            wdt_grid.setAdapter(new AnswerAdapter(this, bean.getCoverurl().split(","), false, new AnswerAdapter.CallBack() {
                @Override
                public void call() {
                }
            }));
        }
        setFollowText(wdt_bt);
        wdt_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Optimistic toggle, as on the news detail: label and bean change at once.
                if (checkIsLogin())
                    return;
                // "0" and any value StringCheck counts as empty mean not followed, the same test
                // setFollowText uses; e.g. follow "1" becomes "0", makeFocusDel is sent and the
                // label turns back to "+ 关注".
                if ("0".equals(bean.getFollow()) || StringCheck.isEmptyString(bean.getFollow())) {
                    bean.setFollow("1");
                    // The reply goes to none, so bean keeps "1" even if the request fails, and
                    // that is the value finish hands back.
                    HttpRequestHelper.makeFocusAdd(WenDaDetialActivity.this, bean.getConsumerid(), none);
                } else {
                    bean.setFollow("0");
                    HttpRequestHelper.makeFocusDel(WenDaDetialActivity.this, bean.getConsumerid(), none);
                }
                setFollowText(wdt_bt);
            }
        });
        // The header becomes the first row above the answers, so adapter positions of answers are
        // offset by one header.
        adapter.addHeaderView(header);
        fl_list.setAdapter(adapter);

        // Passing fl_list binds the listener to this list; the adapter calls it when the last rows
        // come into view.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skips the call while a page is in flight or after the last page, so repeated
                // scroll events send at most one request.
                if (!isLoading && !isEnd) {
                    getNetInfo(true);
                }
            }
        }, fl_list);

        // First page, with the loading dialog; this is the only load onCreate starts.
        getNetInfo(false);

        findViewById(R.id.wd_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin())
                    return;
                WenDaAskActivity.start(WenDaDetialActivity.this, bean);
            }
        });
    }

    /**
     * Follow, best and cancel requests keep their optimistic state whatever the reply.
     */
    HttpRequestHelper.CallBack<BaseResult> none = new HttpRequestHelper.CallBack<BaseResult>() {
        @Override
        public void back(BaseResult data) {
        }

        @Override
        public void error(String msg) {
        }
    };

    /**
     * Derives the label from bean alone, so calling it after any change to follow keeps the button
     * in step.
     */
    private void setFollowText(TextView view) {
        if ("0".equals(bean.getFollow()) || StringCheck.isEmptyString(bean.getFollow())) {
            view.setText("+ 关注");
        } else {
            view.setText("已关注");
        }
    }

    /**
     * Pages are 1-based; the page number is kept only once its answers have arrived.
     */
    private void getNetInfo(final boolean loadMore) {
        // Set before the request so the load-more listener stays quiet until a reply or an error
        // clears it.
        isLoading = true;
        // A refresh always asks for page 1; load-more asks for the last page that arrived plus
        // one, e.g. getPage() 2 gives 3.
        final int page = loadMore ? getPage() + 1 : 1;
        if (!loadMore) {
            // Only first-page loads show the dialog; load-more shows its progress in the list
            // footer instead.
            showloading();
        }
        HttpRequestHelper.listAnswer(this, bean.getRealtimeinfoid(), String.valueOf(page), String.valueOf(getRaw()), new HttpRequestHelper.CallBack<AnswerResult>() {
            @Override
            public void back(AnswerResult result) {
                dismissloading();
                // The page is stored only on success, so after page 3 fails getPage() is still 2
                // and the next scroll asks for 3 again.
                setPage(page);
                set2View(result.getData(), loadMore);
            }

            @Override
            public void error(String msg) {
                dismissloading();
                // Clearing the flag lets the next scroll retry; isEnd is left as it was.
                isLoading = false;
                if (loadMore) {
                    // Resets the load-more footer so the adapter can call the listener again.
                    adapter.loadMoreComplete();
                }
                // A null message fails quietly, with no toast.
                if (msg != null) {
                    ToastUtils.showToast(WenDaDetialActivity.this, msg);
                }
            }
        });
    }

    /**
     * A page shorter than raw is the last one: load-more stops and the "loaded over" footer shows.
     */
    private void set2View(List<AnswerBean> list, boolean loadMore) {
        isLoading = false;
        if (loadMore) {
            // Appends the page after the rows already shown.
            adapter.addData(list);
            adapter.loadMoreComplete();
        } else {
            // Replaces every row, dropping pages loaded earlier; this is how a refresh after a new
            // answer starts over.
            adapter.setNewData(list);
        }
        // Any earlier "loaded over" footer is dropped first, so repeated refreshes never stack two
        // of them.
        adapter.removeAllFooterView();
        // With getRaw() 10, a page of 7 ends paging; a page of exactly 10 keeps it on, and if the
        // next page then comes back empty, 0 < 10 ends it there.
        if (list.size() < getRaw()) {
            isEnd = true;
            adapter.setEnableLoadMore(false);
            adapter.addFooterView(getLayoutInflater().inflate(R.layout.loaded_over_view, null));
        } else {
            isEnd = false;
            adapter.setEnableLoadMore(true);
        }
    }

    /**
     * A new answer was sent: the answers are loaded again from the first page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FLUSH && resultCode == RESULT_OK) {
            // Goes back to page 1 through getNetInfo(false), and isEnd is worked out again from
            // that page.
            getNetInfo(false);
        }
    }

    /**
     * Back also ends here, so the bean (with its follow flag) and position always go back.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("key", bean);
        intent.putExtra("key2", position);
        // RESULT_OK is set every time, whether or not anything changed.
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
