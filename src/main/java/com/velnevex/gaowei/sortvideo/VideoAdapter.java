/*
 * Binds a list of VideoEntity items into RecyclerView cards, each with a cover, an author avatar
 * and name, a title, a follow button and share, comment, like and favorite controls. Follow state
 * lives in a list of consumer ids that setData and addData seed from each item's follow flag, so
 * every card by one consumer reads the same entry; like and favorite state live on each item's
 * ItemChildBean. A toggle first changes the UI and the flag, then sends a request through
 * HttpRequestHelper, and an error callback undoes the flag and calls notifyDataSetChanged so
 * rebinding redraws it. Share, comment and avatar taps are passed to CommCallBack, and each
 * created holder adds its ListVideoView to playList for the host to read.
 */
package com.velnevex.gaowei.sortvideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.view.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private Context mContext;
    /**
     * Consumer ids shown as followed; add2Guanzhu keeps each id at most once, and all three
     * helpers recreate the list if it is null.
     */
    private List<String> guanzhuListByUserID = new ArrayList<>();

    CommCallBack commCallBack;
    private List<VideoEntity> dataList = new ArrayList<>();
    /**
     * Holds one video view per created holder, appended in the holder constructor and never
     * removed here; after setPlayList, holders created later append to the new list.
     */
    private List<ListVideoView> playList = new ArrayList<>();

    /**
     * Read only by upGuanzhustatus to reach an on-screen holder; when it is null that method does
     * nothing.
     */
    private RecyclerView recyclerView;

    public VideoAdapter(Context context, RecyclerView recyclerView, CommCallBack commCallBack) {
        this.mContext = context;
        this.recyclerView = recyclerView;
        this.commCallBack = commCallBack;
    }

    /**
     * Returns the live list, not a copy, so caller changes alter getItemCount and later binds.
     */
    public List<VideoEntity> getDataList() {
        return dataList;
    }

    public List<ListVideoView> getPlayList() {
        return playList;
    }

    public void setPlayList(List<ListVideoView> playList) {
        this.playList = playList;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.asdk_layout_item_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder viewHolder, final int position) {

        // The click listeners below capture this item, its info, the holder and this position, and
        // they keep them until the holder is bound again.
        final VideoEntity videoEntity = dataList.get(position);

        final ItemChildBean info = videoEntity.getInfo();

        ImageHelper.display(info.getMaincover(), viewHolder.sdvCover, R.drawable.img_bg, R.drawable.img_bg);


        viewHolder.dlqzt_name.setText(info.getUsername());
        ImageHelper.display(info.getPic_url(), viewHolder.dlqzt_img, R.mipmap.header_defult, R.mipmap.header_defult);

        viewHolder.dlqzt_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commCallBack.userNameClick(info.getConsumerid());
            }
        });

        viewHolder.sdv_content.setText(info.getTitle());
        viewHolder.dlt_bt.setVisibility(View.VISIBLE);
        // The label comes from the followed-id set, and so does the click below, so both agree
        // for every item by the same consumer.
        if (checkInGuanzhu(info.getConsumerid())) {
            viewHolder.dlt_bt.setText("取消关注");
        } else {
            viewHolder.dlt_bt.setText("+ 关注");
        }
        viewHolder.dlt_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops with no state change when BaseActivity.checkIsLogin returns true; the like
                // and favorite clicks use the same guard.
                if (BaseActivity.checkIsLogin(mContext)) {
                    return;
                }
                // Fires on each click that passes the guard, before any state changes.
                commCallBack.needFlush();
                // The set is updated, then the request is sent, then the flag and this card's
                // label change. For consumer A not in the set, A is added, makeFocusAdd runs,
                // follow becomes "1" and the label reads 取消关注; other visible cards by A keep their
                // old label until they are rebound.
                if (!checkInGuanzhu(videoEntity.getInfo().getConsumerid())) {
                    add2Guanzhu(videoEntity.getInfo().getConsumerid());
                    makeFocusAdd(videoEntity.getInfo());
                    videoEntity.getInfo().setFollow("1");
                    viewHolder.dlt_bt.setText("取消关注");
                } else {
                    remove2Guanzhu(videoEntity.getInfo().getConsumerid());
                    makeFocusDel(videoEntity.getInfo());
                    videoEntity.getInfo().setFollow("0");
                    viewHolder.dlt_bt.setText("+ 关注");
                }
            }
        });
        // The share count is set to the literal "0", while the comment count is copied from the
        // item as a string.
        viewHolder.qz_share_txt.setText("0");
        viewHolder.qz_com_txt.setText(info.getCommentnum());


        // The share icon and its count text both open sharing for the same item; the comment pair
        // below works the same way.
        viewHolder.qz_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commCallBack.showShare(info);
            }
        });
        viewHolder.qz_share_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commCallBack.showShare(info);
            }
        });

        viewHolder.qz_com.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commCallBack.showComm(info);
            }
        });
        viewHolder.qz_com_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commCallBack.showComm(info);
            }
        });

        // A flag of "0", or one StringCheck.isEmptyString reports empty, draws the white icon; any
        // other value draws the yellow one.
        if ("0".equals(info.getIsGiveup()) || StringCheck.isEmptyString(info.getIsGiveup())) {
            viewHolder.qz_dianzan1.setImageResource(R.mipmap.icon_dianzan_bai);
        } else {
            viewHolder.qz_dianzan1.setImageResource(R.mipmap.dianzhan_yellow);
        }

        viewHolder.qz_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseActivity.checkIsLogin(mContext)) {
                    return;
                }
                commCallBack.needFlush();
                // The flag is read from dataList at click time, using the position captured when
                // this holder was bound. An empty or "0" flag likes, as it shows the unliked icon.
                if ("0".equals(dataList.get(position).getInfo().getIsGiveup()) || StringCheck.isEmptyString(dataList.get(position).getInfo().getIsGiveup())) {
                    viewHolder.qz_dianzan1.setImageResource(R.mipmap.dianzhan_yellow);
                    dataList.get(position).getInfo().setIsGiveup("1");
                    dianzan(dataList.get(position).getInfo());
                } else {
                    viewHolder.qz_dianzan1.setImageResource(R.mipmap.icon_dianzan_bai);
                    dataList.get(position).getInfo().setIsGiveup("0");
                    dianzancancel(dataList.get(position).getInfo());
                }
            }
        });
        // Favorites use the same rule as likes, read from isStoreup.
        if ("0".equals(info.getIsStoreup()) || StringCheck.isEmptyString(info.getIsStoreup())) {
            viewHolder.qz_shoucang1.setImageResource(R.mipmap.shouchang_white);
        } else {
            viewHolder.qz_shoucang1.setImageResource(R.mipmap.shouchang_yellow);
        }
        viewHolder.qz_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseActivity.checkIsLogin(mContext)) {
                    return;
                }
                commCallBack.needFlush();
                // Mirrors the like toggle, but calls shoucang or shoucangcancel, which send
                // favorite requests keyed by the item's realtimeinfoid.
                if ("0".equals(dataList.get(position).getInfo().getIsStoreup()) || StringCheck.isEmptyString(dataList.get(position).getInfo().getIsStoreup())) {
                    viewHolder.qz_shoucang1.setImageResource(R.mipmap.shouchang_yellow);
                    dataList.get(position).getInfo().setIsStoreup("1");
                    shoucang(dataList.get(position).getInfo());
                } else {
                    viewHolder.qz_shoucang1.setImageResource(R.mipmap.shouchang_white);
                    dataList.get(position).getInfo().setIsStoreup("0");
                    shoucangcancel(dataList.get(position).getInfo());
                }
            }
        });
    }


    /**
     * The set, the flag and the button text were already switched before this request. A failed
     * request switches them back and shows why; the same holds for the requests below.
     */
    private void makeFocusAdd(final ItemChildBean info) {
        // The request is keyed by consumer id; the success callback is empty because the state is
        // already set.
        HttpRequestHelper.makeFocusAdd(mContext, info.getConsumerid(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {
            }

            @Override
            public void error(String msg) {
                // Removing the id and then rebinding every row makes every card by this consumer
                // show 关注 again, not only the clicked one.
                remove2Guanzhu(info.getConsumerid());
                info.setFollow("0");
                notifyDataSetChanged();
                ToastUtils.showToast(mContext, msg);
            }
        });
    }

    /**
     * Opposite of makeFocusAdd: sends the unfollow request, and its error path puts the id back in
     * the set and restores follow "1".
     */
    private void makeFocusDel(final ItemChildBean info) {
        HttpRequestHelper.makeFocusDel(mContext, info.getConsumerid(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {
            }

            @Override
            public void error(String msg) {
                add2Guanzhu(info.getConsumerid());
                info.setFollow("1");
                notifyDataSetChanged();
                ToastUtils.showToast(mContext, msg);
            }
        });
    }

    /**
     * Keyed by realtimeinfoid, so a favorite applies to this video, unlike follows, which apply to
     * the author.
     */
    private void shoucang(final ItemChildBean info) {
        HttpRequestHelper.makeFavoriteAdd(mContext, info.getRealtimeinfoid(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {
            }

            @Override
            public void error(String msg) {
                // Resets the flag to "0" so the rebind from notifyDataSetChanged draws the white
                // favorite icon.
                info.setIsStoreup("0");
                notifyDataSetChanged();
                ToastUtils.showToast(mContext, msg);
            }
        });
    }

    private void shoucangcancel(final ItemChildBean info) {
        HttpRequestHelper.makeFavoriteDel(mContext, info.getRealtimeinfoid(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {
            }

            @Override
            public void error(String msg) {
                // Restores "1" so the rebind draws the yellow favorite icon again.
                info.setIsStoreup("1");
                notifyDataSetChanged();
                ToastUtils.showToast(mContext, msg);
            }
        });
    }

    /**
     * Sends the like request for this video; only the error path acts.
     */
    private void dianzan(final ItemChildBean info) {

        HttpRequestHelper.makeLikesAdd(mContext, info.getRealtimeinfoid(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {
            }

            @Override
            public void error(String msg) {
                // Resets the flag to "0" so the rebind draws the white like icon.
                info.setIsGiveup("0");
                notifyDataSetChanged();
                ToastUtils.showToast(mContext, msg);
            }
        });
    }

    /**
     * Sends the unlike request; its error path restores isGiveup to "1".
     */
    private void dianzancancel(final ItemChildBean info) {

        HttpRequestHelper.makeLikesDel(mContext, info.getRealtimeinfoid(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {
            }

            @Override
            public void error(String msg) {
                info.setIsGiveup("1");
                notifyDataSetChanged();
                ToastUtils.showToast(mContext, msg);
            }
        });
    }

    /**
     * Above 10000 the count is divided by 10000 and suffixed "w"; above 1000 it is divided by 1000
     * and suffixed "k"; otherwise it is printed as is. Examples: 12345 gives "1.2w", 1500 gives
     * "1.5k", exactly 10000 gives "10.0k" and 1000 gives "1000".
     */
    private String getNumber(int number) {
        String str;

        DecimalFormat df1 = new DecimalFormat("0.0");


        if (number > 10000) {
            double num = (double) number / 10000;
            str = df1.format(num) + "w";
        } else if (number > 1000) {
            double num = (double) number / 1000;
            str = df1.format(num) + "k";
        } else {
            str = String.valueOf(number);
        }
        return str;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Each item's follow flag is copied into the set before the items are appended, in list order,
     * so a later item by the same consumer wins: A with "1" and then A with "0" leaves A out. No
     * notify call is made here.
     */
    public void addData(List<VideoEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if ("1".equals(list.get(i).getInfo().getFollow())) {
                add2Guanzhu(list.get(i).getInfo().getConsumerid());
            } else {
                remove2Guanzhu(list.get(i).getInfo().getConsumerid());
            }
        }
        this.dataList.addAll(list);
    }

    /**
     * Same flag sync as addData, but ids from earlier data that are absent from the new list stay
     * in the set; the caller's list object itself becomes dataList.
     */
    public void setData(List<VideoEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if ("1".equals(list.get(i).getInfo().getFollow())) {
                add2Guanzhu(list.get(i).getInfo().getConsumerid());
            } else {
                remove2Guanzhu(list.get(i).getInfo().getConsumerid());
            }
        }
        this.dataList = list;
    }

    /**
     * Returns null when position is at or past the end; a negative position still reaches
     * dataList.get, which throws IndexOutOfBoundsException.
     */
    public VideoEntity getDataByPosition(int position) {
        if (position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }


    /**
     * Finds each child view once; as an inner class it can append to the adapter's playList.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ListVideoView videoView;
        public ImageView sdvCover;
        public ProgressBar loading, pl_progress;

        TextView sdv_content, dlqzt_name, qz_share_txt, qz_com_txt, dlt_bt;
        ImageView qz_shoucang1, qz_dianzan1;
        CircleImageView dlqzt_img;
        RelativeLayout qz_share, qz_com, qz_shoucang, qz_dianzan;

        public VideoViewHolder(View itemView) {
            super(itemView);
            sdvCover = itemView.findViewById(R.id.sdv_cover);
            loading = itemView.findViewById(R.id.loading);
            pl_progress = itemView.findViewById(R.id.pl_progress);
            videoView = itemView.findViewById(R.id.videoView);
            sdv_content = itemView.findViewById(R.id.sdv_content);
            dlqzt_img = itemView.findViewById(R.id.dlqzt_img);
            dlqzt_name = itemView.findViewById(R.id.dlqzt_name);
            dlt_bt = itemView.findViewById(R.id.dlt_bt);

            qz_share = itemView.findViewById(R.id.qz_share);
            qz_com = itemView.findViewById(R.id.qz_com);
            qz_share_txt = itemView.findViewById(R.id.qz_share_txt);
            qz_com_txt = itemView.findViewById(R.id.qz_com_txt);

            qz_shoucang = itemView.findViewById(R.id.qz_shoucang);
            qz_shoucang1 = itemView.findViewById(R.id.qz_shoucang1);
            qz_dianzan = itemView.findViewById(R.id.qz_dianzan);
            qz_dianzan1 = itemView.findViewById(R.id.qz_dianzan1);

            // Hands the progress bar to the video view at creation, so the pairing does not change
            // when the holder is rebound.
            videoView.setProgressBar(pl_progress);

            // Runs once per created holder, not per bind, so playList grows with the number of
            // holders RecyclerView creates, not with the number of items.
            playList.add(videoView);
        }
    }

    /**
     * The contains check keeps ids unique, so one remove2Guanzhu call is enough to clear an id.
     */
    public void add2Guanzhu(String userid) {
        if (guanzhuListByUserID == null) {
            guanzhuListByUserID = new ArrayList<>();
        }
        if (!guanzhuListByUserID.contains(userid)) {
            guanzhuListByUserID.add(userid);
        }
    }

    /**
     * List.remove(Object) matches by equals and drops the first match, which is the only copy
     * since add2Guanzhu avoids duplicates.
     */
    public void remove2Guanzhu(String userid) {
        if (guanzhuListByUserID == null) {
            guanzhuListByUserID = new ArrayList<>();
        }
        if (guanzhuListByUserID.contains(userid)) {
            guanzhuListByUserID.remove(userid);
        }
    }

    /**
     * Membership uses String.equals through List.contains; a null id matches only if null was
     * added.
     */
    public boolean checkInGuanzhu(String userid) {
        if (guanzhuListByUserID == null) {
            guanzhuListByUserID = new ArrayList<>();
        }
        if (guanzhuListByUserID.contains(userid)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Updates the follow label and click handler of one on-screen card without a full rebind, for
     * example after follow state changed elsewhere. This handler reads dataList at the given
     * position on each click and, unlike the one set in onBindViewHolder, never calls needFlush.
     */
    public void upGuanzhustatus(final int position) {
        if (null == recyclerView) {
            return;
        }
        // Returns null when no laid-out holder sits at that position, such as an off-screen card,
        // and then nothing changes.
        final VideoViewHolder viewHolder = (VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if(null == viewHolder){
            return;
        }
        if (checkInGuanzhu(dataList.get(position).getInfo().getConsumerid())) {
            viewHolder.dlt_bt.setText("取消关注");
        } else {
            viewHolder.dlt_bt.setText("+ 关注");
        }
        viewHolder.dlt_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseActivity.checkIsLogin(mContext)) {
                    return;
                }
                if (!checkInGuanzhu(dataList.get(position).getInfo().getConsumerid())) {
                    add2Guanzhu(dataList.get(position).getInfo().getConsumerid());
                    makeFocusAdd(dataList.get(position).getInfo());
                    dataList.get(position).getInfo().setFollow("1");
                    viewHolder.dlt_bt.setText("取消关注");
                } else {
                    remove2Guanzhu(dataList.get(position).getInfo().getConsumerid());
                    makeFocusDel(dataList.get(position).getInfo());
                    dataList.get(position).getInfo().setFollow("0");
                    viewHolder.dlt_bt.setText("+ 关注");
                }
            }
        });
    }


    /**
     * Implemented by the host: showComm and showShare receive the item's bean, userNameClick
     * receives the consumer id from an avatar tap, and needFlush is called before each follow,
     * like or favorite toggle made through bound cards.
     */
    public interface CommCallBack {
        void showComm(ItemChildBean data);
        void showShare(ItemChildBean data);
        void userNameClick(String consumerId) ;
        void needFlush() ;
    }
}
