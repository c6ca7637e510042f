/*
 * Shows the detail screen for one item. The bean passed in the intent fills two header views, an
 * author row and a read-only HTML body, above a paged comment list, and a bottom bar offers
 * comment, share, like and favourite actions. Like, favourite and follow taps change a flag on the
 * bean and the icon at once, then send a request whose reply is ignored. Comments load through
 * getNetInfo, and set2View or the error callback completes each load, while isLoading, isEnd and
 * moreFlag decide whether another page may load. Posting a comment or reply reloads the first
 * page, and finish or back returns the bean and its list position to the caller.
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
import com.velnevex.gaowei.adapter.CommentAdapter;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.CommentBean;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.bean.result.CommentResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.SoftInputMethodUtil;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.Sys;
import com.velnevex.gaowei.util.TimeUtils;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chinalwb.are.AREditText;

import java.util.ArrayList;
import java.util.List;

public class ZiXunDetialActivity extends BaseActivity {

    @BindView(R.id.fl_list)
    RecyclerView fl_list;
    @BindView(R.id.bc_body)
    RelativeLayout bc_body;
    @BindView(R.id.bc_r)
    LinearLayout bc_r;
    @BindView(R.id.bc_edit)
    EditText bc_edit;
    @BindView(R.id.bc_real)
    LinearLayout bc_real;
    @BindView(R.id.bc_send)
    TextView bc_send;
    @BindView(R.id.bc_fa)
    ImageView bc_fa;
    @BindView(R.id.bc_fenxiang)
    ImageView bc_fenxiang;
    @BindView(R.id.bc_shoucang)
    ImageView bc_shoucang;
    @BindView(R.id.bc_zan)
    ImageView bc_zan;

    ItemChildBean bean;
    int position;
    CommentAdapter adapter;

    boolean ismy;

    @BindView(R.id.f1_rtxt)
    TextView f1_rtxt;

    /**
     * Starts the screen without asking for a result. Because key2 and ismy are absent, position
     * becomes -1 and the vehicle-info action stays hidden.
     */
    public static void start(Activity activity, ItemChildBean bean){
        Intent it = new Intent(activity, ZiXunDetialActivity.class);
        it.putExtra("key", bean);
        activity.startActivity(it);
    }

    /**
     * Starts the screen for a result under REQUEST_FLUSH, so the fragment gets back the bean,
     * possibly changed here, together with the list position it passed in.
     */
    public static void start(BaseFragment baseFragment, ItemChildBean bean, int position, boolean ismy){
        Intent it = new Intent(baseFragment.getContext(), ZiXunDetialActivity.class);
        it.putExtra("key", bean);
        it.putExtra("ismy", ismy);
        it.putExtra("key2", position);
        baseFragment.startActivityForResult(it, REQUEST_FLUSH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zx_detial);
        initTitle("资讯详情");
        ButterKnife.bind(this);

        ismy = getIntent().getBooleanExtra("ismy", false);

        // With no bean in the intent, onCreate stops after the title is set: no headers, listeners
        // or requests are set up.
        bean = (ItemChildBean) getIntent().getSerializableExtra("key");
        if(bean == null)
            return;


        // The vehicle-info action shows only when ismy is true and ownercar is neither empty nor
        // "0". For example, ismy true with ownercar "12" shows it, while ownercar "0" hides it.
        if(ismy && !StringCheck.isEmptyString(bean.getOwnercar()) && !"0".equals(bean.getOwnercar())){
            f1_rtxt.setVisibility(View.VISIBLE);
            f1_rtxt.setText("车辆信息");
            f1_rtxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarInfoShowActivity.start(ZiXunDetialActivity.this, bean.getOwnercar());
                }
            });
        }else{
            f1_rtxt.setVisibility(View.GONE);
        }

        callTongji(bean.getRealtimeinfoid());
        // This is -1 when the caller passed no position.
        position = getIntent().getIntExtra("key2", -1);

        // A reply tap on a comment opens the input bar bound to that comment, so Send posts a
        // reply instead of a new comment.
        adapter = new CommentAdapter(this, new ArrayList<>(), new CommentAdapter.CallBack() {
            @Override
            public void reply(CommentBean bean) {
                showEditView(bean);
            }
        });
        adapter.setLoadMoreView(new CustomLoadMoreView());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        layoutManager.setRecycleChildrenOnDetach(true);
        fl_list.setLayoutManager(layoutManager);


        // This is the first header, the author row. Its views are bound through ViewHolderTop
        // right after inflating.
        View head1 = getLayoutInflater().inflate(R.layout.dl_zixun_titile, null);
        ViewHolderTop viewHolderTop = new ViewHolderTop(head1);
        viewHolderTop.dlt_title.setText(bean.getTitle());
        ImageHelper.display(bean.getPic_url(), viewHolderTop.dlt_img, R.mipmap.header_defult, R.mipmap.header_defult);
        viewHolderTop.dlt_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.start(ZiXunDetialActivity.this, bean.getConsumerid());
            }
        });
        viewHolderTop.dlt_name.setText(bean.getUsername());
        // createtime must be a numeric string, because Long.valueOf throws NumberFormatException
        // otherwise and onCreate stops here.
        viewHolderTop.dlt_content.setText(TimeUtils.getFriendlyTimeSpanByNow(Long.valueOf(bean.getCreatetime())));
        // A follow value that is empty or "0" counts as not followed, and any other value counts
        // as followed.
        if("0".equals(bean.getFollow()) || StringCheck.isEmptyString(bean.getFollow())){
            viewHolderTop.dlt_bt.setText("+ 关注");
        }else{
            viewHolderTop.dlt_bt.setText("已关注");
        }
        viewHolderTop.dlt_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkIsLogin returns true, the tap ends with nothing changed.
                if (checkIsLogin())
                    return;
                // The text and the bean flag change before the request is sent, and its result is
                // not awaited. So the bean handed back by finish shows the tap even if the request
                // fails.
                if("0".equals(bean.getFollow()) || StringCheck.isEmptyString(bean.getFollow())){
                    viewHolderTop.dlt_bt.setText("已关注");
                    makeFocusAdd(ZiXunDetialActivity.this.bean.getConsumerid());
                    ZiXunDetialActivity.this.bean.setFollow("1");
                }else{
                    viewHolderTop.dlt_bt.setText("+ 关注");
                    makeFocusDel(ZiXunDetialActivity.this.bean.getConsumerid());
                    ZiXunDetialActivity.this.bean.setFollow("0");
                }
            }
        });
        adapter.addHeaderView(head1);


        // This is the second header. It is added after head1, so it sits below the author row and
        // above the comments.
        View head2 = getLayoutInflater().inflate(R.layout.dl_zixun_web, null);
        ViewHolderCenter viewHolderCenter = new ViewHolderCenter(head2);

        // 设置编辑器只读
        viewHolderCenter.arEditText.setEnabled(false);

        // 设置编辑器内容【HTML】
        viewHolderCenter.arEditText.fromHtml(bean.getContent());

        adapter.addHeaderView(head2);

        // The adapter is attached only after both headers are added.
        fl_list.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A new page loads only when no request is running, the last page was not empty,
                // and moreFlag is true.
                if (!isLoading && !isEnd && moreFlag) {
                    getNetInfo(true);
                }
            }
        }, fl_list);

        // Loads the first comment page with the loading dialog shown.
        getNetInfo(false);

        bc_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin())
                    return;
                // A null target makes Send post a new top-level comment.
                showEditView(null);
            }
        });

        bc_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(bean.getUsername(), bean.getTitle(), bean.getRealtimeinfoid(), bean.getMaincover());
            }
        });

        //点赞
        if("0".equals(bean.getIsGiveup()) || StringCheck.isEmptyString(bean.getIsGiveup())){
            bc_zan.setImageResource(R.mipmap.icon_dianzan_bai);
        }else{
            bc_zan.setImageResource(R.mipmap.dianzhan_yellow);
        }
        // Same pattern as follow: the icon and isGiveup change at once, and the like or unlike
        // request goes out with no handling of its result.
        bc_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin())
                    return;
                if("0".equals(bean.getIsGiveup()) || StringCheck.isEmptyString(bean.getIsGiveup())){
                    bc_zan.setImageResource(R.mipmap.dianzhan_yellow);
                    bean.setIsGiveup("1");
                    dianzan(bean.getRealtimeinfoid());
                }else{
                    bc_zan.setImageResource(R.mipmap.icon_dianzan_bai);
                    bean.setIsGiveup("0");
                    dianzancancel(bean.getRealtimeinfoid());
                }
            }
        });

        //收藏
        if("0".equals(bean.getIsStoreup()) || StringCheck.isEmptyString(bean.getIsStoreup())){
            bc_shoucang.setImageResource(R.mipmap.shouchang_white);
        }else{
            bc_shoucang.setImageResource(R.mipmap.shouchang_yellow);
        }
        bc_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin())
                    return;

                // An empty or "0" value counts as not favourited, as in the icon above. Any other
                // value sends the cancel request.
                if("0".equals(bean.getIsStoreup()) || StringCheck.isEmptyString(bean.getIsStoreup())){
                    bc_shoucang.setImageResource(R.mipmap.shouchang_yellow);
                    bean.setIsStoreup("1");
                    shoucang(bean.getRealtimeinfoid());
                }else{
                    bc_shoucang.setImageResource(R.mipmap.shouchang_white);
                    bean.setIsStoreup("0");
                    shoucangcancel(bean.getRealtimeinfoid());
                }
            }
        });

    }

    /**
     * Sends the trimmed input as a reply, using the topic, comment, author and quote values of
     * commentBean. Text that is empty or only whitespace sends nothing. On success the bar closes
     * and is cleared, and the first page reloads so the reply shows. On failure the bar and its
     * text stay as they are.
     */
    private void call2reply(CommentBean commentBean) {
        String commens = bc_edit.getText().toString().trim();
        if (StringCheck.isEmptyString(commens)) {
            return;
        }
        showloading();
        HttpRequestHelper.makeCommentReply(this, commentBean.getTopicId(), commens, commentBean.getCommentId(), commentBean.getFromUid(), commentBean.getQuote(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult e) {
                dismissloading();
                SoftInputMethodUtil.hideSoftInput(ZiXunDetialActivity.this, getWindow().getDecorView().getWindowToken());
                goneEditView();

                ToastUtils.showToast(ZiXunDetialActivity.this, "评论成功！");
                getNetInfo(false);
            }

            @Override
            public void error(String msg) {
                dismissloading();
                if (msg != null) {
                    ToastUtils.showToast(ZiXunDetialActivity.this, msg);
                }
            }
        });
    }

    /**
     * Both callbacks are empty, so success and failure leave the button text and flag that the
     * click handler already set. The other five request helpers below work the same way.
     */
    private void makeFocusAdd(String consumerid) {
        HttpRequestHelper.makeFocusAdd(this, consumerid, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult e) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }
    private void makeFocusDel(String consumerid) {
        HttpRequestHelper.makeFocusDel(this, consumerid, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult e) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }


    /**
     * Adds the item to favourites. The icon and isStoreup were already changed by the caller.
     */
    private void shoucang(String realtimeinfoid) {

        HttpRequestHelper.makeFavoriteAdd(this, realtimeinfoid, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult e) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Removes the favourite. A failure leaves the white icon and the "0" flag in place.
     */
    private void shoucangcancel(String realtimeinfoid) {

        HttpRequestHelper.makeFavoriteDel(this, realtimeinfoid, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult e) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }
    /**
     * Sends the like request after the caller has already set isGiveup to "1".
     */
    private void dianzan(String realtimeinfoid) {

        HttpRequestHelper.makeLikesAdd(this, realtimeinfoid, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult e) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }
    /**
     * Sends the unlike request after the caller has already set isGiveup to "0".
     */
    private void dianzancancel(String realtimeinfoid) {

        HttpRequestHelper.makeLikesDel(this, realtimeinfoid, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult e) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }



    /**
     * Makes the bar visible and rebinds Send on every call, so the latest call decides whether
     * Send replies to commentBean or posts a new comment. Focus and the keyboard are requested 200
     * ms later, after the bar has been made visible.
     */
    private void showEditView(CommentBean commentBean) {
        bc_real.setVisibility(View.VISIBLE);

        bc_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentBean != null) {
                    call2reply(commentBean);
                } else {
                    sendCom2Net();
                }
            }
        });

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bc_edit.requestFocus();
                SoftInputMethodUtil.showSoftInput(ZiXunDetialActivity.this, bc_edit);
            }
        }, 200);
    }

    /**
     * 隐藏评论输入框并清空内容
     *
     * @return 输入框原本可见时返回 true
     */
    private boolean goneEditView() {
        // Clearing the text here means a reopened bar always starts empty, including after a
        // successful send.
        if (bc_real.getVisibility() == View.VISIBLE) {
            bc_real.setVisibility(View.GONE);
            bc_edit.setText("");
            return true;
        }
        return false;
    }

    /**
     * 根据输入框内容发评论
     */
    private void sendCom2Net() {
        String commens = bc_edit.getText().toString().trim();

        // Text made only of whitespace counts as empty after trim, so nothing is sent and no
        // dialog shows.
        if (StringCheck.isEmptyString(commens))
            return;

        showloading();
        HttpRequestHelper.makeComment(this, bean.getRealtimeinfoid(), commens, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult e) {
                dismissloading();
                SoftInputMethodUtil.hideSoftInput(ZiXunDetialActivity.this, getWindow().getDecorView().getWindowToken());
                goneEditView();

                ToastUtils.showToast(ZiXunDetialActivity.this, "评论成功！");
                // This reloads from the first page, which replaces any comments loaded by earlier
                // pages.
                getNetInfo(false);
            }

            @Override
            public void error(String msg) {
                dismissloading();
                if (msg != null) {
                    ToastUtils.showToast(ZiXunDetialActivity.this, msg);
                }
            }
        });

    }

    /**
     * Set when a page request starts. set2View clears it on success and the error callback clears
     * it on failure.
     */
    private boolean isLoading = false;
    /**
     * True once the last page came back null or empty, which blocks further load-more requests.
     */
    private boolean isEnd = false;
    /**
     * This is static, so all instances of the screen share it. This class only reads it and never
     * changes it.
     */
    private static boolean moreFlag = true;

    /**
     * A first-page load sends createDate "top" and shows the loading dialog. A load-more sends the
     * createDate of the last comment held as the paging cursor. For example, with three comments
     * loaded, num is 3 and the cursor comes from data.get(2). Load-more needs at least one comment
     * held, and the isEnd check stops it after an empty page.
     */
    private void getNetInfo(boolean loadmore) {
        isLoading = true;
        String createDate = "top";
        if (loadmore) {
            int num = adapter.getData().size();
            CommentBean itemI = adapter.getData().get(num - 1);
            createDate = itemI.getCreateDate();
        } else {
            showloading();
        }
        HttpRequestHelper.getCommentByTopic(this, bean.getRealtimeinfoid(), createDate, new HttpRequestHelper.CallBack<CommentResult>() {
            @Override
            public void back(CommentResult result) {
                // This runs on every success, even for load-more, where no dialog was shown.
                dismissloading();
                set2View(result.getData(), loadmore);
            }

            @Override
            public void error(String msg) {
                dismissloading();
                isLoading = false;
                if (loadmore) {
                    // Puts the adapter's load-more footer into its failed state so the page can be
                    // requested again.
                    adapter.loadMoreFail();
                }
                if (msg != null) {
                    ToastUtils.showToast(ZiXunDetialActivity.this, msg);
                }
            }
        });
    }

    /**
     * 给view赋值
     */
    private void set2View(List<CommentBean> list, boolean loadmore) {
        // Cleared here on a successful response, and in the error callback on a failed one.
        isLoading = false;
        // A load-more page is appended and the footer's loading state is closed. A first-page load
        // replaces all data.
        if (loadmore) {
            if (list != null) adapter.addData(list);
            adapter.loadMoreEnd();
            adapter.loadMoreComplete();

        } else {
            adapter.setNewData(list);
        }
        // A null or empty page ends paging: load-more is turned off and an end footer is added.
        // Any page that is not empty turns load-more back on and removes all footers, including an
        // earlier end footer.
        if (list == null || list.size() == 0) {
            isEnd = true;
            adapter.setEnableLoadMore(false);
            View notLoadView = getLayoutInflater().inflate(R.layout.loaded_over_view, null);
            adapter.addFooterView(notLoadView);
            Sys.out("set2View--------end");
            return;
        } else {
            isEnd = false;
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
            adapter.removeAllFooterView();
        }
    }

    @Override
    public void finish() {
        // Every finish returns RESULT_OK with the current bean and position. This lets like,
        // favourite and follow changes made here reach a caller that started with REQUEST_FLUSH.
        Intent it = new Intent();
        it.putExtra("key", bean);
        it.putExtra("key2", position);
        setResult(RESULT_OK, it);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // While the input bar is open, back only closes and clears the bar. A later back press
        // leaves the screen.
        if (goneEditView()) {
            return;
        }
        Intent it = new Intent();
        it.putExtra("key", bean);
        it.putExtra("key2", position);
        setResult(RESULT_OK, it);
        super.onBackPressed();
    }

    /**
     * 点击非编辑框区域隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, touches on the input or on Send pass straight through, so the bar
        // stays open. For any other touch that isShouldHideInput accepts for the focused view, the
        // keyboard is hidden and the bar closes with its text cleared. The event is then
        // dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (SoftInputMethodUtil.isTouchView(bc_edit, ev)
                    || SoftInputMethodUtil.isTouchView(bc_send, ev))
                return super.dispatchTouchEvent(ev);
            if (SoftInputMethodUtil.isShouldHideInput(v, ev)) {
                SoftInputMethodUtil.hideSoftInput(this, v.getWindowToken());
                goneEditView();
            }
        }
        return super.dispatchTouchEvent(ev);
    }



    /**
     * Holds the author-row views of the first header. Binding happens in the constructor, so every
     * field is set once it returns.
     */
    static class ViewHolderTop {
        @BindView(R.id.dlt_title)
        TextView dlt_title;
        @BindView(R.id.dlt_img)
        CircleImageView dlt_img;
        @BindView(R.id.dlt_name)
        TextView dlt_name;
        @BindView(R.id.dlt_content)
        TextView dlt_content;
        @BindView(R.id.dlt_bt)
        TextView dlt_bt;

        ViewHolderTop(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the body header's container and the rich-text editor that onCreate disables and fills
     * from the bean's HTML content.
     */
    static class ViewHolderCenter {
        @BindView(R.id.dlc_body)
        RelativeLayout dlc_body;
        @BindView(R.id.arEditText)
        AREditText arEditText;

        ViewHolderCenter(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
