/*
 * Shows one post with its comment thread and lets the user like, collect, share, comment on it or
 * reply to a comment. onCreate reads the post from the intent, builds a header row from it, places
 * that header above a Comment2Adapter list and loads the first page of comments. Later pages come
 * from the list's load-more callback, using the last comment's date as the cursor. The bottom
 * input bar opens on a tap of the comment area or a reply button and closes on back, an outside
 * touch or a successful send. The post object is changed in place by the like and collect toggles
 * and handed back with its list position when the screen closes.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.adapter.AnswerAdapter;
import com.velnevex.gaowei.adapter.Comment2Adapter;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.CommentBean;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.bean.result.CommentResult;
import com.velnevex.gaowei.event.CollectEvent;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.SoftInputMethodUtil;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.CustomLoadMoreView;
import com.velnevex.gaowei.view.NoScrollGridView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuanZiDetialActivity extends BaseActivity {

    /**
     * Opens the detail screen without asking for a result; onCreate then reads the position as -1.
     */
    public static void start(Activity activity, ItemChildBean bean) {
        Intent intent = new Intent(activity, QuanZiDetialActivity.class);
        intent.putExtra("key", bean);
        activity.startActivity(intent);
    }

    /**
     * Starts the screen from a fragment for a result under REQUEST_FLUSH; the position comes back
     * unchanged in the result together with the updated bean.
     */
    public static void start(BaseFragment baseFragment, ItemChildBean bean, int position) {
        Intent intent = new Intent(baseFragment.getContext(), QuanZiDetialActivity.class);
        intent.putExtra("key", bean);
        intent.putExtra("key2", position);
        baseFragment.startActivityForResult(intent, REQUEST_FLUSH);
    }

    @BindView(R.id.fl_list)
    RecyclerView fl_list;

    @BindView(R.id.bc_fa)
    ImageView bc_fa;
    @BindView(R.id.bc_body)
    RelativeLayout bc_body;
    @BindView(R.id.bc_send)
    TextView bc_send;
    @BindView(R.id.bc_edit)
    EditText bc_edit;
    @BindView(R.id.bc_real)
    LinearLayout bc_real;

    /**
     * Comment the next send replies to; null means a plain comment on the post.
     */
    CommentBean replaybean;

    /**
     * Post shown here, read from the "key" extra; its like and collect flags are flipped in place
     * and this same object goes back in the result.
     */
    ItemChildBean bean;
    int position;

    Comment2Adapter adapter;

    /**
     * isLoading blocks a second fetch while one is running; isEnd is set once a page comes back
     * empty and stops load-more until a later non-empty page clears it.
     */
    private boolean isLoading = false;
    private boolean isEnd = false;
    /**
     * Static, so shared by every instance of this screen; it gates load-more together with the two
     * flags above.
     */
    private static boolean moreFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qs_detial);
        initTitle("圈子详情");
        ButterKnife.bind(this);
        bean = (ItemChildBean) getIntent().getSerializableExtra("key");
        position = getIntent().getIntExtra("key2", -1);
        callTongji(bean.getRealtimeinfoid());

        adapter = new Comment2Adapter(this, new ArrayList<>(), new Comment2Adapter.CallBack() {
            @Override
            public void moreComment(CommentBean bean) {


            }

            @Override
            public void replay(CommentBean bean, int adapterPosition) {
                // When checkIsLogin() returns true the handler stops here; the like, collect and
                // comment-area taps use the same guard.
                if (checkIsLogin()) {
                    return;
                }
                // The tapped comment becomes the reply target and the bar opens with a reply hint
                // for it.
                replaybean = bean;
                showReplayEdit(bean);
            }
        }, false);

        adapter.setLoadMoreView(new CustomLoadMoreView());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Hands the rows back to the shared pool when the list is detached from the window.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        fl_list.setLayoutManager(linearLayoutManager);


        // Inflated without a parent and added as the adapter's header, so it scrolls with the
        // comments and stays above them.
        View header = getLayoutInflater().inflate(R.layout.dl_quanzi_titile, null);
        final ViewHolder viewHolder = new ViewHolder(header);
        ImageHelper.display(bean.getPic_url(), viewHolder.dlqzt_img, R.mipmap.header_defult, R.mipmap.header_defult);
        viewHolder.dlqzt_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.start(QuanZiDetialActivity.this, bean.getConsumerid());
            }
        });
        viewHolder.dlqzt_name.setText(bean.getUsername());
        viewHolder.dlqzt_content.setText(bean.getTimeShow());
        viewHolder.dlqzt_info.setText(bean.getContent());
        viewHolder.dlqzt_bt.setText(bean.getDemo1());
        viewHolder.qz_zan_txt.setText(bean.getGiveup());
        viewHolder.qz_com_txt.setText(bean.getCommentnum());
        viewHolder.qz_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(bean.getUsername(), bean.getContent(), bean.getRealtimeinfoid(), bean.getMaincover());
            }
        });
        // Any value other than "0" or empty counts as already liked; the collect icon below is
        // chosen by the same rule.
        if ("0".equals(bean.getIsGiveup()) || StringCheck.isEmptyString(bean.getIsGiveup())) {
            viewHolder.qz_zan.setImageResource(R.mipmap.icon_good);
        } else {
            viewHolder.qz_zan.setImageResource(R.mipmap.dianzhan_yellow);
        }
        viewHolder.qz_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()) {
                    return;
                }
                // The flag and icon change at once, before the server answers the like or unlike
                // request.
                if ("0".equals(bean.getIsGiveup()) || StringCheck.isEmptyString(bean.getIsGiveup())) {
                    bean.setIsGiveup("1");
                    dianzan(bean.getRealtimeinfoid());
                } else {
                    bean.setIsGiveup("0");
                    dianzancancel(bean.getRealtimeinfoid());
                }
                // After the toggle the flag is always "0" or "1", so testing for "0" alone is
                // enough here.
                if ("0".equals(bean.getIsGiveup())) {
                    viewHolder.qz_zan.setImageResource(R.mipmap.icon_good);
                } else {
                    viewHolder.qz_zan.setImageResource(R.mipmap.dianzhan_yellow);
                }
            }
        });
        if ("0".equals(bean.getIsStoreup()) || StringCheck.isEmptyString(bean.getIsStoreup())) {
            viewHolder.qz_shoucang.setImageResource(R.mipmap.icon_dianzan2);
        } else {
            viewHolder.qz_shoucang.setImageResource(R.mipmap.shouchang_yellow);
        }
        viewHolder.qz_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()) {
                    return;
                }
                if ("0".equals(bean.getIsStoreup()) || StringCheck.isEmptyString(bean.getIsStoreup())) {
                    bean.setIsStoreup("1");
                    shoucang(bean.getRealtimeinfoid());
                } else {
                    bean.setIsStoreup("0");
                    shoucangcancel(bean.getRealtimeinfoid());
                }
                if ("0".equals(bean.getIsStoreup())) {
                    viewHolder.qz_shoucang.setImageResource(R.mipmap.icon_dianzan2);
                } else {
                    viewHolder.qz_shoucang.setImageResource(R.mipmap.shouchang_yellow);
                }
            }
        });

        // Comma-separated image list; for example "a.jpg,b.jpg" gives a two-entry array for the
        // grid, whose callback opens WenDaAskActivity with this post.
        String[] split = bean.getCoverurl().split(",");
        AnswerAdapter answerAdapter = new AnswerAdapter(this, split, false, new AnswerAdapter.CallBack() {
            @Override
            public void call() {
                WenDaAskActivity.start(QuanZiDetialActivity.this, bean);
            }
        });
        viewHolder.dlqzt_grid.setAdapter(answerAdapter);


        adapter.addHeaderView(header);
        fl_list.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isLoading && !isEnd && moreFlag) {
                    getNetInfo(true);
                }
            }
        });

        // Registered again with fl_list as the list to watch; both listeners share one guard that
        // fetches only when no request is running, the last page was not empty and moreFlag is
        // set.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isLoading && !isEnd && moreFlag) {
                    getNetInfo(true);
                }
            }
        }, fl_list);

        // First page: loadMore false shows the loading dialog and later replaces the list
        // contents.
        getNetInfo(false);


        // Opens the bar for a plain comment; replaybean is null here unless a reply was chosen,
        // since closing the bar clears it.
        bc_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkIsLogin()) {
                    return;
                }
                showEditView();
            }
        });
    }

    private void showReplayEdit(CommentBean bean) {
        // A comment whose nickname is Li gives the hint "回复：Li"; goneEditView clears it again when
        // the bar closes.
        bc_edit.setHint("回复：" + bean.getFromNickName());
        showEditView();
    }

    private void showEditView() {
        // An open bar is left as it is, so repeated taps neither register the send listener again
        // nor schedule extra focus requests.
        if (bc_real.getVisibility() == View.VISIBLE) {
            return;
        }
        bc_real.setVisibility(View.VISIBLE);
        bc_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendCom2Net();
            }
        });
        Handler handler = new Handler();
        // Waits 200 ms after making the bar visible before focusing the field and opening the
        // keyboard.
        handler.postDelayed(new Runnable() {
            public void run() {
                bc_edit.requestFocus();
                SoftInputMethodUtil.showSoftInput(QuanZiDetialActivity.this, bc_edit);
            }
        }, 200);
    }


    private void shoucang(String realtimeinfoid) {

        // On success posts CollectEvent(true) on the default EventBus so subscribers elsewhere can
        // update; the error callback does nothing.
        HttpRequestHelper.makeFavoriteAdd(QuanZiDetialActivity.this, realtimeinfoid, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult baseResult) {

                EventBus.getDefault().post(new CollectEvent(true));

            }

            @Override
            public void error(String msg) {


            }
        });


    }

    private void shoucangcancel(String realtimeinfoid) {

        // Mirror of adding a favourite, posting CollectEvent(false) on success.
        HttpRequestHelper.makeFavoriteDel(QuanZiDetialActivity.this, realtimeinfoid, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult baseResult) {


                EventBus.getDefault().post(new CollectEvent(false));
            }

            @Override
            public void error(String msg) {

            }
        });


    }

    private void dianzan(String realtimeinfoid) {
        // Both callbacks are empty, so the screen does not react to the answer of the like
        // request; the same holds for removing a like.
        HttpRequestHelper.makeLikesAdd(QuanZiDetialActivity.this, realtimeinfoid, new HttpRequestHelper.CallBack<BaseResult>() {

            @Override
            public void back(BaseResult baseResult) {


            }

            @Override
            public void error(String msg) {

            }
        });
    }

    private void dianzancancel(String realtimeinfoid) {

        HttpRequestHelper.makeLikesDel(QuanZiDetialActivity.this, realtimeinfoid, new HttpRequestHelper.CallBack<BaseResult>() {

            @Override
            public void back(BaseResult baseResult) {


            }

            @Override
            public void error(String msg) {

            }
        });
    }


    /**
     * Holds the header row's views; the constructor binds them through
     * QuanZiDetialActivity$ViewHolder_ViewBinding, so every field is set before onCreate fills in
     * the post data.
     */
    static class ViewHolder {

        @BindView(R.id.dlqzt_bt)
        TextView dlqzt_bt;
        @BindView(R.id.dlqzt_grid)
        NoScrollGridView dlqzt_grid;
        @BindView(R.id.dlqzt_img)
        CircleImageView dlqzt_img;
        @BindView(R.id.dlqzt_name)
        TextView dlqzt_name;
        @BindView(R.id.dlqzt_info)
        TextView dlqzt_info;
        @BindView(R.id.dlqzt_content)
        TextView dlqzt_content;

        @BindView(R.id.qz_share)
        ImageView qz_share;
        @BindView(R.id.qz_share_txt)
        TextView qz_share_txt;
        @BindView(R.id.qz_com)
        ImageView qz_com;
        @BindView(R.id.qz_com_txt)
        TextView qz_com_txt;
        @BindView(R.id.qz_zan)
        ImageView qz_zan;
        @BindView(R.id.qz_zan_txt)
        TextView qz_zan_txt;
        @BindView(R.id.qz_shoucang)
        ImageView qz_shoucang;
        @BindView(R.id.qz_shoucang_txt)
        TextView qz_shoucang_txt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns true only when the bar was open. Text, hint and reply target are cleared so a later
     * plain comment neither keeps the old "reply to" hint nor goes to that comment.
     */
    private boolean goneEditView() {

        if (bc_real.getVisibility() == View.VISIBLE) {
            bc_real.setVisibility(View.GONE);
            bc_edit.setText("");
            bc_edit.setHint("");
            replaybean = null;
            return true;
        }
        return false;
    }

    private void sendCom2Net() {

        // Trimmed first, so text made only of spaces sends nothing and shows no message.
        final String comment = bc_edit.getText().toString().trim();
        if (StringCheck.isEmptyString(comment)) {

            return;
        }
        showloading();
        // replaybean is cleared on success and when the bar closes, so the next send is a plain
        // comment unless a reply is chosen again. After an error it stays for a second send.
        if (replaybean != null) {
            // A reply sends the post id together with the target comment's id, author id and quote
            // taken from replaybean.
            HttpRequestHelper.makeCommentReply(this, bean.getRealtimeinfoid(), comment,
                    replaybean.getCommentId(), replaybean.getFromUid(), replaybean.getQuote(), new HttpRequestHelper.CallBack<BaseResult>() {
                        @Override
                        public void back(BaseResult baseResult) {
                            // The loading dialog stays up until the reload from getNetInfo(false)
                            // finishes, because that call shows it again and its callbacks dismiss
                            // it.
                            replaybean = null;
                            SoftInputMethodUtil.hideSoftInput(QuanZiDetialActivity.this, getWindow().getDecorView().getWindowToken());
                            goneEditView();
                            ToastUtils.showToast(QuanZiDetialActivity.this, "评论成功！");

                            getNetInfo(false);
                        }

                        @Override
                        public void error(String msg) {
                            dismissloading();
                            if (msg != null) {
                                ToastUtils.showToast(QuanZiDetialActivity.this, msg);
                            }
                        }
                    });
            return;
        }
        // Plain comment on the post itself.
        HttpRequestHelper.makeComment(this, bean.getRealtimeinfoid(), comment, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult baseResult) {

                dismissloading();
                SoftInputMethodUtil.hideSoftInput(QuanZiDetialActivity.this, getWindow().getDecorView().getWindowToken());
                goneEditView();
                ToastUtils.showToast(QuanZiDetialActivity.this, "评论成功！");

                // Reloads from the first page so the new comment appears; the list is replaced,
                // not appended to.
                getNetInfo(false);
            }

            @Override
            public void error(String msg) {
                dismissloading();
                if (msg != null) {
                    ToastUtils.showToast(QuanZiDetialActivity.this, msg);
                }

            }
        });


    }


    /**
     * Cursor paging: the first page is requested with "top" and each later page with the
     * createDate of the last loaded comment. loadMore therefore needs at least one comment in the
     * adapter, because it reads index size() - 1.
     */
    private void getNetInfo(final boolean loadMore) {
        // Cleared again by set2View on success and by the error callback.
        isLoading = true;
        String createDate = "top";
        if (loadMore) {
            createDate = adapter.getData().get(adapter.getData().size() - 1).getCreateDate();
        } else {
            showloading();
        }
        HttpRequestHelper.getCommentByTopic(this, bean.getRealtimeinfoid(), createDate, new HttpRequestHelper.CallBack<CommentResult>() {
            @Override
            public void back(CommentResult result) {
                dismissloading();
                set2View(result.getData(), loadMore);
            }

            @Override
            public void error(String msg) {
                dismissloading();
                isLoading = false;
                // Marks the adapter's load-more row as failed; a first-page failure only shows the
                // message.
                if (loadMore) {
                    adapter.loadMoreFail();
                }
                if (msg != null) {
                    ToastUtils.showToast(QuanZiDetialActivity.this, msg);
                }
            }
        });
    }

    /**
     * Applies one page: a load-more page is appended, a first page replaces the data. A null or
     * empty page sets isEnd, turns load-more off and adds the loaded_over_view footer; a non-empty
     * page clears isEnd, re-enables load-more and removes all footers. Example: a first page of
     * ten comments is shown and load-more stays on; if the next page is empty, load-more is turned
     * off and the footer appears.
     */
    private void set2View(List<CommentBean> list, boolean loadMore) {

        isLoading = false;
        if (loadMore) {
            // A null page adds nothing to the list.
            if (list != null) adapter.addData(list);
            adapter.loadMoreEnd();
            adapter.loadMoreComplete();
        } else {
            adapter.setNewData(list);
        }

        if (list == null || list.size() == 0) {
            isEnd = true;

            adapter.setEnableLoadMore(false);
            adapter.addFooterView(getLayoutInflater().inflate(R.layout.loaded_over_view, null));
        } else {
            isEnd = false;
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
            adapter.removeAllFooterView();
        }


    }

    @Override
    public void finish() {

        Intent intent = new Intent();
        intent.putExtra("key", bean);
        intent.putExtra("key2", position);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {

        // With the input bar open, back only closes it and stays on the screen; with it closed,
        // back sets the same result as finish() and leaves.
        if (goneEditView()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("key", bean);
        intent.putExtra("key2", position);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        // On each press, touches on the input field or the send button pass straight through so
        // typing and sending work. Otherwise, when SoftInputMethodUtil.isShouldHideInput says so
        // for the focused view, the keyboard is hidden and the bar closed; the event is then still
        // passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SoftInputMethodUtil.isTouchView(bc_edit, ev)
                    || SoftInputMethodUtil.isTouchView(bc_send, ev)) {
                return super.dispatchTouchEvent(ev);
            }
            if (SoftInputMethodUtil.isShouldHideInput(v, ev)) {
                SoftInputMethodUtil.hideSoftInput(this, v.getWindowToken());
                goneEditView();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
