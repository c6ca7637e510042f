/*
 * Plays one video item and pages its comments in a RecyclerView whose header shows the title,
 * author and follow button. The ItemChildBean from the intent holds all item state: the follow,
 * like and favourite buttons flip its flags, redraw from it, and fire requests whose replies are
 * ignored, and finish sends the changed bean back. Comments load page by page using a date cursor,
 * guarded by isLoading and isEnd, and sending a comment reloads from the first page. replaybean
 * decides whether the input bar posts a plain comment or a reply.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.adapter.Comment4Adapter;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.CommentBean;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.bean.result.CommentResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.SoftInputMethodUtil;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.video.bigvideoview.ItemVideoView;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one long video ("视频") passed in "key": the player on top (zoom opens the
 * full-screen player), the author with follow, the comments with replies, and a bar to comment,
 * share, like and favourite. The item and its list position go back to the caller on exit.
 */
public class VidoeDetialActivity extends BaseActivity {

    /**
     * Sends no "key2", so the position returned is -1.
     */
    public static void start(Activity activity, ItemChildBean bean) {
        Intent intent = new Intent(activity, VidoeDetialActivity.class);
        intent.putExtra("key", bean);
        activity.startActivity(intent);
    }

    /**
     * Started for a result, so the fragment gets the item and its position back and can update
     * that row.
     */
    public static void start(BaseFragment baseFragment, ItemChildBean bean, int position) {
        Intent intent = new Intent(baseFragment.getContext(), VidoeDetialActivity.class);
        intent.putExtra("key", bean);
        intent.putExtra("key2", position);
        baseFragment.startActivityForResult(intent, REQUEST_FLUSH);
    }

    ItemVideoView vd_player;
    RecyclerView fl_list;
    /**
     * bc_real is the input bar. It stays hidden until showEditView, and goneEditView and
     * onBackPressed test its visibility.
     */
    LinearLayout bc_real;
    EditText bc_edit;
    TextView bc_send;
    ImageView bc_zan;
    ImageView bc_shoucang;

    ItemChildBean bean;
    /**
     * Only carried through to finish; it is never used to look anything up here.
     */
    int position;
    /**
     * Stays empty when there is no OSS helper, which playFrom treats as nothing to play.
     */
    String videoUrl = "";
    Comment4Adapter adapter;
    /**
     * Non-null while a reply to this comment is being written.
     */
    CommentBean replaybean;

    /**
     * isLoading lets only one page request run at a time. isEnd is set by an empty page and
     * cleared by any page that has comments.
     */
    private boolean isLoading = false;
    private boolean isEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detial_layout);
        initTitle("视频详情");
        vd_player = findViewById(R.id.vd_player);
        fl_list = findViewById(R.id.fl_list);
        bc_real = findViewById(R.id.bc_real);
        bc_edit = findViewById(R.id.bc_edit);
        bc_send = findViewById(R.id.bc_send);
        bc_zan = findViewById(R.id.bc_zan);
        bc_shoucang = findViewById(R.id.bc_shoucang);
        // Both starters put the item under "key", and the rest of the screen reads bean as already
        // set.
        bean = (ItemChildBean) getIntent().getSerializableExtra("key");
        position = getIntent().getIntExtra("key2", -1);
        callTongji(bean.getRealtimeinfoid());

        vd_player.setSelectListener(new ItemVideoView.SelectListener() {
            @Override
            public void zoom(long position) {
                // Pausing here keeps only one player running. The full-screen screen starts at the
                // given position, and its stop position comes back through onActivityResult.
                vd_player.pause();
                VidoeAllActivity.start(VidoeDetialActivity.this, bean, position);
            }

            @Override
            public void select() {

            }
        });
        vd_player.setLooping(true);
        vd_player.setCoverUrl(bean.getMaincover());
        if (BaseApplication.getApp().getOssHelper() != null) {
            videoUrl = BaseApplication.getApp().getOssHelper().getStringUrlVideo(bean.getContent());
        }
        // Starts at 0; a return from full screen calls playFrom again with the stop position.
        playFrom(0);

        adapter = new Comment4Adapter(this, new ArrayList<CommentBean>(), new Comment4Adapter.CallBack() {
            @Override
            public void replay(CommentBean comment, int adapterPosition) {
                if (checkIsLogin())
                    return;
                // Remembering the comment sends the next post through makeCommentReply, using this
                // comment's id, author id and quote.
                replaybean = comment;
                bc_edit.setHint("回复：" + comment.getFromNickName());
                showEditView();
            }

            @Override
            public void moreComment(CommentBean comment) {
                Comment4ReplyActivity.start(VidoeDetialActivity.this, comment);
            }
        }, true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        fl_list.setLayoutManager(layoutManager);

        // Inflated without a parent and added as the adapter's header, so it scrolls with the
        // comments but is not part of getData.
        View header = getLayoutInflater().inflate(R.layout.dl_zixun_titile, null);
        CircleImageView dlt_img = header.findViewById(R.id.dlt_img);
        final TextView dlt_bt = header.findViewById(R.id.dlt_bt);
        ((TextView) header.findViewById(R.id.dlt_title)).setText(bean.getTitle());
        ((TextView) header.findViewById(R.id.dlt_name)).setText(bean.getUsername());
        ((TextView) header.findViewById(R.id.dlt_content)).setText(bean.getTimeShow());
        ImageHelper.display(bean.getPic_url(), dlt_img, R.mipmap.header_defult, R.mipmap.header_defult);
        dlt_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.start(VidoeDetialActivity.this, bean.getConsumerid());
            }
        });
        setFollowText(dlt_bt);
        dlt_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Optimistic toggles here and below: the view and the bean change at once and the
                // reply is not waited for.
                if (checkIsLogin())
                    return;
                // Example: a follow flag of null or "" counts as off, so a tap sets "1", calls
                // makeFocusAdd, and the label changes to the followed text.
                if (isOff(bean.getFollow())) {
                    bean.setFollow("1");
                    HttpRequestHelper.makeFocusAdd(VidoeDetialActivity.this, bean.getConsumerid(), none);
                } else {
                    bean.setFollow("0");
                    HttpRequestHelper.makeFocusDel(VidoeDetialActivity.this, bean.getConsumerid(), none);
                }
                setFollowText(dlt_bt);
            }
        });
        // The header is attached before setAdapter, so the first layout already includes it.
        adapter.addHeaderView(header);
        fl_list.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The listener can fire again while the list bottom stays visible. The two flags
                // let only one request through at a time and none after an empty page.
                if (!isLoading && !isEnd) {
                    getNetInfo(true);
                }
            }
        }, fl_list);
        // The first page uses the "top" cursor and replaces whatever the adapter holds.
        getNetInfo(false);

        findViewById(R.id.bc_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin())
                    return;
                // Clearing replaybean and the hint turns the bar back into a plain comment on the
                // video.
                replaybean = null;
                bc_edit.setHint("");
                showEditView();
            }
        });
        bc_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCom2Net();
            }
        });
        findViewById(R.id.bc_fenxiang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(bean.getUsername(), bean.getTitle(), bean.getRealtimeinfoid(), bean.getMaincover());
            }
        });
        // Each icon is first drawn from the bean's flag as received, before any tap.
        setZanImg();
        bc_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin())
                    return;
                if (isOff(bean.getIsGiveup())) {
                    bean.setIsGiveup("1");
                    HttpRequestHelper.makeLikesAdd(VidoeDetialActivity.this, bean.getRealtimeinfoid(), none);
                } else {
                    bean.setIsGiveup("0");
                    HttpRequestHelper.makeLikesDel(VidoeDetialActivity.this, bean.getRealtimeinfoid(), none);
                }
                setZanImg();
            }
        });
        setShoucangImg();
        bc_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin())
                    return;
                // Same optimistic toggle as like, using the favourite flag and its add and delete
                // calls.
                if (isOff(bean.getIsStoreup())) {
                    bean.setIsStoreup("1");
                    HttpRequestHelper.makeFavoriteAdd(VidoeDetialActivity.this, bean.getRealtimeinfoid(), none);
                } else {
                    bean.setIsStoreup("0");
                    HttpRequestHelper.makeFavoriteDel(VidoeDetialActivity.this, bean.getRealtimeinfoid(), none);
                }
                setShoucangImg();
            }
        });
    }

    /**
     * Without an OSS helper or a URL nothing is prepared and the cover stays.
     */
    private void playFrom(long start) {
        if (StringCheck.isEmptyString(videoUrl)) {
            return;
        }
        // setVideoPath takes the start offset, so a return from full screen resumes where it
        // stopped instead of at 0.
        vd_player.setVideoPath(videoUrl, start);
        vd_player.prepareAsync();
    }

    /**
     * Shared by all six toggle requests. Results and errors are both dropped, so the bean and the
     * icons show only the local toggle.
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
     * An empty flag counts as off, as "0" does.
     */
    private boolean isOff(String flag) {
        // Example: isOff("0") and isOff("") are true and isOff("1") is false; any other non-empty
        // value also counts as on.
        return "0".equals(flag) || StringCheck.isEmptyString(flag);
    }

    private void setFollowText(TextView view) {
        view.setText(isOff(bean.getFollow()) ? "+ 关注" : "已关注");
    }

    private void setZanImg() {
        bc_zan.setImageResource(isOff(bean.getIsGiveup()) ? R.mipmap.icon_dianzan_bai : R.mipmap.dianzhan_yellow);
    }

    private void setShoucangImg() {
        bc_shoucang.setImageResource(isOff(bean.getIsStoreup()) ? R.mipmap.shouchang_white : R.mipmap.shouchang_yellow);
    }

    private void showEditView() {
        bc_real.setVisibility(View.VISIBLE);
        // Focus and the keyboard request wait 200 ms after the bar is made visible, rather than
        // running in the same pass.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bc_edit.requestFocus();
                SoftInputMethodUtil.showSoftInput(VidoeDetialActivity.this, bc_edit);
            }
        }, 200);
    }

    /**
     * Returns true only when the input bar was open.
     */
    private boolean goneEditView() {
        if (bc_real.getVisibility() == View.VISIBLE) {
            bc_real.setVisibility(View.GONE);
            // The text is cleared whenever the bar closes, so a draft never survives a close.
            bc_edit.setText("");
            return true;
        }
        return false;
    }

    /**
     * A comment, or a reply when replaybean is set; either way the comments reload from the top.
     */
    private void sendCom2Net() {
        // Trimmed first, so whitespace-only input counts as empty and nothing is sent, with no
        // message.
        String comment = bc_edit.getText().toString().trim();
        if (StringCheck.isEmptyString(comment)) {
            return;
        }
        showloading();
        HttpRequestHelper.CallBack<BaseResult> back = new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {
                dismissloading();
                // replaybean is cleared only on success, so after a failure the open bar still
                // targets the same comment.
                replaybean = null;
                SoftInputMethodUtil.hideSoftInput(VidoeDetialActivity.this, getWindow().getDecorView().getWindowToken());
                goneEditView();
                ToastUtils.showToast(VidoeDetialActivity.this, "评论成功！");
                // Reloads from "top", replacing the list and resetting isEnd through set2View, so
                // the new comment appears with the first page.
                getNetInfo(false);
            }

            @Override
            public void error(String msg) {
                dismissloading();
                if (msg != null) {
                    ToastUtils.showToast(VidoeDetialActivity.this, msg);
                }
            }
        };
        if (replaybean != null) {
            HttpRequestHelper.makeCommentReply(this, bean.getRealtimeinfoid(), comment,
                    replaybean.getCommentId(), replaybean.getFromUid(), replaybean.getQuote(), back);
        } else {
            HttpRequestHelper.makeComment(this, bean.getRealtimeinfoid(), comment, back);
        }
    }

    /**
     * Cursor "top" for the first page, otherwise the createDate of the last comment loaded.
     */
    private void getNetInfo(final boolean loadMore) {
        isLoading = true;
        String createDate = "top";
        if (loadMore) {
            // Example: if the last loaded comment has createDate D, the next page is requested
            // with D as the cursor. Header and footer views are not in getData, so this is always
            // a comment.
            createDate = adapter.getData().get(adapter.getData().size() - 1).getCreateDate();
        }
        HttpRequestHelper.getCommentByTopic(this, bean.getRealtimeinfoid(), createDate, new HttpRequestHelper.CallBack<CommentResult>() {
            @Override
            public void back(CommentResult result) {
                set2View(result.getData(), loadMore);
            }

            @Override
            public void error(String msg) {
                // isLoading is cleared on error so the next scroll can retry. loadMoreComplete
                // only ends a load-more that actually started.
                isLoading = false;
                if (loadMore) {
                    adapter.loadMoreComplete();
                }
                if (msg != null) {
                    ToastUtils.showToast(VidoeDetialActivity.this, msg);
                }
            }
        });
    }

    /**
     * An empty page ends paging and shows the "loaded over" footer.
     */
    private void set2View(List<CommentBean> list, boolean loadMore) {
        isLoading = false;
        if (loadMore) {
            adapter.addData(list);
            adapter.loadMoreComplete();
        } else {
            adapter.setNewData(list);
        }
        // Footers are removed on every result, so at most one end footer is ever shown.
        adapter.removeAllFooterView();
        // Only an empty page ends paging. A short page that still has comments keeps load-more
        // enabled, and the next request then gets the empty page.
        if (list.size() == 0) {
            isEnd = true;
            adapter.setEnableLoadMore(false);
            adapter.addFooterView(getLayoutInflater().inflate(R.layout.loaded_over_view, null));
        } else {
            isEnd = false;
            adapter.setEnableLoadMore(true);
        }
    }

    /**
     * 401: back from the full-screen player, which returns where it stopped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is checked because a cancelled full-screen screen can return without an intent.
        if (requestCode == REQUEST_FLUSH_ITEM && resultCode == RESULT_OK && data != null) {
            playFrom(data.getLongExtra("position", 0));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused whenever the screen leaves the foreground, including when the full-screen player
        // opens.
        vd_player.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        vd_player.startAndPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback stops after super.onDestroy; after this call the player is not used again.
        vd_player.stopPlayback();
    }

    @Override
    public void finish() {
        // Every exit goes through finish, so the result is set even when nothing changed. A caller
        // that used start(Activity) receives nothing, because that path does not ask for a result.
        Intent intent = new Intent();
        intent.putExtra("key", bean);
        intent.putExtra("key2", position);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    /**
     * The first back press only closes an open input bar.
     */
    @Override
    public void onBackPressed() {
        if (goneEditView()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * A touch outside the input and send button hides the keyboard and closes the bar.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Touches on the field or the send button pass straight through, so typing and sending
            // keep the bar open.
            if (SoftInputMethodUtil.isTouchView(bc_edit, ev) || SoftInputMethodUtil.isTouchView(bc_send, ev)) {
                return super.dispatchTouchEvent(ev);
            }
            // For any other touch, isShouldHideInput decides based on the focused view; v is that
            // view and supplies the token for hiding the keyboard.
            if (SoftInputMethodUtil.isShouldHideInput(v, ev)) {
                SoftInputMethodUtil.hideSoftInput(this, v.getWindowToken());
                goneEditView();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
