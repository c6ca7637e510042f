/*
 * Shows replies in a plain list adapter, each row rendered as "nickname: content". With max3 set,
 * the list is capped at three rows, and the third row swaps its text for a more view whose click
 * calls the MoreCallBack. Each row's holder is kept as the view's tag, so recycled views skip
 * inflation and lookups.
 */
package com.velnevex.gaowei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.bean.CommentBean;

import java.util.List;

public class CommentChild2Adapter extends BaseAdapter {

    List<CommentBean> list;
    Context context;
    LayoutInflater inflate;
    /**
     * When true, at most three rows appear, and the row at index 2 becomes the more link.
     */
    boolean max3;

    public MoreCallBack getMoreCallBack() {
        return moreCallBack;
    }

    public void setMoreCallBack(MoreCallBack moreCallBack) {
        this.moreCallBack = moreCallBack;
    }

    MoreCallBack moreCallBack;

    public interface MoreCallBack {
        void more();
    }

    public CommentChild2Adapter(Context cx, List<CommentBean> list1, boolean max3old) {
        list = list1;
        context = cx;
        inflate = LayoutInflater.from(cx);
        max3 = max3old;
    }

    @Override
    public int getCount() {
        if (list != null) {
            // With max3 and 5 replies, the count is 3. With 2 replies it stays 2, so the more row
            // appears only when there are at least three replies.
            if (max3 && list.size() > 2) {
                return 3;
            }
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holeder;
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.item_comment_child_layout2, null);
            holeder = new ViewHolder(convertView);
            convertView.setTag(holeder);
        } else {
            holeder = (ViewHolder) convertView.getTag();
        }
        CommentBean itemBean = list.get(position);
        String name = itemBean.getFromNickName() + ": ";
        String content = itemBean.getContent();
        // The name prefix is passed separately from the full text, together with the blue color
        // resource.
        BaseActivity.setTextViewStyle(
                context, holeder.cmc_content, name + content, name, R.color.blue);
        // Both visibilities are set on every branch, because a recycled row may come from another
        // position.
        if (max3) {
            if (position == 2) {
                holeder.cmc_more.setVisibility(View.VISIBLE);
                holeder.cmc_content.setVisibility(View.GONE);
            } else {
                holeder.cmc_more.setVisibility(View.GONE);
                holeder.cmc_content.setVisibility(View.VISIBLE);
            }
        } else {
            holeder.cmc_more.setVisibility(View.GONE);
            holeder.cmc_content.setVisibility(View.VISIBLE);
        }
        // The listener is attached to every row, but the more view is visible only on row 2 in
        // max3 mode. moreCallBack must be set before that view can be tapped.
        holeder.cmc_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreCallBack.more();
            }
        });
        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.cmc_content)
        TextView cmc_content;
        @BindView(R.id.cmc_more)
        TextView cmc_more;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
