/*
 * Binds the rows of a home feed list. Each ListItemBean is drawn with one of five layouts chosen
 * by its item type, and convert fills the shared ViewHolder fields for that type from the row's
 * first child bean. The short-video row is the exception and uses the whole child list. Taps open
 * user, detail, video, play or question screens with the fragment and the row's position. Follow
 * labels flip the bean's follow flag at once and send a request through makeFocusAdd or
 * makeFocusDel, whose error callbacks undo the flip. The last circle bean opened is kept so a
 * main-thread CollectEvent can update its stored-up flag.
 */
package com.velnevex.gaowei.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.QuanZiDetialActivity;
import com.velnevex.gaowei.activity.UserInfoActivity;
import com.velnevex.gaowei.activity.VidoeDetialActivity;
import com.velnevex.gaowei.activity.WenDaAskActivity;
import com.velnevex.gaowei.activity.WenDaDetialActivity;
import com.velnevex.gaowei.activity.ZiXunDetialActivity;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.ListItemBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.event.CollectEvent;
import com.velnevex.gaowei.fragment.HomeListnewFragment;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.sortvideo.Play2Activity;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.NoScrollGridView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeListAdapter extends BaseMultiItemQuickAdapter<ListItemBean, HomeListAdapter.ViewHolder> {
    /**
     * Passed to each detail, play and ask screen's start method.
     */
    HomeListnewFragment fragment;
    /**
     * Used for grids, nested lists, requests and toasts, and cast to Activity for
     * UserInfoActivity.start. A profile tap therefore throws ClassCastException unless this
     * context is an Activity.
     */
    Context context;
    LayoutInflater inflate;

    /**
     * Set only when a circle row, or the blank area of its grid, is tapped, just before its detail
     * screen opens. It keeps that bean until another circle tap replaces it.
     */
    private ItemChildBean currentClickItemChildBean = null;

    /**
     * Writes "1" to the remembered bean's stored-up flag when the event reports collected, and "0"
     * otherwise. A null event, or an event that arrives before any circle tap, changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectForCircleDetailsEvent(CollectEvent event) {
        if (event != null && currentClickItemChildBean != null) {
            if (event.isCollected()) {
                currentClickItemChildBean.setIsStoreup("1");
            } else {
                currentClickItemChildBean.setIsStoreup("0");
            }
        }
    }

    /**
     * Registers one layout per item type. BaseMultiItemQuickAdapter picks the layout for a row
     * from ListItemBean.getItemType, so only these five types have a layout.
     */
    public HomeListAdapter(Context context, HomeListnewFragment fragment, List<ListItemBean> data) {
        super(data);
        this.fragment = fragment;
        this.context = context;
        inflate = LayoutInflater.from(context);
        addItemType(ListItemBean.type_tuwen, R.layout.list_item_main_layout1);//图文
        addItemType(ListItemBean.type_pengyouquan, R.layout.list_item_main_layout2);//朋友圈
        addItemType(ListItemBean.type_duanshipin, R.layout.list_item_main_layout4);//短视频
        addItemType(ListItemBean.type_shipin, R.layout.list_item_main_layout3);//视频
        addItemType(ListItemBean.type_wenda, R.layout.list_item_main_layout5);//问答
    }


    @Override
    protected void convert(ViewHolder holder, ListItemBean item) {

        // Read once at bind time and captured by the follow handlers for notifyItemChanged. The
        // detail handlers read holder.getAdapterPosition() when the click happens instead.
        int itemType = item.getItemType();
        int position = holder.getAdapterPosition();
        if (itemType == ListItemBean.type_tuwen) {////图文
            // Only the first child bean is shown. An empty child list makes get(0) throw
            // IndexOutOfBoundsException.
            final ItemChildBean childBean = item.getRealtimeinfo().get(0);
            // A state of "1" shows im1_top. Any other value, including null, hides it.
            if ("1".equals(childBean.getState())) {
                holder.im1_top.setVisibility(View.VISIBLE);
            } else {
                holder.im1_top.setVisibility(View.GONE);
            }
            holder.im1_title.setText(childBean.getTitle());
            holder.im1_from.setText(childBean.getUsername());
            // The count is joined with a suffix label, so a count of 12 shows as "12条评论" and a
            // null count shows as "null" plus the label.
            holder.im1_coms.setText(childBean.getCommentnum() + "条评论");
            // An empty cover hides the image entirely rather than showing the placeholder.
            if (StringCheck.isEmptyString(childBean.getMaincover())) {
                holder.im1_img.setVisibility(View.GONE);
            } else {
                holder.im1_img.setVisibility(View.VISIBLE);
                ImageHelper.display(childBean.getMaincover(), holder.im1_img, R.mipmap.img_defult, R.mipmap.img_defult);
            }
            // Listeners are set again on every bind because row views are reused. Each new
            // listener replaces the one left by the previous bean.
            holder.im1_from.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    UserInfoActivity.start((Activity) context, childBean.getConsumerid());
                }
            });
            // The position is read at click time, so the detail screen gets the row's current
            // index even after rows above it were added or removed.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZiXunDetialActivity.start(fragment, childBean, holder.getAdapterPosition(), false);
                }
            });

        } else if (itemType == ListItemBean.type_pengyouquan) {///朋友圈
            final ItemChildBean childBean = item.getRealtimeinfo().get(0);
            ImageHelper.display(childBean.getPic_url(), holder.im2_uimg, R.mipmap.header_defult, R.mipmap.header_defult);
            holder.im2_uimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.start((Activity) context, childBean.getConsumerid());
                }
            });
            holder.im2_uname.setText(childBean.getUsername());
            holder.im2_content.setText(childBean.getContent());
            // A follow flag of "0", or one StringCheck reports empty, counts as not followed and
            // shows the follow label. Any other value, such as "1", shows the followed label.
            if ("0".equals(childBean.getFollow()) || StringCheck.isEmptyString(childBean.getFollow())) {
                holder.im2_loc.setText("+ 关注");

            } else {
                holder.im2_loc.setText("已关注");
            }
            holder.im2_loc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When BaseActivity.checkIsLogin returns true, the tap stops here and the flag
                    // is left unchanged.
                    if (BaseActivity.checkIsLogin(context)) {
                        return;
                    }
                    if ("0".equals(childBean.getFollow()) || StringCheck.isEmptyString(childBean.getFollow())) {
                        // The flag flips locally at once and the row is rebound to show the new
                        // label; a failed request flips it back.
                        makeFocusAdd(childBean);
                        childBean.setFollow("1");
                        notifyItemChanged(position);
                    } else {
                        makeFocusDel(childBean);
                        childBean.setFollow("0");
                        notifyItemChanged(position);
                    }
                }
            });
            if ("0".equals(item.getPicNum())) {
                holder.im2_gridview.setVisibility(View.GONE);
            } else {
                holder.im2_gridview.setVisibility(View.VISIBLE);
            }
            if (StringCheck.isEmptyString(childBean.getMaincover())) {
                holder.im2_gridview.setVisibility(View.GONE);
            } else {
                holder.im2_gridview.setVisibility(View.VISIBLE);
                // The cover is a comma-separated list, so "a,b" becomes a two-element array for
                // the grid adapter.
                String[] ss = childBean.getMaincover().split(",");
                // A new grid adapter is built on each bind, and its callback body is empty.
                holder.im2Adapter = new HomeAnswerAdapter(context, ss, false, new HomeAnswerAdapter.CallBack() {
                    @Override
                    public void call() {

                    }
                });
                holder.im2_gridview.setAdapter(holder.im2Adapter);
            }
            // A tap on the grid's empty space behaves like a tap on the row. Both record the bean
            // first, so a later CollectEvent reaches it.
            holder.im2_gridview.setOnTouchBlankListener(new NoScrollGridView.OnTouchBlankListener() {
                @Override
                public void OnTouchBlank() {
                    currentClickItemChildBean = childBean;
                    QuanZiDetialActivity.start(fragment, childBean, holder.getAdapterPosition());
                }
            });
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentClickItemChildBean = childBean;
                    QuanZiDetialActivity.start(fragment, childBean, holder.getAdapterPosition());
                }
            });

        } else if (itemType == ListItemBean.type_duanshipin) {///短视频
            // The title is fixed text and is not taken from the bean.
            holder.im4_title.setText("精彩视频");
            // A new horizontal layout manager and LiteVideoAdapter are set on each bind. The
            // nested list shows every child of the row, not only the first.
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.im4_recycle.setLayoutManager(manager);
            LiteVideoAdapter adapter = new LiteVideoAdapter(context, item.getRealtimeinfo(), new LiteVideoAdapter.CallBack() {
                @Override
                public void click(ItemChildBean bean, int index) {
                    // Play2Activity receives the whole child list, the tapped index within it, and
                    // the outer row's position read at click time.
                    Play2Activity.start(fragment, "", "", item.getRealtimeinfo(), index, holder.getAdapterPosition());
                }
            });
            holder.im4_recycle.setAdapter(adapter);

        } else if (itemType == ListItemBean.type_shipin) { //视频，点击视频区域进视频详情
            final ItemChildBean childBean = item.getRealtimeinfo().get(0);
            holder.im3_title.setText(childBean.getTitle());
            holder.im3_time.setText(childBean.getUsername());
            holder.im3_number.setText(childBean.getCommentnum() + "条评论");
            holder.im3_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.start((Activity) context, childBean.getConsumerid());
                }
            });
            ImageHelper.display(childBean.getMaincover(), holder.videoview, R.mipmap.img_defult, R.mipmap.img_defult);
            // The play icon is made visible on every video row, with the cover drawn as the
            // thumbnail.
            holder.imvPlay.setVisibility(View.VISIBLE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VidoeDetialActivity.start(fragment, childBean, holder.getAdapterPosition());
                }
            });
        } else if (itemType == ListItemBean.type_wenda) {///问答
            final ItemChildBean childBean = item.getRealtimeinfo().get(0);
            // Both avatar views get the same picture. Which of them is seen depends on the cover
            // check below, which shows either im5_top1 or im5_bottom.
            ImageHelper.display(childBean.getPic_url(), holder.im5_uimg1, R.mipmap.header_defult, R.mipmap.header_defult);
            ImageHelper.display(childBean.getPic_url(), holder.im5_uimg, R.mipmap.header_defult, R.mipmap.header_defult);
            holder.im5_uimg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.start((Activity) context, childBean.getConsumerid());
                }
            });
            holder.im5_uimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.start((Activity) context, childBean.getConsumerid());
                }
            });
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WenDaDetialActivity.start(fragment, childBean, holder.getAdapterPosition());
                }
            });

            if ("0".equals(childBean.getFollow()) || StringCheck.isEmptyString(childBean.getFollow())) {
                holder.im5_loc.setText("+ 关注");

            } else {
                holder.im5_loc.setText("已关注");
            }
            // Same follow toggle as the circle row, applied to im5_loc.
            holder.im5_loc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseActivity.checkIsLogin(context)) {
                        return;
                    }
                    if ("0".equals(childBean.getFollow()) || StringCheck.isEmptyString(childBean.getFollow())) {
                        makeFocusAdd(childBean);
                        childBean.setFollow("1");
                        notifyItemChanged(position);
                    } else {
                        makeFocusDel(childBean);
                        childBean.setFollow("0");
                        notifyItemChanged(position);
                    }
                }
            });

            // The user name is written to both im5_time and im5_uname.
            holder.im5_time.setText(childBean.getUsername());
            holder.im5_uname.setText(childBean.getUsername());
            String content = childBean.getContent();
            // Content longer than 40 characters is cut to its first 40 plus "...", so 45
            // characters become 43. Content of 40 or fewer is shown whole. Null content throws
            // NullPointerException.
            if (content.length() > 40) {
                content = content.substring(0, 40) + "...";
            }
            holder.im5_title.setText(content);
            // An empty best-answer id hides the answer block. The id text is written into
            // im5_anser in either case.
            if (StringCheck.isEmptyString(childBean.getBestanswerid())) {
                holder.im5_anser_body.setVisibility(View.GONE);
            } else {
                holder.im5_anser_body.setVisibility(View.VISIBLE);
            }
            holder.im5_anser.setText(childBean.getBestanswerid());
            // The same count join as the comment labels, with the answers suffix, so 3 shows as
            // "3条回答".
            holder.im5_number.setText(childBean.getCommentnum() + "条回答");

            if ("0".equals(item.getPicNum())) {
                holder.im5_gridview.setVisibility(View.GONE);
            } else {
                holder.im5_gridview.setVisibility(View.VISIBLE);
            }
            // With no cover, the bottom variant shows and the top variant and grid hide. With a
            // cover the reverse applies, and this decides the grid's visibility over the
            // picture-count check above.
            if (StringCheck.isEmptyString(childBean.getMaincover())) {
                holder.im5_gridview.setVisibility(View.GONE);
                holder.im5_top1.setVisibility(View.GONE);
                holder.im5_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.im5_top1.setVisibility(View.VISIBLE);
                holder.im5_gridview.setVisibility(View.VISIBLE);
                holder.im5_bottom.setVisibility(View.GONE);
                String[] ss = childBean.getMaincover().split(",");
                // In this grid the callback opens WenDaAskActivity, and the adapter also receives
                // the comment count through setNumber.
                holder.im5adapter = new HomeAnswerAdapter(context, ss, true, new HomeAnswerAdapter.CallBack() {
                    @Override
                    public void call() {
                        WenDaAskActivity.start(fragment, childBean);
                    }
                });
                holder.im5adapter.setNumber(childBean.getCommentnum());
                holder.im5_gridview.setAdapter(holder.im5adapter);
            }
            // A tap on the grid's empty space opens the same answer detail as a tap on the row.
            holder.im5_gridview.setOnTouchBlankListener(new NoScrollGridView.OnTouchBlankListener() {
                @Override
                public void OnTouchBlank() {
                    WenDaDetialActivity.start(fragment, childBean, holder.getAdapterPosition());
                }
            });

        }
    }

    /**
     * A failed request puts back the follow flag flipped by the caller and shows why.
     */
    private void makeFocusAdd(final ItemChildBean childBean) {
        // The caller has already set the flag to "1", so the success callback leaves the bean as
        // it is.
        HttpRequestHelper.makeFocusAdd(context, childBean.getConsumerid(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {
            }

            @Override
            public void error(String msg) {
                // Puts back "0" and rebinds every row, because the bean's position is not known
                // here.
                childBean.setFollow("0");
                notifyDataSetChanged();
                ToastUtils.showToast(context, msg);
            }
        });
    }

    /**
     * Same as makeFocusAdd, for the unfollow.
     */
    private void makeFocusDel(final ItemChildBean childBean) {
        // The caller has already set the flag to "0", so success needs no change.
        HttpRequestHelper.makeFocusDel(context, childBean.getConsumerid(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {
            }

            @Override
            public void error(String msg) {
                // Puts back "1" and rebinds every row, because no position is kept for this bean.
                childBean.setFollow("1");
                notifyDataSetChanged();
                ToastUtils.showToast(context, msg);
            }
        });
    }

    /**
     * One holder class covers all five layouts. Fields whose ids are missing from a layout stay
     * null, so convert touches only the fields of the row's own type.
     */
    public static class ViewHolder extends BaseViewHolder {

        int type;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through HomeListAdapter$ViewHolder_ViewBinding, which
            // assigns them directly. For that reason these fields cannot be private.
            ButterKnife.bind(this, view);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        //  图文
        @BindView(R.id.im1_img)
        ImageView im1_img;
        @BindView(R.id.im1_title)
        TextView im1_title;
        @BindView(R.id.im1_from)
        TextView im1_from;
        @BindView(R.id.im1_coms)
        TextView im1_coms;
        @BindView(R.id.im1_top)
        TextView im1_top;

        // 朋友圈
        @BindView(R.id.im2_uimg)
        CircleImageView im2_uimg;
        @BindView(R.id.im2_uname)
        TextView im2_uname;
        @BindView(R.id.im2_loc)
        TextView im2_loc;
        @BindView(R.id.im2_top)
        RelativeLayout im2_top;
        @BindView(R.id.im2_content)
        TextView im2_content;
        @BindView(R.id.im2_gridview)
        NoScrollGridView im2_gridview;
        /**
         * Replaced on each circle-row bind with the adapter just set on im2_gridview.
         */
        HomeAnswerAdapter im2Adapter;

        // 视频
        @BindView(R.id.im3_title)
        TextView im3_title;
        @BindView(R.id.im3_time)
        TextView im3_time;
        @BindView(R.id.im3_number)
        TextView im3_number;
        @BindView(R.id.videoview)
        public ImageView videoview;
        @BindView(R.id.imv_play)
        public ImageView imvPlay;

        //短视频
        @BindView(R.id.im4_title)
        TextView im4_title;
        @BindView(R.id.im4_recycle)
        RecyclerView im4_recycle;


        // 问答
        @BindView(R.id.im5_top1)
        RelativeLayout im5_top1;
        @BindView(R.id.im5_uimg1)
        CircleImageView im5_uimg1;
        @BindView(R.id.im5_uname)
        TextView im5_uname;
        @BindView(R.id.im5_loc)
        TextView im5_loc;

        @BindView(R.id.im5_bottom)
        RelativeLayout im5_bottom;
        @BindView(R.id.im5_uimg)
        CircleImageView im5_uimg;
        @BindView(R.id.im5_lg)
        TextView im5_lg;
        @BindView(R.id.im5_title)
        TextView im5_title;
        @BindView(R.id.im5_top)
        RelativeLayout im5_top;
        @BindView(R.id.im5_gridview)
        NoScrollGridView im5_gridview;
        @BindView(R.id.im5_center)
        RelativeLayout im5_center;
        @BindView(R.id.im5_anser)
        TextView im5_anser;
        @BindView(R.id.im5_anser_body)
        LinearLayout im5_anser_body;
        @BindView(R.id.im5_time)
        TextView im5_time;
        @BindView(R.id.im5_number)
        TextView im5_number;

        /**
         * Replaced on each question row that has a cover, together with the grid's adapter.
         */
        HomeAnswerAdapter im5adapter;
    }

    CallBack callBack;

    /**
     * Replaces any earlier callback. A null argument is stored as given.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void callPause(int adapterPosition);
    }
}
