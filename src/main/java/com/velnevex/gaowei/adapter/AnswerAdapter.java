/*
 * Supplies image cells for a list widget from an array of image URLs, either as a plain gallery
 * or, in answer mode, with an overlay that shows an answer count. The constructor and setList both
 * copy the array into urllist. On a tap, getView hands urllist to the image viewer so it can page
 * through the images. Tapping the overlay instead runs the caller's CallBack. Views are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.velnevex.gaowei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.album.ImageWatchActivity;
import com.velnevex.gaowei.helper.img.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class AnswerAdapter extends BaseAdapter{

    LayoutInflater inflate;
    String[] list;
    CallBack callBack;
    boolean isAnswer = false;
    /**
     * This is the text shown before a fixed suffix in the overlay label. getView reads it on every
     * bind, so setNumber only affects cells bound after the call.
     */
    String number;
    Context context;
    List<String> urllist;

    /**
     * Replaces the array and rebuilds urllist to match. It does not notify observers, so the
     * visible cells change only after notifyDataSetChanged.
     */
    public void setList(String[] list) {
        this.list = list;
        setArr2List();
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public AnswerAdapter(Context context, String[] list, boolean isAnswer, CallBack callBack) {
        this.list = list;
        this.isAnswer = isAnswer;
        this.context = context;
        inflate = LayoutInflater.from(context);
        this.callBack = callBack;
        setArr2List();
    }

    /**
     * Copies list element by element into a new List, the type the image viewer takes.
     */
    private void setArr2List() {
        urllist = new ArrayList<>();
        for (int position = 0; position < list.length; position++) {
            urllist.add(list[position]);
        }
    }

    @Override
    public int getCount() {
        if (list != null) {
            // A single image in answer mode gets a second, overlay-only cell.
            if (isAnswer && list.length == 1)
                return 2;
            return list.length;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the URL at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.list_item_answer_img_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // In answer mode with three URLs there are three cells, and only cell 2 shows the overlay,
        // at alpha 0.85 over its image. With one URL there are two cells: cell 0 shows the image
        // with no overlay, and cell 1 shows only the overlay at full opacity.
        if (isAnswer) {
            if (list.length == 1) {
                if (position < list.length) {
                    ImageHelper.display(list[position], holder.aimg, R.mipmap.img_defult, R.mipmap.img_defult);
                    holder.alog.setVisibility(View.GONE);
                } else {
                    holder.alog.setVisibility(View.VISIBLE);
                }
                holder.alog.setAlpha(1);
            } else {
                ImageHelper.display(list[position], holder.aimg, R.mipmap.img_defult, R.mipmap.img_defult);
                if (position == list.length - 1) {
                    holder.alog.setVisibility(View.VISIBLE);
                } else {
                    holder.alog.setVisibility(View.GONE);
                }
                holder.alog.setAlpha(0.85f);
            }
            holder.atxt1.setText(number + "个回答");
        } else {
            ImageHelper.display(list[position], holder.aimg, R.mipmap.img_defult, R.mipmap.img_defult);
            holder.alog.setVisibility(View.GONE);
        }
        final ViewHolder finalHolder = holder;
        // Listeners are set on every bind, so a recycled view acts for its current position rather
        // than the one it was first built for.
        holder.alog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.call();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the viewer at this cell's position with the whole URL list and the bound
                // ImageView.
                ImageWatchActivity.startOssImg(context, position, urllist, finalHolder.aimg);
            }
        });
        return convertView;
    }

    class ViewHolder{
        @BindView(R.id.aimg)
        ImageView aimg;
        @BindView(R.id.alog)
        LinearLayout alog;
        @BindView(R.id.atxt1)
        TextView atxt1;
        @BindView(R.id.atxt2)
        TextView atxt2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public interface CallBack {
        void call();
    }

}
