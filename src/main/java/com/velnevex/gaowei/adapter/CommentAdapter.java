/*
 * Binds top-level comments to list rows through a multi-item quick adapter that has one layout,
 * registered under item type 0. For each comment, convert fills in the avatar, name, text and a
 * relative time. It also nests the comment's replies in a child list driven by
 * CommentChildAdapter. A tap on the avatar opens the author's profile. A tap on the reply label,
 * or anywhere on the row, hands the comment to the CallBack given at construction.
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

public class CommentAdapter extends BaseMultiItemQuickAdapter<CommentBean, CommentAdapter.ViewHolder> {
    public CommentAdapter(Context context, List<CommentBean> data, CallBack callBack) {
        super(data);
        this.context = context;
        this.callBack = callBack;
        // Type 0 is the only item type mapped to a layout here.
        addItemType(0, R.layout.item_comment_layout1);
    }

    CallBack callBack;

    public interface CallBack {
        void reply(CommentBean itemBean);
    }

    @Override
    protected void convert(final ViewHolder holder, final CommentBean item) {
        ImageHelper.display(item.getFromPicUrl(), holder.cm1_img,R.mipmap.header_defult,R.mipmap.header_defult);
        holder.cm1_name.setText(item.getFromNickName());
        holder.cm1_content.setText(item.getContent());
        // The creation date is first turned into a string by millis2Strings, then shown as a span
        // relative to now.
        holder.cm1_time.setText(TimeUtils.getFriendlyTimeSpanByNow(TimeUtils.millis2Strings(item.getCreateDate())));
        // getReplyList must not return null. A new child adapter is built on every bind. An empty
        // list hides the nested view, so a recycled row doesn't keep the replies of an earlier
        // comment.
        if (item.getReplyList().size() != 0) {
            CommentChildAdapter adapter = new CommentChildAdapter(context, item.getReplyList());
            holder.cm1_list.setAdapter(adapter);
            holder.cm1_list.setVisibility(View.VISIBLE);
        } else {
            holder.cm1_list.setVisibility(View.GONE);
        }
        holder.cm1_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be an Activity.
                UserInfoActivity.start((Activity) context, item.getFromUid());
            }
        });
        holder.cm1_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.reply(item);
            }
        });
        // A tap on the whole row triggers reply the same way a tap on the reply label does.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.reply(item);
            }
        });
    }

    Context context;

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.cm1_img)
        CircleImageView cm1_img;
        @BindView(R.id.cm1_name)
        TextView cm1_name;
        @BindView(R.id.cm1_content)
        TextView cm1_content;
        @BindView(R.id.cm1_time)
        TextView cm1_time;
        @BindView(R.id.cm1_re)
        TextView cm1_re;
        @BindView(R.id.cm1_list)
        NoScroolListview cm1_list;

        /**
         * super must run before ButterKnife.bind, which then fills the annotated fields from view.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
