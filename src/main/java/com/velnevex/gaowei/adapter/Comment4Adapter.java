/*
 * Binds CommentBean items to a single comment row layout with avatar, name, text, time and an
 * optional nested reply list fed by CommentChild2Adapter. It also sets the row background to white
 * on each bind. Taps leave through the CallBack: the row or its reply label request a reply with
 * the comment and its adapter position, and the nested list's more action asks for the rest of
 * that comment's replies. The avatar opens the author's profile.
 */
package com.velnevex.gaowei.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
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

public class Comment4Adapter extends BaseMultiItemQuickAdapter<CommentBean, Comment4Adapter.ViewHolder> {

    Context context;
    CallBack callBack;
    /**
     * Handed unchanged to each nested CommentChild2Adapter.
     */
    boolean max3;

    public Comment4Adapter(Context context, List<CommentBean> data, CallBack callBack, boolean max3) {
        super(data);
        this.context = context;
        this.callBack = callBack;
        this.max3 = max3;
        addItemType(0, R.layout.item_comment_layout2);
    }

    @Override
    protected void convert(final ViewHolder holder, final CommentBean item) {
        // Set on every bind, so a row's background does not depend on what it showed before it was
        // recycled.
        holder.cml_body.setBackgroundResource(R.color.white);
        ImageHelper.display(item.getFromPicUrl(), holder.cm1_img, R.mipmap.header_defult, R.mipmap.header_defult);
        holder.cm1_name.setText(item.getFromNickName());
        holder.cm1_content.setText(item.getContent());
        holder.cm1_time.setText(TimeUtils.millis2Strings(item.getCreateDate()));
        // A new nested adapter per bind keeps a recycled row from showing an earlier comment's
        // replies. An empty reply list hides the nested view.
        if (item.getReplyList().size() != 0) {
            CommentChild2Adapter adapter = new CommentChild2Adapter(context, item.getReplyList(), max3);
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
        holder.cm1_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs context to be an Activity; any other Context throws
                // ClassCastException on the tap.
                UserInfoActivity.start((Activity) context, item.getFromUid());
            }
        });
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the row is tapped, so it reflects rows inserted or
                // removed since this bind.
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

    static class ViewHolder extends BaseViewHolder{
        @BindView(R.id.cml_body)
        LinearLayout cml_body;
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
