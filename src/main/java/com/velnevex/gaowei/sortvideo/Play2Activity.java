/*
 * Plays a vertical, page-by-page feed of short videos. A caller passes a list of items through one
 * of the start helpers, and onCreate turns them into VideoEntity rows for a paging RecyclerView.
 * The layout manager's listener callbacks then drive playback: onInitComplete plays the starting
 * item, onPageSelected plays the new page and fetches more items at the bottom, and onPageRelease
 * stops the page being left. loadinfo requests further items after the last loaded id, and
 * setInfo2PlayView appends them or replaces the list. When the screen is left, finish and
 * onBackPressed hand the original items back to the caller, and onPause and onResume pause and
 * restart the snapped page's player.
 */
package com.velnevex.gaowei.sortvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.CommentActivity;
import com.velnevex.gaowei.activity.UserInfoActivity;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.ListItemBean;
import com.velnevex.gaowei.bean.result.LitVideoResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.Sys;
import com.velnevex.gaowei.view.TopPullBackLayout;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Implements OnViewPagerListener so that page changes reported by pagerLayoutManager arrive here
 * and are turned into play and release calls.
 */
public class Play2Activity extends BaseActivity implements OnViewPagerListener {

    ImageView back;
    TopPullBackLayout pullback;

    RecyclerView recyclerView;
    ViewPagerLayoutManager pagerLayoutManager;
    VideoAdapter videoAdapter;
    TextView empty;
    String infoId;
    String search;
    String consumerid;
    /**
     * Guards loadinfo against overlapping requests. It is cleared in both the success and the
     * error callback.
     */
    boolean isloading = false;
    /**
     * Holds the start index from the intent. It is played only when onInitComplete fires, because
     * no view holder exists for it before the first layout.
     */
    int firstPlay = 0;

    /**
     * Stays -1 when the intent has no "key5" extra, as with the two search starters. In that case
     * finish returns no list.
     */
    int bigPosition = -1;

    /**
     * Set through the adapter's needFlush callback. When bigPosition is -1, it decides whether
     * RESULT_OK is set on exit.
     */
    boolean needFlush = false;

    /**
     * Counts the items passed in. finish returns only these first initNumber entries and leaves
     * out any items loaded later.
     */
    int initNumber;
    /**
     * Set when a fetch returns nothing, which stops further "more" loads. A non-more loadinfo
     * clears it again.
     */
    boolean isEnd = false;

    /**
     * Both start overloads pack the list and start index into a Serializable PassBean under "key3"
     * and launch for result with REQUEST_FLUSH_ITEM2. The position indexes list.
     */
    public static void start(Activity context, String realtimeinfoid, String search, List<ItemChildBean> list, int position, int bigPosition) {

        Intent it = new Intent(context, Play2Activity.class);
        it.putExtra("key", realtimeinfoid);
        it.putExtra("key2", search);
        PassBean passBean = new PassBean(list, position);
        it.putExtra("key3", passBean);
        it.putExtra("key5", bigPosition);
        context.startActivityForResult(it, REQUEST_FLUSH_ITEM2);


    }

    public static void start(BaseFragment context, String realtimeinfoid, String search, List<ItemChildBean> list, int position, int bigPosition) {
        Intent it = new Intent(context.getContext(), Play2Activity.class);
        it.putExtra("key", realtimeinfoid);
        it.putExtra("key2", search);
        PassBean passBean = new PassBean(list, position);
        it.putExtra("key3", passBean);
        it.putExtra("key5", bigPosition);
        context.startActivityForResult(it, REQUEST_FLUSH_ITEM2);
    }

    /**
     * Flattens every ListItemBean's getRealtimeinfo() into one list, so position indexes the
     * flattened list. For example, groups of 2 and 3 items give indices 0 to 4.
     */
    public static void start4Search(BaseFragment context, String realtimeinfoid, String search, List<ListItemBean> list, int position) {
        Intent it = new Intent(context.getContext(), Play2Activity.class);
        it.putExtra("key", realtimeinfoid);
        it.putExtra("key2", search);

        List<ItemChildBean> newList = new ArrayList<>();

        for (int ii = 0; ii < list.size(); ii++) {

            newList.addAll(list.get(ii).getRealtimeinfo());

        }


        PassBean passBean = new PassBean(newList, position);
        it.putExtra("key3", passBean);
        context.startActivityForResult(it, REQUEST_FLUSH_ITEM2);
    }

    /**
     * Works like start4Search and also puts consumerid under "key4", which loadinfo passes to
     * listVideoInfo.
     */
    public static void start4SearchIsMy(BaseFragment context, String consumerid, String realtimeinfoid, String search, List<ListItemBean> list, int position) {
        Intent it = new Intent(context.getContext(), Play2Activity.class);
        it.putExtra("key", realtimeinfoid);
        it.putExtra("key2", search);

        List<ItemChildBean> newList = new ArrayList<>();

        for (int ii = 0; ii < list.size(); ii++) {

            newList.addAll(list.get(ii).getRealtimeinfo());

        }

        PassBean passBean = new PassBean(newList, position);
        it.putExtra("key3", passBean);
        it.putExtra("key4", consumerid);
        context.startActivityForResult(it, REQUEST_FLUSH_ITEM2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatBarNone();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Fresco.initialize(Play2Activity.this);

        // Loads the ijk native libraries with the default loader before any ListVideoView in the
        // adapter can play.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        setContentView(R.layout.asdk_activity_main2);

        pullback = findViewById(R.id.pullback);
        // Only a completed pull ends the screen. playVideo sets this layout's flag to true only
        // while item 0 is shown.
        pullback.setCallback(new TopPullBackLayout.Callback() {
            @Override
            public void onPullStart() {

            }

            @Override
            public void onPull(float progress) {

            }

            @Override
            public void onPullComplete() {

                finish();
            }

            @Override
            public void onPullCancel() {

            }
        });

        bigPosition = getIntent().getIntExtra("key5", -1);
        infoId = getIntent().getStringExtra("key");
        search = getIntent().getStringExtra("key2");
        consumerid = getIntent().getStringExtra("key4");
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        empty = findViewById(R.id.empty);
        recyclerView = findViewById(R.id.recyclerView);
        // Acts on finger-up during a drag. If the snapped item is 0, its top is at y 0, and the
        // list can still scroll down, the scroll is stopped. Returning false lets RecyclerView
        // handle the event as usual.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int act = motionEvent.getActionMasked();
                if (act == MotionEvent.ACTION_UP){

                    if(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING){

                        if( pagerLayoutManager.findSnapPosition() == 0){

                            // 可以下滑
                            // 是否下面可以上滑

                            View view1 = recyclerView.getChildAt(0);
                            float y = view1.getY();
                            if(y == 0){

                                if(recyclerView.canScrollVertically(1)){
                                    recyclerView.stopScroll();
                                }


                            }
                        }

                    }


                }

                return false;
            }
        });
        pagerLayoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.VERTICAL);
        pagerLayoutManager.setOnViewPagerListener(this);
        // Comment and user-name taps open other screens, share delegates to the base showShare,
        // and needFlush only marks that a result should be returned.
        videoAdapter = new VideoAdapter(this, recyclerView, new VideoAdapter.CommCallBack() {
            @Override
            public void showComm(ItemChildBean info) {

                CommentActivity.start(Play2Activity.this, info);
            }

            @Override
            public void showShare(ItemChildBean info) {
                Play2Activity.this.showShare(info.getUsername(), info.getContent(), info.getRealtimeinfoid(), info.getMaincover());
            }

            @Override
            public void needFlush() {
                needFlush = true;
            }

            @Override
            public void userNameClick(String consumerId) {
                UserInfoActivity.start(Play2Activity.this, consumerId);
            }
        });
        recyclerView.setLayoutManager(pagerLayoutManager);
        recyclerView.setAdapter(videoAdapter);


        // Every start helper puts this extra. If it were missing, passBean2 would be null and
        // reading passBean2.list would throw.
        PassBean passBean2 = (PassBean) getIntent().getSerializableExtra("key3");
        List<VideoEntity> data2 = new ArrayList<>();
        initNumber = passBean2.list.size();
        for (int ii = 0; ii < passBean2.list.size(); ii++) {

            ItemChildBean bean = passBean2.list.get(ii);
            // Each entity gets a fixed 720x1280 size, whatever the real video size is.
            VideoEntity videoEntity = new VideoEntity(bean.getMaincover(), bean.getContent(), 720, 1280);
            videoEntity.setInfo(bean);
            data2.add(videoEntity);
        }

        videoAdapter.setData(data2);
        // Only moves to the start index. Playback waits for onInitComplete, which uses firstPlay.
        recyclerView.scrollToPosition(passBean2.positio);
        firstPlay = passBean2.positio;
    }

    /**
     * A null or empty result marks the end of the feed and shows the empty view only for a first
     * load. Otherwise the beans become entities and are appended for a "more" load or replace the
     * list.
     */
    private void setInfo2PlayView(List<ItemChildBean> banners, boolean isMore) {


        if (banners == null || banners.size() == 0) {

            isEnd = true;
            if (!isMore) {

                empty.setVisibility(View.VISIBLE);
            }


            return;
        }
        empty.setVisibility(View.GONE);

        List<VideoEntity> data = new ArrayList<>();
        for (int ii = 0; ii < banners.size(); ii++) {

            ItemChildBean bean = banners.get(ii);
            VideoEntity videoEntity = new VideoEntity(bean.getMaincover(), bean.getContent(), 720, 1280);
            videoEntity.setInfo(bean);
            data.add(videoEntity);
        }

        if (isMore) {

            videoAdapter.addData(data);
        } else {

            videoAdapter.setData(data);
        }
        videoAdapter.notifyDataSetChanged();
    }

    public void loadinfo(final boolean more) {

        if (isloading) return;

        // A fresh load clears isEnd and shows the loading indicator. Only the success callback
        // dismisses it.
        if (!more) {
            isEnd = false;
            showloading();

        }

        if (more) {

            if (isEnd) {

                return;
            }
            // Sets the cursor to the last loaded item's id so the "down" request continues after
            // it. With 10 items, index 9's id is used.
            int position = videoAdapter.getDataList().size() - 1;

            infoId = videoAdapter.getDataList().get(position).getInfo().getRealtimeinfoid();
        }

        isloading = true;

        HttpRequestHelper.listVideoInfo(this, consumerid, search, infoId, "down", new HttpRequestHelper.CallBack<LitVideoResult>() {
            @Override
            public void back(LitVideoResult data) {

                // Renders the result before clearing isloading, so a page selected during
                // rendering cannot start a second request.
                dismissloading();
                setInfo2PlayView(data.getData(), more);
                isloading = false;
            }

            @Override
            public void error(String msg) {
                isloading = false;
            }
        });
    }

    @Override
    public void onInitComplete() {
        //初始化完成
        playVideo(firstPlay);
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        // Reaching the last page starts fetching more items before the current page is played.
        if (isBottom) {

            loadinfo(true);
        }

        Sys.out("onPageSelected:" + position);

        playVideo(position);
        if (videoAdapter != null) {

            // Refreshes the follow status of the selected page and its neighbours. The bounds
            // checks keep the indices in range, so at position 0 of 5 items only 0 and 1 are
            // updated.
            videoAdapter.upGuanzhustatus(position);
            if (position > 0)
                videoAdapter.upGuanzhustatus(position - 1);
            if (position < videoAdapter.getItemCount() - 1)
                videoAdapter.upGuanzhustatus(position + 1);
        }
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        // isNext is ignored. The released page's player is simply stopped.
        releaseVideo(position);
    }

    @Override
    public void onScrolling(final int position) {
        if (videoAdapter != null) {

            videoAdapter.upGuanzhustatus(position);
            if (position > 0)
                videoAdapter.upGuanzhustatus(position - 1);
            if (position < videoAdapter.getItemCount() - 1)
                videoAdapter.upGuanzhustatus(position + 1);
        }
    }

    /**
     * 播放
     */
    private void playVideo(int position) {

        if (position == 0) {
            pullback.setFlag(true);

        } else {

            pullback.setFlag(false);
        }

        // The holder is null when the position is not laid out, and then nothing plays.
        final VideoAdapter.VideoViewHolder viewHolder = (VideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        VideoEntity videoEntity = videoAdapter.getDataByPosition(position);

        if (viewHolder != null) {

            // The URL stays empty when there is no OSS helper. In that case the player is reset
            // and the method returns without playing.
            String playurl = "";
            if (null != BaseApplication.getApp().getOssHelper()) {

                playurl = BaseApplication.getApp().getOssHelper().getStringUrlVideo(videoEntity.getVideoUrl());
            }

            // callTongji runs before the URL check, so it is called even when nothing ends up
            // playing.
            callTongji(videoEntity.getInfo().getRealtimeinfoid());

            viewHolder.videoView.reset();
            Sys.out("setVideoPath---playurl:" + playurl);
            if(StringCheck.isEmptyString(playurl)) return;
            viewHolder.videoView.setVideoPath(playurl);
            // The cover and spinner are hidden once the first frame renders. releaseVideo shows
            // them again.
            viewHolder.videoView.getMediaPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        viewHolder.sdvCover.setVisibility(View.INVISIBLE);
                        viewHolder.loading.setVisibility(View.INVISIBLE);
                    }
                    return false;
                }
            });
            viewHolder.videoView.setOnVideoProgressUpdateListener(new ListVideoView.OnVideoProgressListener() {
                @Override
                public void onProgress(float progress, long time) {


                }
            });
            // The video loops and is prepared asynchronously.
            viewHolder.videoView.setLooping(true);
            viewHolder.videoView.prepareAsync();
        }
    }

    /**
     * 释放
     */
    private void releaseVideo(int index) {
        // Only a holder that is still attached is stopped and has its cover and spinner restored.
        VideoAdapter.VideoViewHolder viewHolder = (VideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(index);
        if (viewHolder != null) {
            viewHolder.videoView.stopPlayback();
            viewHolder.sdvCover.setVisibility(View.VISIBLE);
            viewHolder.loading.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void finish() {

        Intent intent = new Intent();

        // Returns the first initNumber entries, mapped back to ItemChildBean, with bigPosition in
        // PassBean.positio under "key". This needs the adapter list to hold at least initNumber
        // items, or subList throws.
        if (bigPosition != -1) {

            List<VideoEntity> list = videoAdapter.getDataList().subList(0, initNumber);
            List<ItemChildBean> list2 = new ArrayList<>();

            for (int ii = 0; ii < list.size(); ii++) {

                list2.add(list.get(ii).getInfo());

            }

            PassBean passBean = new PassBean(list2, bigPosition);

            intent.putExtra("key", passBean);
            setResult(RESULT_OK, intent);
        }else{

            // When there is no bigPosition, RESULT_OK with an empty intent is set only if
            // needFlush was raised. Otherwise the default result is left.
            if(needFlush){

                setResult(RESULT_OK, intent);
            }
        }

        super.finish();
    }

    @Override
    public void onBackPressed() {


        // Builds the same result as finish before the default back handling runs.
        Intent intent = new Intent();

        if (bigPosition != -1) {

            List<VideoEntity> list = videoAdapter.getDataList().subList(0, initNumber);
            List<ItemChildBean> list2 = new ArrayList<>();

            for (int ii = 0; ii < list.size(); ii++) {

                list2.add(list.get(ii).getInfo());

            }

            PassBean passBean = new PassBean(list2, bigPosition);

            intent.putExtra("key", passBean);
            setResult(RESULT_OK, intent);
        }else{

            if(needFlush){
                setResult(RESULT_OK, intent);
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player of the snapped page so that it does not play while the screen is
        // hidden.
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the snapped page's player on return.
        restartVideo();
    }


    public void allDestroy() {

        // Stops every ListVideoView that the adapter keeps in its play list, not only the visible
        // one.
        List<ListVideoView> allPlay = videoAdapter.getPlayList();
        for (int ii = 0; ii < allPlay.size(); ii++) {

            allPlay.get(ii).stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        allDestroy();
        // Removes the keep-screen-on flag that onCreate added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 暂停
     */
    private void pauseVideo() {
        // A negative snap position means no page is snapped, and then nothing is paused.
        int position = pagerLayoutManager.findSnapPosition();
        if (position >= 0) {
            VideoAdapter.VideoViewHolder viewHolder = (VideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (viewHolder != null) {
                viewHolder.videoView.pause();
            }
        }
    }

    /**
     * 重新开始
     */
    private void restartVideo() {
        // Uses the same snap lookup as pauseVideo, so the page that was paused is the one
        // restarted.
        int position = pagerLayoutManager.findSnapPosition();
        if (position >= 0) {
            VideoAdapter.VideoViewHolder viewHolder = (VideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (viewHolder != null) {
                viewHolder.videoView.start();
            }
        }
    }


    /**
     * Carries an item list plus an index. In the start helpers the index is the start position; in
     * the result it is the caller's bigPosition.
     */
    public static class PassBean implements Serializable {

        public List<ItemChildBean> list;
        public int positio;

        public PassBean(List<ItemChildBean> list, int positio) {

            this.list = list;
            this.positio = positio;
        }
    }
}
