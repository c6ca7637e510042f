/*
 * Drives a search-result list with five row kinds. It picks a layout from each ListItemBean's item
 * type and fills that layout in convert from the first ItemChildBean of getRealtimeinfo(). Taps
 * open a detail, user or player screen, while long presses and article taps go to the CallBack
 * given through setCallBack. The like, favourite and follow toggles change a string flag on the
 * child, redraw the row and send a request through HttpRequestHelper. If a request fails, the flag
 * is restored, the whole list is redrawn and the error message is shown. Each branch of convert
 * touches only its own group of ViewHolder fields, since fields for ids missing from a layout stay
 * null.
 */
package com.velnevex.gaowei.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.QuanZiDetialActivity;
import com.velnevex.gaowei.activity.UserInfoActivity;
import com.velnevex.gaowei.activity.VidoeDetialActivity;
import com.velnevex.gaowei.activity.WenDaDetialActivity;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.ListItemBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.sortvideo.Play2Activity;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.video.itemviews.ItemVideoView;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.NoScrollGridView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * convert handles only the five types registered in the constructor, and for any other type it
 * leaves the row as it is.
 */
public class SearchListAdapter extends BaseMultiItemQuickAdapter<ListItemBean, SearchListAdapter.ViewHolder> {


    /**
     * Used for requests and toasts, and cast to Activity to open a user page, so it must be an
     * Activity.
     */
    Context context;
    LayoutInflater inflate;
    /**
     * Host passed to the start methods of the detail and player screens, together with the row
     * position.
     */
    BaseFragment baseFragment;
    /**
     * Keyword from the constructor, passed on to the short-video player.
     */
    String search;
    /**
     * Null until setCallBack is called. Article taps and every long-press handler call it with no
     * null check, so it must be set before the list is shown.
     */
    CallBack callBack;
    /**
     * When StringCheck.isEmptyString judges this empty, short-video taps use start4Search;
     * otherwise they use start4SearchIsMy with this id.
     */
    String consumerid;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * The data list goes to the base adapter through super. Each addItemType maps a type constant
     * to its layout, so a type_wenda item, for example, is inflated from list_item_wenda_layout.
     */
    public SearchListAdapter(BaseFragment baseFragment, Context context, List<ListItemBean> data, String keyword, String consumerid) {
        super(data);
        this.baseFragment = baseFragment;
        this.search = keyword;
        this.context = context;
        inflate = LayoutInflater.from(context);
        this.consumerid = consumerid;
        addItemType(ListItemBean.type_tuwen, R.layout.list_item_zixun_layout);
        addItemType(ListItemBean.type_pengyouquan, R.layout.list_item_quanzi_layout);
        addItemType(ListItemBean.type_duanshipin, R.layout.list_item_xiaoshipin_layout);
        addItemType(ListItemBean.type_shipin, R.layout.list_item_shipin_layout);
        addItemType(ListItemBean.type_wenda, R.layout.list_item_wenda_layout);
    }


    /**
     * Runs for each row as it is bound, including rebinds after notifyItemChanged. Every listener
     * is replaced on each bind, so each closure holds the child of the item now shown. Each branch
     * reads element 0 of getRealtimeinfo(), so that list must not be empty.
     */
    @Override
    protected void convert(final ViewHolder holder, ListItemBean result) {
        final int type = result.getItemType();
        if (type == ListItemBean.type_tuwen) {
            // Both branches of each visibility test below set the state, so a reused row never
            // keeps its previous item's cover.
            final ItemChildBean child = result.getRealtimeinfo().get(0);
            holder.zx_title.setText(child.getTitle());
            holder.zx_content.setVisibility(View.GONE);
            holder.zx_content.setText("");
            if (StringCheck.isEmptyString(child.getMaincover())) {
                holder.zx_img.setVisibility(View.GONE);
            } else {
                ImageHelper.display(child.getMaincover(), holder.zx_img, R.mipmap.img_defult, R.mipmap.img_defult);
                holder.zx_img.setVisibility(View.VISIBLE);
            }
            ImageHelper.display(child.getPic_url(), holder.zx_uimg,R.mipmap.header_defult,R.mipmap.header_defult);
            holder.zx_name.setText(child.getUsername());
            // Joins the fields with two spaces: a time of "3分钟前", 12 views and 4 comments give
            // "3分钟前  阅读 12  评论 4".
            holder.zx_time.setText(child.getTimeShow() +
                    "  阅读 " + child.getViewCount() + "  评论 " + child.getCommentnum());
            holder.zx_coms.setText(child.getCommentnum());
            holder.zx_uimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the author's profile from the avatar; this needs context to be an
                    // Activity.
                    UserInfoActivity.start((Activity) context, child.getConsumerid());
                }
            });
            // getAdapterPosition is read when the tap happens, not at bind time, so it follows
            // moves made since binding. It returns RecyclerView.NO_POSITION (-1) while the row is
            // being removed.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.jumpZx2detial(child, holder.getAdapterPosition());
                }
            });
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Article rows report canEdit true and isCircle false.
                    callBack.showDelet(true, child, holder.getAdapterPosition(), false);
                    return true;
                }
            });
        } else if (type == ListItemBean.type_pengyouquan) {
            final ItemChildBean child = result.getRealtimeinfo().get(0);
            holder.qz_title.setText(child.getContent());
            holder.qz_uname.setText(child.getUsername());
            holder.qz_time.setText(child.getTimeShow());
            holder.qz_loc.setText(child.getDemo1());
            holder.qz_zan_txt.setText(child.getGiveup());
            holder.qz_com_txt.setText(child.getCommentnum());
            // The icon uses the same test as the toggle below: "0" or empty means not liked, and
            // any other value shows the yellow icon.
            if ("0".equals(child.getIsGiveup()) || StringCheck.isEmptyString(child.getIsGiveup())) {
                holder.qz_zan.setImageResource(R.mipmap.icon_good);
            } else {
                holder.qz_zan.setImageResource(R.mipmap.dianzhan_yellow);
            }
            holder.qz_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A true result from BaseActivity.checkIsLogin ends the handler before any
                    // flag or request changes.
                    if (BaseActivity.checkIsLogin(context))
                        return;
                    // "0" or empty sends a like, as the icon shows; any other value sends a cancel
                    // and stores "0".
                    if ("0".equals(child.getIsGiveup()) || StringCheck.isEmptyString(child.getIsGiveup())) {
                        // The flag is flipped before the request is sent. A failed request flips
                        // it back.
                        child.setIsGiveup("1");
                        dianzan(child);
                    } else {
                        child.setIsGiveup("0");
                        dianzancancel(child);
                    }
                    // Only this row is redrawn here, while the failure path in dianzan and
                    // dianzancancel redraws the whole list.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
            // "0" or empty shows the plain favourite icon; any other value shows the yellow one.
            if ("0".equals(child.getIsStoreup()) || StringCheck.isEmptyString(child.getIsStoreup())) {
                holder.qz_shoucangs.setImageResource(R.mipmap.icon_dianzan2);
            } else {
                holder.qz_shoucangs.setImageResource(R.mipmap.shouchang_yellow);
            }
            holder.qz_shoucangs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseActivity.checkIsLogin(context))
                        return;
                    // Same rule as the like toggle: "0" or empty adds a favourite, and every other
                    // value removes one.
                    if ("0".equals(child.getIsStoreup()) || StringCheck.isEmptyString(child.getIsStoreup())) {
                        child.setIsStoreup("1");
                        shoucang(child);
                    } else {
                        child.setIsStoreup("0");
                        shoucangcancel(child);
                    }
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
            ImageHelper.display(child.getPic_url(), holder.qz_uimg,R.mipmap.header_defult,R.mipmap.header_defult);
            holder.qz_uimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.start((Activity) context, child.getConsumerid());
                }
            });

            // When maincover is empty the grid is only hidden, and qz_adapter keeps the adapter
            // from an earlier bind.
            if (StringCheck.isEmptyString(child.getMaincover())) {
                holder.qz_gridview.setVisibility(View.GONE);
            } else {
                holder.qz_gridview.setVisibility(View.VISIBLE);
                // maincover holds comma-separated image URLs. "a.jpg,b.jpg" gives two cells, while
                // "a.jpg," gives one, because split drops trailing empty strings.
                String[] ss = child.getMaincover().split(",");
                // A new grid adapter is built on every bind. Its empty callback means that tapping
                // a cell adds no action of its own.
                holder.qz_adapter = new AnswerAdapter(context, ss, false, new AnswerAdapter.CallBack() {
                    @Override
                    public void call() {
                    }
                });
                holder.qz_gridview.setAdapter(holder.qz_adapter);
            }
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the fragment, the child and the current position.
                    QuanZiDetialActivity.start(baseFragment, child, holder.getAdapterPosition());
                }
            });
            // The grid gets the same long-press handler as the row, and both report canEdit true
            // and isCircle true.
            holder.qz_gridview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    callBack.showDelet(true, child, holder.getAdapterPosition(), true);
                    return true;
                }
            });
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    callBack.showDelet(true, child, holder.getAdapterPosition(), true);
                    return true;
                }
            });
        } else if (type == ListItemBean.type_duanshipin) { //小视频
            final ItemChildBean child = result.getRealtimeinfo().get(0);
            // Both the cover and the avatar show a placeholder while loading and on failure.
            ImageHelper.display(child.getMaincover(), holder.xsp_img, R.drawable.img_bg, R.drawable.img_bg);
            ImageHelper.display(child.getPic_url(), holder.xsp_uimg,R.mipmap.header_defult,R.mipmap.header_defult);
            holder.xsp_name.setText(child.getUsername());
            holder.xsp_title.setText(child.getTitle());
            // Appends the unit with no space: 120 views give "120播放".
            holder.xsp_play.setText(child.getViewCount() + "播放");
            holder.xsp_com.setText(child.getCommentnum() + "评论");
            holder.xsp_uimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.start((Activity) context, child.getConsumerid());
                }
            });
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player receives the keyword, the adapter's whole current list and the
                    // tapped position; consumerid picks which start method is used.
                    if (StringCheck.isEmptyString(consumerid)) {
                        Play2Activity.start4Search(baseFragment, child.getRealtimeinfoid(), search, getData(), holder.getAdapterPosition());
                    } else {
                        Play2Activity.start4SearchIsMy(baseFragment, consumerid, child.getRealtimeinfoid(), search, getData(), holder.getAdapterPosition());
                    }
                }
            });
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Short-video rows report canEdit false and isCircle false.
                    callBack.showDelet(false, child, holder.getAdapterPosition(), false);
                    return true;
                }
            });
        } else if (type == ListItemBean.type_shipin) {
            final ItemChildBean child = result.getRealtimeinfo().get(0);
            holder.sp_title.setText(child.getTitle());
            holder.sp_uname.setText(child.getUsername());
            holder.sp_com_txt.setText(child.getCommentnum());
            ImageHelper.display(child.getMaincover(), holder.sp_img, R.drawable.img_bg, R.drawable.img_bg);
            ImageHelper.display(child.getPic_url(), holder.sp_uimg,R.mipmap.header_defult,R.mipmap.header_defult);
            // The cover and the whole row both open the video detail, and both long-press with
            // canEdit false.
            holder.sp_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VidoeDetialActivity.start(baseFragment, child, holder.getAdapterPosition());
                }
            });
            holder.sp_img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    callBack.showDelet(false, child, holder.getAdapterPosition(), false);
                    return true;
                }
            });
            // The inline player is hidden on every bind, so these rows show only the cover image.
            holder.videoview.setVisibility(View.GONE);
            holder.sp_uimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.start((Activity) context, child.getConsumerid());
                }
            });
            // Any value other than "0" or empty counts as followed and shows "已关注".
            if (!"0".equals(child.getFollow()) && !StringCheck.isEmptyString(child.getFollow())) {
                holder.sp_guanzhu.setText("已关注");
            } else {
                holder.sp_guanzhu.setText("+ 关注");
            }
            holder.sp_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A true result from BaseActivity.checkIsLogin ends the handler before any
                    // request is sent or the flag changes.
                    if (BaseActivity.checkIsLogin(context))
                        return;
                    // "0" or empty sends a follow, as the label shows. Any other value sends an
                    // unfollow and stores "0". The request is sent before the flag changes and the
                    // row is redrawn.
                    if ("0".equals(child.getFollow()) || StringCheck.isEmptyString(child.getFollow())) {
                        makeFocusAdd(child);
                        child.setFollow("1");
                        notifyItemChanged(holder.getAdapterPosition());
                    } else {
                        makeFocusDel(child);
                        child.setFollow("0");
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VidoeDetialActivity.start(baseFragment, child, holder.getAdapterPosition());
                }
            });
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    callBack.showDelet(false, child, holder.getAdapterPosition(), false);
                    return true;
                }
            });
        } else if (type == ListItemBean.type_wenda) {
            final ItemChildBean child = result.getRealtimeinfo().get(0);
            ImageHelper.display(child.getPic_url(), holder.wd_uimg,R.mipmap.header_defult,R.mipmap.header_defult);
            holder.wd_uimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.start((Activity) context, child.getConsumerid());
                }
            });
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WenDaDetialActivity.start(baseFragment, child, holder.getAdapterPosition());
                }
            });
            // Question rows show the content as their title.
            holder.wd_time.setText(child.getTimeShow());
            holder.wd_uname.setText(child.getUsername());
            holder.wd_title.setText(child.getContent());
            // The best-answer block is shown only when getBestanswerid is non-empty, and wd_anser
            // shows that same value as text.
            if (StringCheck.isEmptyString(child.getBestanswerid())) {
                holder.wd_anser_body.setVisibility(View.GONE);
            } else {
                holder.wd_anser_body.setVisibility(View.VISIBLE);
            }
            holder.wd_anser.setText(child.getBestanswerid());
            // 5 comments give "5条回答".
            holder.wd_number.setText(child.getCommentnum() + "条回答");
            // The maincover test below runs second and sets the grid's visibility in both
            // branches, so it decides the final state. With picNum "3" and an empty maincover, for
            // example, the grid ends hidden.
            if ("0".equals(result.getPicNum())) {
                holder.wd_gridview.setVisibility(View.GONE);
            } else {
                holder.wd_gridview.setVisibility(View.VISIBLE);
            }
            if (StringCheck.isEmptyString(child.getMaincover())) {
                holder.wd_gridview.setVisibility(View.GONE);
            } else {
                holder.wd_gridview.setVisibility(View.VISIBLE);
                String[] ss = child.getMaincover().split(",");
                // Tapping a cell opens the same question detail as tapping the row, using the
                // position read at tap time.
                holder.wd_adapter = new AnswerAdapter(context, ss, false, new AnswerAdapter.CallBack() {
                    @Override
                    public void call() {
                        WenDaDetialActivity.start(baseFragment, child, holder.getAdapterPosition());
                    }
                });
                // The comment count is passed to the grid adapter before the adapter is attached.
                holder.wd_adapter.setNumber(child.getCommentnum());
                holder.wd_gridview.setAdapter(holder.wd_adapter);
            }
            // The grid's long press reports canEdit true, while the row's long press below reports
            // canEdit false.
            holder.wd_gridview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    callBack.showDelet(true, child, holder.getAdapterPosition(), false);
                    return true;
                }
            });
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    callBack.showDelet(false, child, holder.getAdapterPosition(), false);
                    return true;
                }
            });
        }
    }


    /**
     * 收藏
     *
     * @param child
     */
    private void shoucang(final ItemChildBean child) {
        // The local favourite flag has already been flipped by the caller. A failed request flips
        // it back and shows why.
        HttpRequestHelper.makeFavoriteAdd(context, child.getRealtimeinfoid(), new HttpRequestHelper.CallBack<BaseResult>() {
            // On success the flag the caller already set is kept, so there is nothing left to do.
            @Override
            public void back(BaseResult result) {

            }

            // Redraws every row rather than the tapped one, because this callback holds no
            // position.
            @Override
            public void error(String msg) {
                // Restores the state that matches the request that failed, an add.
                child.setIsStoreup("0");
                notifyDataSetChanged();
                ToastUtils.showToast(context, msg);
            }
        });
    }

    /**
     * 收藏取消
     *
     * @param child
     */
    private void shoucangcancel(final ItemChildBean child) {
        // The caller has already set the favourite flag to "0"; a failed request sets it back.
        HttpRequestHelper.makeFavoriteDel(context, child.getRealtimeinfoid(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {

            }

            @Override
            public void error(String msg) {
                // Restores "1" even if the flag held some other non-"0" value before the tap,
                // since the toggle treats every such value as set.
                child.setIsStoreup("1");
                notifyDataSetChanged();
                ToastUtils.showToast(context, msg);
            }
        });
    }

    /**
     * 点赞
     *
     * @param child
     */
    private void dianzan(final ItemChildBean child) {
        // The like flag has already been flipped by the caller; a failed request flips it back.
        HttpRequestHelper.makeLikesAdd(context, child.getRealtimeinfoid(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {

            }

            @Override
            public void error(String msg) {
                // Restores the state that matches the request that failed, an add; the list is
                // then redrawn and the message shown.
                child.setIsGiveup("0");
                notifyDataSetChanged();
                ToastUtils.showToast(context, msg);
            }
        });
    }


    /**
     * 点赞取消
     *
     * @param child
     */
    private void dianzancancel(final ItemChildBean child) {
        // The caller has already set the like flag to "0"; a failed request sets it back.
        HttpRequestHelper.makeLikesDel(context, child.getRealtimeinfoid(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {

            }

            @Override
            public void error(String msg) {
                // Restores "1" even if the flag held some other non-"0" value before the tap.
                child.setIsGiveup("1");
                notifyDataSetChanged();
                ToastUtils.showToast(context, msg);
            }
        });
    }

    /**
     * 关注
     *
     * @param child
     */
    private void makeFocusAdd(final ItemChildBean child) {
        // The follow flag is set just after this call; a failed request sets it back.
        HttpRequestHelper.makeFocusAdd(context, child.getConsumerid(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {

            }

            @Override
            public void error(String msg) {
                // Restores the unfollowed state and redraws every row, since this callback holds
                // no position.
                child.setFollow("0");
                notifyDataSetChanged();
                ToastUtils.showToast(context, msg);
            }
        });
    }


    /**
     * 取消关注
     *
     * @param child
     */
    private void makeFocusDel(final ItemChildBean child) {
        // The follow flag is set to "0" just after this call; a failed request sets it back.
        HttpRequestHelper.makeFocusDel(context, child.getConsumerid(), new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {

            }

            @Override
            public void error(String msg) {
                // Restores "1" even if the flag held some other non-"0" value before the tap.
                child.setFollow("1");
                notifyDataSetChanged();
                ToastUtils.showToast(context, msg);
            }
        });
    }

    /**
     * Implemented by the host screen. jumpZx2detial receives article taps, and showDelet receives
     * long presses with these flags: articles true/false, circle posts true/true, short videos and
     * videos false/false, and question rows false/false, or true/false from the grid.
     */
    public interface CallBack {
        void jumpZx2detial(ItemChildBean child, int position);

        void callPause(int postion);

        void showDelet(boolean canEdit, ItemChildBean child, int postion, boolean isCircle);
    }


    public static class ViewHolder extends BaseViewHolder {


        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        int type;
        /**
         * Grid adapters that convert replaces on each bind with a non-empty maincover; when the
         * grid is hidden they keep their earlier value.
         */
        AnswerAdapter qz_adapter;
        AnswerAdapter wd_adapter;

        /**
         * Binding runs once per holder, so the field lookups happen when the row view is created,
         * not on every convert.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        /**
         * Article-row views, filled for type_tuwen.
         */
        @Nullable
        @BindView(R.id.zx_img)
        ImageView zx_img;
        @Nullable
        @BindView(R.id.zx_title)
        TextView zx_title;
        @Nullable
        @BindView(R.id.zx_content)
        TextView zx_content;
        @Nullable
        @BindView(R.id.zx_uimg)
        CircleImageView zx_uimg;
        @Nullable
        @BindView(R.id.zx_name)
        TextView zx_name;
        @Nullable
        @BindView(R.id.zx_time)
        TextView zx_time;
        @Nullable
        @BindView(R.id.zx_coms)
        TextView zx_coms;
        @Nullable
        @BindView(R.id.zx_bottom)
        RelativeLayout zx_bottom;

        /**
         * Circle-post views, filled for type_pengyouquan.
         */
        @Nullable
        @BindView(R.id.qz_title)
        TextView qz_title;
        @Nullable
        @BindView(R.id.qz_gridview)
        NoScrollGridView qz_gridview;
        @Nullable
        @BindView(R.id.qz_center)
        RelativeLayout qz_center;
        @Nullable
        @BindView(R.id.qz_share)
        ImageView qz_share;
        @Nullable
        @BindView(R.id.qz_share_txt)
        TextView qz_share_txt;
        @Nullable
        @BindView(R.id.qz_com)
        ImageView qz_com;
        @Nullable
        @BindView(R.id.qz_com_txt)
        TextView qz_com_txt;
        @Nullable
        @BindView(R.id.qz_zan)
        ImageView qz_zan;
        @Nullable
        @BindView(R.id.qz_zan_txt)
        TextView qz_zan_txt;
        @Nullable
        @BindView(R.id.qz_shoucangs)
        ImageView qz_shoucangs;
        @Nullable
        @BindView(R.id.qz_uimg)
        CircleImageView qz_uimg;
        @Nullable
        @BindView(R.id.qz_uname)
        TextView qz_uname;
        @Nullable
        @BindView(R.id.qz_time)
        TextView qz_time;
        @Nullable
        @BindView(R.id.qz_loc)
        TextView qz_loc;

        @Nullable
        @BindView(R.id.dsp_title)
        TextView dsp_title;
        @Nullable
        @BindView(R.id.idsp_img1)
        ImageView idsp_img1;
        @Nullable
        @BindView(R.id.idsp_txt1)
        TextView idsp_txt1;

        /**
         * Video-row views, filled for type_shipin together with videoview.
         */
        @Nullable
        @BindView(R.id.sp_title)
        TextView sp_title;
        @Nullable
        @BindView(R.id.sp_img)
        ImageView sp_img;
        @Nullable
        @BindView(R.id.sp_center)
        RelativeLayout sp_center;
        /**
         * Public, unlike the other bound fields, so code outside this package can reach the inline
         * player.
         */
        @Nullable
        @BindView(R.id.videoview)
        public ItemVideoView videoview;
        @Nullable
        @BindView(R.id.sp_uimg)
        CircleImageView sp_uimg;
        @Nullable
        @BindView(R.id.sp_uname)
        TextView sp_uname;
        @Nullable
        @BindView(R.id.sp_guanzhu)
        TextView sp_guanzhu;
        @Nullable
        @BindView(R.id.sp_com)
        ImageView sp_com;
        @Nullable
        @BindView(R.id.sp_com_txt)
        TextView sp_com_txt;

        /**
         * Question-row views, filled for type_wenda.
         */
        @Nullable
        @BindView(R.id.wd_title)
        TextView wd_title;
        @Nullable
        @BindView(R.id.wd_top)
        RelativeLayout wd_top;
        @Nullable
        @BindView(R.id.wd_gridview)
        NoScrollGridView wd_gridview;
        @Nullable
        @BindView(R.id.wd_center)
        RelativeLayout wd_center;
        @Nullable
        @BindView(R.id.wd_anser)
        TextView wd_anser;
        @Nullable
        @BindView(R.id.wd_anser_body)
        RelativeLayout wd_anser_body;
        @Nullable
        @BindView(R.id.wd_uimg)
        CircleImageView wd_uimg;
        @Nullable
        @BindView(R.id.wd_uname)
        TextView wd_uname;
        @Nullable
        @BindView(R.id.wd_time)
        TextView wd_time;
        @Nullable
        @BindView(R.id.wd_number)
        TextView wd_number;

        /**
         * Short-video views, filled for type_duanshipin.
         */
        @Nullable
        @BindView(R.id.xsp_img)
        ImageView xsp_img;
        @Nullable
        @BindView(R.id.xsp_uimg)
        CircleImageView xsp_uimg;
        @Nullable
        @BindView(R.id.xsp_name)
        TextView xsp_name;
        @Nullable
        @BindView(R.id.xsp_play)
        TextView xsp_play;
        @Nullable
        @BindView(R.id.xsp_com)
        TextView xsp_com;
        @Nullable
        @BindView(R.id.xsp_title)
        TextView xsp_title;

    }

}
