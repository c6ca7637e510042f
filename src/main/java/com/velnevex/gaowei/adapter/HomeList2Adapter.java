/*
 * Shows home headline rows, each built from the first realtimeinfo entry of a ListItemBean: a
 * rounded cover image, the title, and the content passed through Sys.getHTMLStr.
 */
package com.velnevex.gaowei.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.bean.ListItemBean;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.Sys;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description: 首页头条展示adapter
 */

public class HomeList2Adapter extends BaseMultiItemQuickAdapter<ListItemBean, HomeList2Adapter.ViewHolder> {
    Context context;

    public HomeList2Adapter(Context context, List<ListItemBean> data) {
        super(data);
        this.context = context;
        // Only type 0 is registered, so every row uses item_home2_layout.
        addItemType(0, R.layout.item_home2_layout);
    }

    @Override
    protected void convert(ViewHolder holder, ListItemBean item) {
        // Only element 0 of realtimeinfo is read, so each item needs at least one entry or the
        // get(0) calls throw.
        ImageHelper.displayRounded(item.getRealtimeinfo().get(0).getMaincover(), holder.cm1_img, R.mipmap.img_defult, R.mipmap.img_defult);
        holder.cm1_name.setText(item.getRealtimeinfo().get(0).getTitle());
        holder.cm1_content.setText(Sys.getHTMLStr(item.getRealtimeinfo().get(0).getContent()));
    }

    /**
     * Filled by ButterKnife.bind in the constructor and passed to convert for each row.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.cm1_img)
        ImageView cm1_img;
        @BindView(R.id.cm1_name)
        TextView cm1_name;
        @BindView(R.id.cm1_content)
        TextView cm1_content;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
