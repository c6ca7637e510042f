/*
 * Shows video items in a list, each row with a cover image, a title and a view-count label that
 * ends up hidden, and hands cover taps to a callback supplied by the caller. convert binds one
 * ItemChildBean to one recycled ViewHolder, and the only row type uses a single layout.
 */
package com.velnevex.gaowei.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiteVideoAdapter extends BaseMultiItemQuickAdapter<ItemChildBean, LiteVideoAdapter.ViewHolder> {
    Context context;
    CallBack callBack;

    public LiteVideoAdapter(Context context, List<ItemChildBean> data, CallBack callBack) {
        super(data);
        this.context = context;
        this.callBack=callBack;
        // Only type 0 is registered, so items must report type 0 to be given this layout.
        addItemType(0, R.layout.list_item_main_layou4_child);

    }


    @Override
    protected void convert(final ViewHolder holder, final ItemChildBean item) {

        ImageHelper.display(item.getMaincover(), holder.im4_img1,  R.drawable.img_bg, R.drawable.img_bg);
        holder.im4_txt1.setText(item.getTitle());
        // The count gets a "播放" suffix; a count of 120 gives "120播放".
        holder.im4_c1.setText(item.getViewCount() + "播放");
        holder.im4_c1.setVisibility(View.GONE);
        // A new listener is attached on each bind so it captures the item now shown in this row.
        // The position is read at click time, which can differ from the bind-time position after
        // inserts or removals.
        holder.im4_img1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                callBack.click(item,holder.getAdapterPosition());
            }
        });
    }


    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.im4_img1)
        ImageView im4_img1;

        @BindView(R.id.im4_c1)
        TextView im4_c1;
        @BindView(R.id.im4_txt1)
        TextView im4_txt1;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Receives the tapped item and its adapter position at the moment of the tap.
     */
    public interface CallBack{
          void click(ItemChildBean itemChildBean,int position);
    }
}
