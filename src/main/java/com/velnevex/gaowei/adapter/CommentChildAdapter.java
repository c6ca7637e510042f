/*
 * Renders each reply as a small comment row with avatar, nickname, text and relative time, for the
 * nested list in CommentAdapter. Rows are recycled through the holder kept in the view's tag.
 * Tapping the avatar opens that user's profile. The list is held as given, so changes the caller
 * makes to it are read on the next getCount and getView calls.
 */
package com.velnevex.gaowei.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.UserInfoActivity;
import com.velnevex.gaowei.bean.CommentBean;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.TimeUtils;
import com.velnevex.gaowei.view.CircleImageView;

import java.util.List;

public class CommentChildAdapter extends BaseAdapter {

    List<CommentBean> list;
    Context context;
    LayoutInflater inflate;

    public CommentChildAdapter(Context cx, List<CommentBean> list1) {
        list = list1;
        context = cx;
        inflate = LayoutInflater.from(cx);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (list != null)
            return list.size();
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holeder;
        if (convertView == null) {
            // Inflating with a null parent means the row root gets no layout params from the list.
            convertView = inflate.inflate(R.layout.item_comment_layout1_child, null);
            holeder = new ViewHolder(convertView);
            convertView.setTag(holeder);
        } else {
            holeder = (ViewHolder) convertView.getTag();
        }
        // Declared final so that the avatar click listener below can capture it.
        final CommentBean itemBean = list.get(position);
        ImageHelper.display(itemBean.getFromPicUrl(), holeder.cm1_img,R.mipmap.header_defult,R.mipmap.header_defult);
        holeder.cm1_name.setText(itemBean.getFromNickName());
        holeder.cm1_content.setText(itemBean.getContent());
        // The creation time is first turned into a string by millis2Strings, then shown relative
        // to now.
        holeder.cm1_time.setText(TimeUtils.getFriendlyTimeSpanByNow(TimeUtils.millis2Strings(itemBean.getCreateDate())));
        holeder.cm1_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be an Activity.
                UserInfoActivity.start((Activity) context, itemBean.getFromUid());
            }
        });
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the CommentBean.
        return position;
    }

    static class ViewHolder {
        @BindView(R.id.cm1_img)
        CircleImageView cm1_img;
        @BindView(R.id.cm1_name)
        TextView cm1_name;
        @BindView(R.id.cm1_content)
        TextView cm1_content;
        @BindView(R.id.cm1_time)
        TextView cm1_time;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
