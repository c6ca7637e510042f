/*
 * Shows a list of CommentBean items in which comments with isTop set use a larger row layout and
 * show only avatar, name, text and time. The other comments use the standard row with nested
 * replies and click handling. getItemViewType picks the layout for each position, and convert
 * branches on the same isTop flag to fill the matching group of holder fields. Taps on ordinary
 * rows go out through the CallBack, either as a reply request with the current adapter position or
 * as a request for more replies from the nested list.
 */
package com.velnevex.gaowei.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.UserInfoActivity;
import com.velnevex.gaowei.bean.CommentBean;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.TimeUtils;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.NoScroolListview;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Comment3Adapter extends BaseMultiItemQuickAdapter<CommentBean, Comment3Adapter.ViewHolder> {

    Context context;
    CallBack callBack;

    public Comment3Adapter(Context context, List<CommentBean> data, CallBack callBack) {
        super(data);
        this.context = context;
        this.callBack = callBack;
        // Type 0 maps to the ordinary row and type 1 to the large one; getItemViewType returns
        // only these two values.
        addItemType(0, R.layout.item_comment_layout2);
        addItemType(1, R.layout.item_comment_layout_big2);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end of the data fall back to type 0 instead of indexing out of range.
        // For example, with three items where only item 0 is top, positions 0, 1 and 2 give types
        // 1, 0 and 0, and position 3 gives 0.
        if (position < getData().size() && getData().get(position).isTop()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    protected void convert(final ViewHolder holder, final CommentBean item) {
        // This test must agree with getItemViewType, because the cm3 fields are only filled in
        // rows created from the type 1 layout.
        if (item.isTop()) {
            ImageHelper.display(item.getFromPicUrl(), holder.cm3_img, R.mipmap.header_defult, R.mipmap.header_defult);
            holder.cm3_name.setText(item.getFromNickName());
            holder.cm3_content.setText(item.getContent());
            holder.cm3_time.setText(TimeUtils.millis2Strings(item.getCreateDate()));
        } else {
            ImageHelper.display(item.getFromPicUrl(), holder.cm1_img, R.mipmap.header_defult, R.mipmap.header_defult);
            holder.cm1_name.setText(item.getFromNickName());
            holder.cm1_content.setText(item.getContent());
            holder.cm1_time.setText(TimeUtils.millis2Strings(item.getCreateDate()));
            // A null reply list is treated like an empty one here. The nested adapter is always
            // built with false as its third argument.
            if (item.getReplyList() != null && item.getReplyList().size() != 0) {
                CommentChild2Adapter adapter = new CommentChild2Adapter(context, item.getReplyList(), false);
                adapter.setMoreCallBack(new CommentChild2Adapter.MoreCallBack() {
                    @Override
                    public void more() {
                        callBack.moreComment(item);
                    }
                });
                holder.cm1_list.setAdapter(adapter);
                holder.cm1_list.setVisibility(View.VISIBLE);
            } else {
                holder.cm1_list.setVisibility(View.GONE);
            }
            // Listeners are set only in this branch, so top rows get no click handling from this
            // adapter. The avatar tap needs context to be an Activity for the cast to succeed.
            holder.cm1_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoActivity.start((Activity) context, item.getFromUid());
                }
            });
            holder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.replay(item, holder.getAdapterPosition());
                }
            });
            holder.cm1_replay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.replay(item, holder.getAdapterPosition());
                }
            });

        }
    }

    static class ViewHolder extends BaseViewHolder{
        @BindView(R.id.cm1_img)
        CircleImageView cm1_img;
        @BindView(R.id.cm1_name)
        TextView cm1_name;
        @BindView(R.id.cm1_replay)
        TextView cm1_replay;
        @BindView(R.id.cm1_content)
        TextView cm1_content;
        @BindView(R.id.cm1_time)
        TextView cm1_time;
        @BindView(R.id.cm1_list)
        NoScroolListview cm1_list;
        @BindView(R.id.cm3_img)
        CircleImageView cm3_img;
        @BindView(R.id.cm3_name)
        TextView cm3_name;
        @BindView(R.id.cm3_content)
        TextView cm3_content;
        @BindView(R.id.cm3_time)
        TextView cm3_time;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public interface CallBack {
        void replay(CommentBean comment, int adapterPosition);

        void moreComment(CommentBean comment);
    }

}
