/*
 * Lists items that each pair the user stored by SpHelper with the first realtime entry of the
 * item. That entry supplies the time, comment, avatar and username, an optional cover image and a
 * title. A tap on the row reports the bean and its adapter position to the CallBack. Every row
 * uses one layout, registered as type 1, and type 1 is also returned for every position.
 */
package com.velnevex.gaowei.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.ListItemBean;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.helper.SpHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.view.CircleImageView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentListAdapter extends BaseMultiItemQuickAdapter<ListItemBean, CommentListAdapter.ViewHolder> {
    Context context;
    CallBack callBack;

    public CommentListAdapter(Context context, List<ListItemBean> data, CallBack callBack) {
        super(data);
        this.context = context;
        this.callBack = callBack;
        addItemType(1, R.layout.item_comment_list_layout);
    }


    @Override
    protected void convert(final ViewHolder holder, final ListItemBean item) {
        // The user is read again for every row, and its fields are used with no null check, so
        // SpHelper.getUser must return a user here.
        UserInfoBean userInfoBean = SpHelper.getUser(context);
        ImageHelper.display(userInfoBean.getPicUrl(), holder.cm_img,R.mipmap.header_defult,R.mipmap.header_defult);
        holder.cm_name.setText(userInfoBean.getNickName());
        // A null bean or empty realtimeinfo clears what a recycled row showed and its click
        // listener. When there are several entries, only index 0 is shown.
        if (item != null && item.getRealtimeinfo() != null&&item.getRealtimeinfo().size()>0) {
            ItemChildBean bean = item.getRealtimeinfo().get(0);
            holder.cm_time.setText(bean.getTimeShow());
            holder.cm_content.setText(bean.getComment());
            ImageHelper.display(bean.getPic_url(),holder.cm_limg,R.mipmap.header_defult,R.mipmap.header_defult);
            holder.cm_lname.setText(bean.getUsername());
            // Visibility depends only on whether maincover is empty. The image load below runs in
            // both cases.
            if (StringCheck.isEmptyString(bean.getMaincover())) {
                holder.cm_img_big.setVisibility(View.GONE);
            } else {
                holder.cm_img_big.setVisibility(View.VISIBLE);
            }
            ImageHelper.display(bean.getMaincover(), holder.cm_img_big,R.mipmap.img_defult,R.mipmap.img_defult);
            holder.cm_ltxt.setText(bean.getTitle());

            // getAdapterPosition is read when the click happens, not at bind time, so the reported
            // position reflects later inserts or removals.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.call(item,holder.getAdapterPosition());
                }
            });
        } else {
            holder.cm_time.setText("");
            holder.cm_content.setText("");
            // The entry avatar goes back to the same default header drawable that the loads use as
            // a placeholder.
            holder.cm_limg.setImageResource(R.mipmap.header_defult);
            holder.cm_lname.setText("");
            holder.cm_img_big.setVisibility(View.GONE);
            holder.cm_ltxt.setText("");
            holder.getConvertView().setOnClickListener(null);
        }
    }

    /**
     * Every position reports type 1, matching the one layout added in the constructor, whatever
     * type the beans themselves carry.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public interface CallBack{
        /**
         * po is the holder's adapter position at the moment of the tap.
         */
        void call(ListItemBean bean,int po);
    }
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.cm_img)
        CircleImageView cm_img;//个人头像
        @BindView(R.id.cm_name)
        TextView cm_name; //个人名字
        @BindView(R.id.cm_time)
        TextView cm_time;//时间
        @BindView(R.id.cm_content)
        TextView cm_content;//内容
        @BindView(R.id.cm_limg)
        CircleImageView cm_limg;//左侧头像
        @BindView(R.id.cm_lname)
        TextView cm_lname;//左侧 名字
        @BindView(R.id.cm_top)
        RelativeLayout cm_top;// 整个布局
        @BindView(R.id.cm_img_big)
        ImageView cm_img_big;// 大图片
        @BindView(R.id.cm_ltxt)
        TextView cm_ltxt;//左侧文字
        /**
         * super must run before ButterKnife.bind, which fills the annotated fields from view.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
