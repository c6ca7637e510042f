/*
 * Shows the comments for one ItemChildBean, with an edit bar for posting a new comment or a reply.
 * onCreate reads the item, then init wires the views, the keyboard listeners and the adapter, and
 * getNetInfo loads the first page. Later pages are keyed by the create date of the last loaded
 * comment, and set2View fills the list and switches the end-of-list footer on or off. Tapping
 * bc_body or a reply action opens the bar. sendCom2Net posts either a reply, when replaybean is
 * set, or a plain comment, then closes the bar and reloads from the top. isLoading and isEnd gate
 * paging, while showEdit, bottomheight and mVisibleHeight track the keyboard.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.velnevex.gaowei.adapter.Comment2Adapter;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.bean.CommentBean;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.bean.result.CommentResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.SoftKeyBoardListener;
import com.velnevex.gaowei.util.SoftInputMethodUtil;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.view.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论弹出页面
 */
public class CommentActivity extends BaseActivity {
    /**
     * Views of item_comment_layout, bound through ButterKnife in the ViewHolder constructor.
     */
    ViewHolder holder;
    /**
     * True while a page request is in flight; load-more requests are ignored until a callback
     * resets it.
     */
    private boolean isLoading = false;
    /**
     * Set once a page comes back null or empty; it blocks load-more until a later load returns
     * rows again.
     */
    private boolean isEnd = false;
    ItemChildBean bean;
    Comment2Adapter adapter;
    View view;

    /**
     * The item travels under "key" and onCreate casts it back from getSerializableExtra. CLEAR_TOP
     * with SINGLE_TOP brings an existing instance in the task forward instead of stacking a new
     * one.
     */
    public static void start(Activity context, ItemChildBean item) {
        Intent starter = new Intent(context, CommentActivity.class);
        starter.putExtra("key", item);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init and getNetInfo, which read the comment count and the
        // realtimeinfoid from bean.
        bean = (ItemChildBean) getIntent().getSerializableExtra("key");
        init();
        getNetInfo(false);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent and kept in view, so the layout listener and
        // getWindowVisibleDisplayFrame can measure it later.
        view = inflater.inflate(R.layout.item_comment_layout, null);
        setContentView(view);
        holder = new ViewHolder(view);
        // onGlobalLayout unboxes this tag as a Boolean on every pass, so it must hold a value
        // before the first layout.
        holder.bottom.setTag(false);
        // When the keyboard hides, the edit bar collapses and its text, hint and reply target are
        // cleared.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                goneEditView();
            }
        });
        // Each layout pass checks the keyboard. Suppose the first pass measured 1920 px and a
        // later one measures 1200 px: the keyboard counts as open, bottomheight becomes 720, and
        // while the flag is false the bottom spacer is resized to 720 px so the bar sits above the
        // keyboard. When the keyboard is closed, the flag is true, and a layout earlier saw it
        // open, the bar is hidden once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Boolean flag = (Boolean) holder.bottom.getTag();
                if (getKeyboardHeight()) {
                    showEdit=true;
                    if (!flag) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bottom.getLayoutParams();
                        layoutParams.height = bottomheight;
                        holder.bottom.setLayoutParams(layoutParams);
                    }
                } else {
                    if (flag) {
                        if (holder.bc_real.getVisibility() != View.GONE && showEdit) {
                            holder.bc_real.setVisibility(View.GONE);
                            showEdit=false;
                        }
                    }
                }
            }
        });
        // The header shows the item's comment count followed by "条评论".
        holder.ic_txt.setText(bean.getCommentnum() + "条评论");
        holder.ic_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // replay records the comment being answered before the bar opens, so a send goes to
        // makeCommentReply. moreComment hands that comment to Comment4ReplyActivity.
        adapter = new Comment2Adapter(this, new ArrayList<CommentBean>(), new Comment2Adapter.CallBack() {
            @Override
            public void replay(CommentBean bean, int position) {
                replaybean = bean;
                showReplayEdit(bean);
            }

            @Override
            public void moreComment(CommentBean bean) {
                Comment4ReplyActivity.start(CommentActivity.this, bean);
            }
        }, true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        LinearLayoutManager manager = new LinearLayoutManager(CommentActivity.this, LinearLayoutManager.VERTICAL, false);
        // When the RecyclerView is detached, its child views are recycled into the pool rather
        // than kept.
        manager.setRecycleChildrenOnDetach(true);
        holder.ic_list.setLayoutManager(manager);
        holder.ic_list.setAdapter(adapter);
        // The early return stops overlapping requests and stops fetching once the end is reached;
        // otherwise a scroll during a fetch would ask for the same page twice.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoading || isEnd) {
                    return;
                }
                getNetInfo(true);
            }
        }, holder.ic_list);
        holder.bc_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditView();
            }
        });
    }

    /**
     * The comment being replied to, or null for a plain comment. It is cleared by goneEditView and
     * by a successful reply.
     */
    CommentBean replaybean;

    /**
     * Last measured keyboard height in pixels; getKeyboardHeight sets it and onGlobalLayout
     * applies it to bottom.
     */
    private int bottomheight = 0;
    /**
     * Visible window height from the first measurement, used as the keyboard-closed baseline; it
     * is never updated after the first call.
     */
    private int mVisibleHeight = 0;
    /**
     * Set when a layout saw the keyboard open. onGlobalLayout hides the bar only while it is true,
     * and every close path resets it.
     */
    private boolean showEdit = false;


    /**
     * 计算键盘的高度，并返回键盘是否弹出
     */
    private boolean getKeyboardHeight() {
        // The first call only stores the baseline and returns false, and an unchanged height also
        // returns false. Otherwise the difference is stored: with a baseline of 1920 and a current
        // height of 1200 this gives 720 and returns true. A height above the baseline stores a
        // negative value and returns false.
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.height();
        if (mVisibleHeight == 0) {
            mVisibleHeight = visibleHeight;
            return false;
        }
        if (mVisibleHeight == visibleHeight) {
            return false;
        }
        bottomheight = mVisibleHeight - visibleHeight;
        return visibleHeight < mVisibleHeight;
    }

    private void getNetInfo(final boolean loadMore) {
        isLoading = true;
        // "top" asks for the newest page. For load-more the cursor is the createDate of the last
        // comment shown, so the adapter must already hold at least one row.
        String create = "top";
        if (loadMore) {
            create = adapter.getData().get(adapter.getData().size() - 1).getCreateDate();
        }
        HttpRequestHelper.getCommentByTopic(this, bean.getRealtimeinfoid(), create, new HttpRequestHelper.CallBack<CommentResult>() {
            @Override
            public void back(CommentResult result) {
                // set2View resets isLoading on this path.
                set2View(result.getData(), loadMore);
            }

            @Override
            public void error(String msg) {
                // Resetting isLoading lets the next scroll retry. loadMoreFail is used only for a
                // page request, because a first load has no load-more footer to mark.
                isLoading = false;
                if (loadMore) {
                    adapter.loadMoreFail();
                }
                if (msg != null) {
                    ToastUtils.showToast(CommentActivity.this, msg);
                }
            }
        });
    }

    /**
     * An empty or null page ends paging and adds the loaded_over_view footer. Any rows re-enable
     * load-more and drop footers. A non-load-more call replaces the whole list through setNewData.
     */
    private void set2View(List<CommentBean> data, boolean loadMore) {
        isLoading = false;
        if (loadMore) {
            if (data != null) adapter.addData(data);
            adapter.loadMoreEnd();
            adapter.loadMoreComplete();
        } else {
            adapter.setNewData(data);
        }
        if (data == null || data.size() == 0) {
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

    private void showReplayEdit(CommentBean bean) {
        // The hint names the author being answered, for example "回复：" followed by the nickname.
        holder.bc_edit.setHint("回复：" + bean.getFromNickName());
        showEditView();
    }

    /**
     * 用于显示编辑框
     */
    private void showEditView() {
        // Returning early when the bar is already open avoids posting a second focus request and
        // keyboard request.
        if (holder.bc_real.getVisibility() == View.VISIBLE) {
            return;
        }
        holder.bc_real.setVisibility(View.VISIBLE);
        // The send listener is set each time the bar opens and replaces the one set before.
        holder.bc_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接发送消息
                sendCom2Net();
            }
        });
        // The 200 ms delay lets the newly visible bar lay out before it takes focus and the
        // keyboard is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //请求焦点
                holder.bc_edit.requestFocus();
                SoftInputMethodUtil.showSoftInput(CommentActivity.this, holder.bc_edit);
            }
        }, 200);
    }

    /**
     * 用于隐藏编辑框
     */
    private boolean goneEditView() {
        // Returns true only when the bar was open and has now been hidden with its text, hint and
        // reply target cleared. onBackPressed relies on that result to use up a back press.
        showEdit=false;
        if (holder.bc_real.getVisibility() == View.VISIBLE) {
            holder.bc_real.setVisibility(View.GONE);
            holder.bc_edit.setText("");
            holder.bc_edit.setHint("");
            replaybean = null;
            return true;
        }
        return false;
    }

    /**
     * 将评论发到服务器并且显示到界面上
     */
    private void sendCom2Net() {
        // Text is trimmed, so input made only of whitespace sends nothing.
        String text = holder.bc_edit.getText().toString().trim();
        if (StringCheck.isEmptyString(text)) {
            return;
        }
        if (replaybean != null) {
            HttpRequestHelper.makeCommentReply(this, bean.getRealtimeinfoid(), text, replaybean.getCommentId(), replaybean.getFromUid(), replaybean.getQuote(), new HttpRequestHelper.CallBack<BaseResult>() {
                @Override
                public void back(BaseResult result) {
                    // replaybean is cleared on success and when the bar closes, so the next send is a
                    // plain comment unless a reply is picked again. After an error it stays, so a
                    // second send still answers the same comment.
                    replaybean = null;
                    showEdit=false;
                    SoftInputMethodUtil.hideSoftInput(CommentActivity.this, getWindow().getDecorView().getWindowToken());
                    goneEditView();
                    ToastUtils.showToast(CommentActivity.this, "评论成功！");
                    // Reloading from "top" replaces the list, so the new reply shows up in place.
                    getNetInfo(false);
                }

                @Override
                public void error(String msg) {
                    // On failure the bar stays open with its text, so the user can send again.
                    if (msg != null) {
                        ToastUtils.showToast(CommentActivity.this, msg);
                    }
                }
            });
        } else {
            // With no reply target, the text is posted as a top-level comment on the item.
            HttpRequestHelper.makeComment(this, bean.getRealtimeinfoid(), text, new HttpRequestHelper.CallBack<BaseResult>() {
                @Override
                public void back(BaseResult result) {
                    showEdit=false;
                    SoftInputMethodUtil.hideSoftInput(CommentActivity.this, getWindow().getDecorView().getWindowToken());
                    goneEditView();
                    ToastUtils.showToast(CommentActivity.this, "评论成功！");
                    // The list is reloaded from the first page so the new comment appears.
                    getNetInfo(false);
                }

                @Override
                public void error(String msg) {
                    if (msg != null) {
                        ToastUtils.showToast(CommentActivity.this, msg);
                    }
                }
            });
        }
    }

    /**
     * The first back press closes an open edit bar; only a press with the bar closed leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (goneEditView()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * On ACTION_DOWN, touches on bc_edit or bc_send pass straight through so typing and sending
     * work. A touch elsewhere that isShouldHideInput accepts hides the keyboard and closes the
     * bar. The event is always dispatched to super afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SoftInputMethodUtil.isTouchView(holder.bc_edit, ev) || SoftInputMethodUtil.isTouchView(holder.bc_send, ev)) {
                return super.dispatchTouchEvent(ev);
            }
            // 如果不是落在EditText区域，则需要关闭输入法
            if (SoftInputMethodUtil.isShouldHideInput(v, ev)) {
                showEdit=false;
                SoftInputMethodUtil.hideSoftInput(CommentActivity.this, v.getWindowToken());
                goneEditView();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Holds the comment screen's views; ButterKnife.bind fills these fields through
     * CommentActivity$ViewHolder_ViewBinding.
     */
    static
    class ViewHolder {
        @BindView(R.id.ic_txt)
        TextView ic_txt;
        @BindView(R.id.ic_close)
        TextView ic_close;
        @BindView(R.id.ic_list)
        RecyclerView ic_list;
        @BindView(R.id.bc_fa)
        ImageView bc_fa;
        @BindView(R.id.bc_body)
        RelativeLayout bc_body;
        @BindView(R.id.bc_send)
        TextView bc_send;
        @BindView(R.id.bc_edit)
        EditText bc_edit;
        @BindView(R.id.all)
        RelativeLayout all;
        @BindView(R.id.bc_real)
        LinearLayout bc_real;
        @BindView(R.id.bottom)
        View bottom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
