/*
 * Shows one root comment with its replies in a list, and lets the user reply either to the root or
 * to a picked reply through an input bar. The launching intent carries the root comment, which is
 * placed first in the adapter list ahead of its replies. After a reply is posted, the replies are
 * fetched again and the list is rebuilt in the same order. A layout listener compares the visible
 * window height with the first height it saw to detect the soft keyboard. The keyboard listener,
 * touch dispatch and back press all close the input bar through goneEditView.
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
import com.velnevex.gaowei.adapter.Comment3Adapter;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.bean.CommentBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.bean.result.CommentResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.SoftKeyBoardListener;
import com.velnevex.gaowei.util.SoftInputMethodUtil;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：单个评论详情
 */
public class Comment4ReplyActivity extends BaseActivity{


    View view;
    ViewHolder holder;
    Comment3Adapter adapter;
    /**
     * Keyboard height in pixels from getKeyboardHeight. It is applied to the bottom spacer while
     * the keyboard is shown.
     */
    private int bottomheight = 0;
    /**
     * Visible window height recorded on the first layout pass. Later heights are compared against
     * it.
     */
    private int mVisibleHeight = 0;
    /**
     * True once a layout pass has seen the keyboard up. The layout listener hides the input bar
     * only after this is set.
     */
    private boolean showEdit = false;

    /**
     * Root comment taken from the intent. Both init and set2View put it as the first list row.
     */
    CommentBean basebean;
    /**
     * Reply picked in the list as the target of the next send. Null means the root comment's own
     * fields are used.
     */
    CommentBean replaybean;

    /**
     * The bean must be Serializable, because onCreate reads it back with getSerializableExtra
     * under the same key.
     */
    public static void start(Activity ctx,CommentBean bean){

        Intent intent = new Intent(ctx, Comment4ReplyActivity.class);
        intent.putExtra("key",bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);

        ctx.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // May be null. In that case init still sets up the layout and listeners, then shows an
        // error toast and stops.
        basebean = (CommentBean)getIntent().getSerializableExtra("key");

        init();
    }

    private void init(){

        // Inflated with no parent, so that one view serves as the content view, the holder root
        // and the target of the layout listener.
        view = LayoutInflater.from(this).inflate(R.layout.item_comment_layout,null);
        setContentView(view);
        holder = new ViewHolder(view);

        // The layout listener reads this tag back as a Boolean, so it must be set before the first
        // layout pass.
        holder.bottom.setTag(false);

        // Hiding the keyboard by any means also closes the reply box and clears its text, hint and
        // picked reply.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                goneEditView();
            }
        });

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                 @Override
                                                                 public void onGlobalLayout() {
                                                                     // Runs on every layout change. When the keyboard is
                                                                     // judged up, the spacer under the input bar gets the
                                                                     // measured keyboard height. For example, a 2000 px
                                                                     // baseline and 1200 px now gives an 800 px spacer.
                                                                     boolean bs = (Boolean) holder.bottom.getTag();
                                                                     if (getKeyboardHeight()) {
                                                                         showEdit = true;
                                                                         if (!bs) {
                                                                             LinearLayout.LayoutParams params_dy = (LinearLayout.LayoutParams) holder.bottom.getLayoutParams();
                                                                             params_dy.height = bottomheight;
                                                                             holder.bottom.setLayoutParams(params_dy);
                                                                         }
                                                                     } else {
                                                                         // 隐藏软件盘，关闭回复
                                                                         if (bs) {
                                                                             // showEdit stops the bar from being closed on a pass
                                                                             // where the keyboard was never seen up.
                                                                             if(holder.bc_real.getVisibility() != View.GONE && showEdit){
                                                                                 holder.bc_real.setVisibility(View.GONE);
                                                                                 showEdit = false;
                                                                             }
                                                                         }
                                                                     }
                                                                 }
                                                             }
        );

        if(basebean==null){

            ToastUtils.showToast(this,"数据异常，请重试！");
            return;
        }

        // Header shows the reply count followed by a fixed suffix.
        holder.ic_txt.setText(basebean.getReplyCount()+"条回复");

        holder.ic_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        // The root goes first, with its top flag set, followed by its reply list. set2View
        // rebuilds the list in the same order.
        List<CommentBean> list = new ArrayList<>();
        basebean.setTop(true);
        list.add(basebean);
        list.addAll(basebean.getReplyList());

        // Tapping reply on a row stores that row's comment as the target and opens the input bar
        // with its author in the hint.
        adapter = new Comment3Adapter(this, list, new Comment3Adapter.CallBack() {
            @Override
            public void replay(CommentBean bean, int pos) {
                replaybean=bean;
                showReplayEdit(bean);
            }

            @Override
            public void moreComment(CommentBean bean) {

            }
        });

        // Paging stays off here, and set2View turns it off again after every refresh.
        adapter.setLoadMoreView(new CustomLoadMoreView());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,  LinearLayoutManager.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        holder.ic_list.setLayoutManager(layoutManager);
        holder.ic_list.setAdapter(adapter);
        adapter.setEnableLoadMore(false);

        // replaybean is left as it is, so unless a reply was picked, a send from here targets the
        // root comment.
        holder.bc_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showEditView();
            }
        });

    }

    /**
     * 计算软键盘的高度，软键盘弹出时返回 true
     */
    private boolean getKeyboardHeight() {

        //获取View可见区域的bottom
        Rect rect = new Rect();
        // Fills rect with the part of the window not covered by system windows such as the
        // keyboard.
        view.getWindowVisibleDisplayFrame(rect);

        int h = rect.height();

        // The first measurement becomes the baseline, is taken as keyboard-free, and returns
        // false.
        if (mVisibleHeight == 0) {
            mVisibleHeight = h;
            return false;
        }
        if (mVisibleHeight == h) {
            return false;
        }

        // Difference from the baseline: a 1900 px baseline and 1100 px now gives 800. It is stored
        // even when the window grew, leaving a negative value while false is returned.
        bottomheight = mVisibleHeight - h;

        if (h < mVisibleHeight) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Replaces the adapter contents with the root followed by data. A null data shows only the
     * root. Load-more is kept finished and disabled.
     */
    private void set2View(List<CommentBean> data){

        List<CommentBean> list = new ArrayList<>();
        basebean.setTop(true);
        list.add(basebean);
        if(data!=null){
            list.addAll(data);
        }

        adapter.setNewData(list);
        adapter.loadMoreComplete();
        adapter.loadMoreEnd();
        adapter.setEnableLoadMore(false);
    }

    /**
     * If the bar is already open, only the hint changes, because showEditView returns early.
     */
    private void showReplayEdit(CommentBean bean){
        holder.bc_edit.setHint("回复："+bean.getFromNickName());
        showEditView();
    }

    /**
     * Does nothing when the bar is already visible. The send listener is set again each time the
     * bar opens. Focus and the keyboard are requested 200 ms later through a new Handler, giving
     * the visibility change time to take effect.
     */
    private void showEditView(){
        if(holder.bc_real.getVisibility() == View.VISIBLE){
            return;
        }
        holder.bc_real.setVisibility(View.VISIBLE);
        holder.bc_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCom2Net();
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                holder. bc_edit.requestFocus();

                SoftInputMethodUtil.showSoftInput(Comment4ReplyActivity.this,holder.bc_edit);
            }
        },200);
    }


    /**
     * Returns true only if the bar was visible, after hiding it and clearing its text, hint and
     * target. onBackPressed uses the result to consume the press. showEdit is reset either way.
     */
    private boolean goneEditView(){
        showEdit = false;
        if(holder.bc_real.getVisibility() == View.VISIBLE){
            holder.bc_real.setVisibility(View.GONE);
            holder.bc_edit.setText("");
            holder.bc_edit.setHint("");
            replaybean = null;
            return true;
        }

        return false;

    }

    private void sendCom2Net(){

        // Input is trimmed first, so text made only of whitespace is checked as empty.
        String text = holder.bc_edit.getText().toString().trim();
        if(StringCheck.isEmptyString(text)){
            return;
        }


        // With a picked reply, that reply's topic, reply id, author uid and quote are sent.
        // Otherwise the root comment's own fields are used.
        if(replaybean!=null){

            HttpRequestHelper.makeCommentReply(Comment4ReplyActivity.this, replaybean.getTopicId(), text,
                    replaybean.getCommentReplyId(), replaybean.getFromUid(), replaybean.getQuote(),
                    new HttpRequestHelper.CallBack<BaseResult>() {
                @Override
                public void back(BaseResult bs) {

                    // Cleared after success and when the box closes, so the next send goes back to
                    // the root comment. After a failure it stays for a second send.
                    replaybean=null;

                    showEdit =false;
                    // The keyboard is hidden before the bar closes. The replies are then fetched
                    // again to show the new one.
                    SoftInputMethodUtil.hideSoftInput(Comment4ReplyActivity.this,getWindow().getDecorView().getWindowToken());
                    goneEditView();
                    ToastUtils.showToast(Comment4ReplyActivity.this,"评论成功！");
                    getNetInfo(false);
                }

                @Override
                public void error(String error) {
                    // A failure leaves the bar and its text in place, so the user can send again.
                    // A null message shows nothing.
                    if(error!=null){
                        ToastUtils.showToast(Comment4ReplyActivity.this,error);
                    }
                }
            });
        }else{

            HttpRequestHelper.makeCommentReply(Comment4ReplyActivity.this,basebean.getTopicId(),text,
                    basebean.getCommentReplyId(),basebean.getFromUid(),basebean.getQuote(),new HttpRequestHelper.CallBack<BaseResult>() {
                @Override
                public void back(BaseResult bs) {
                    showEdit =false;
                    SoftInputMethodUtil.hideSoftInput(Comment4ReplyActivity.this,getWindow().getDecorView().getWindowToken());
                    goneEditView();
                    ToastUtils.showToast(Comment4ReplyActivity.this,"评论成功！");
                    getNetInfo(false);
                }

                @Override
                public void error(String error) {
                    if(error!=null){
                        ToastUtils.showToast(Comment4ReplyActivity.this,error);
                    }
                }
            });
        }
    }

    /**
     * Fetches the root comment's replies by its comment id and hands them to set2View. On failure
     * the list keeps its current rows.
     */
    private void getNetInfo(boolean isDiaLog){

        HttpRequestHelper.getReplyByComment(Comment4ReplyActivity.this, basebean.getCommentId(), null,
                new HttpRequestHelper.CallBack<CommentResult>() {
            @Override
            public void back(CommentResult bs) {
                set2View(bs.getData());
            }

            @Override
            public void error(String error) {
                if(error!=null){
                    ToastUtils.showToast(Comment4ReplyActivity.this,error);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        if(goneEditView()){
            return;
        }

        super.onBackPressed();
    }

    /**
     * Holds the views of item_comment_layout. The generated binding fills the fields when the
     * constructor calls ButterKnife.bind.
     */
    static class ViewHolder {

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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction()== MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if (SoftInputMethodUtil.isTouchView(holder.bc_edit,ev) || SoftInputMethodUtil.isTouchView(holder.bc_send,ev)) {
                return super.dispatchTouchEvent(ev);
            }
            if (SoftInputMethodUtil.isShouldHideInput(v, ev)) {
                showEdit =false;
                SoftInputMethodUtil.hideSoftInput(this,v.getWindowToken());
                goneEditView();
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
