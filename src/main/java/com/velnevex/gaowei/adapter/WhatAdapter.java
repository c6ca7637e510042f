/*
 * Lists items by the first entry of each item's realtimeinfo: its rounded cover, its title, and
 * its content passed through Sys.getHTMLStr and trimmed. Taps anywhere on a row go to an optional
 * callback along with the item. The row layout comes from the caller and is bound once per holder.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.bean.ListItemBean;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.Sys;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WhatAdapter extends BaseQuickAdapter<ListItemBean, WhatAdapter.ViewHolder> {
    CallBack callBack;

    /**
     * The caller picks the row layout, which must contain cm11_img, cm11_name and cm11_content.
     */
    public WhatAdapter(int layoutResId, List<ListItemBean> data, CallBack callBack) {
        super(layoutResId, data);
        this.callBack = callBack;

    }

    @Override
    protected void convert(ViewHolder holder, final ListItemBean item) {

        // Each item needs a non-empty realtimeinfo list, since index 0 is read three times. An
        // empty list throws on bind, and entries after the first are never shown.
        ImageHelper.displayRounded(item.getRealtimeinfo().get(0).getMaincover(), holder.cm11_img,  R.mipmap.img_defult, R.mipmap.img_defult);
        holder.cm11_name.setText(item.getRealtimeinfo().get(0).getTitle());
        holder.cm11_content.setText(Sys.getHTMLStr(item.getRealtimeinfo().get(0).getContent()).trim());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callBack may be null; taps are then ignored.
                if (callBack != null) callBack.click(item);
            }
        });
    }

    public interface CallBack {
        void click(ListItemBean bean);
    }

    /**
     * Unlike the other adapters' holders this class is not static, so each holder keeps a
     * reference to its WhatAdapter.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.cm11_img)
        ImageView cm11_img;
        @BindView(R.id.cm11_name)
        TextView cm11_name;
        @BindView(R.id.cm11_content)
        TextView cm11_content;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }
}
