/*
 * Supplies image cells from an array of URLs, with an optional overlay that shows an answer count.
 * setList replaces the array and rebuilds urllist, the list handed to the image viewer when a cell
 * is tapped. In answer mode the overlay sits on the last image, or on an extra cell after a single
 * image, and tapping it runs the CallBack. Neither setter notifies the view, so new values show on
 * the next redraw.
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

/**
 * 图片列表adapter，isAnswer为true时在图片上显示回答数量
 */
public class HomeAnswerAdapter extends BaseAdapter {
    List<String> urllist;
    Context context;
    LayoutInflater inflate;
    /**
     * When true, getView shows the answer overlay and getCount may add an extra cell.
     */
    boolean isAnswer = false;
    String[] list;
    /**
     * Read on every getView in answer mode and put in front of the count label.
     */
    String number;
    CallBack callBack;

    public void setList(String[] list) {
        this.list = list;
        // Keeps urllist in step with the new array; the caller still has to trigger a redraw.
        setArr2List();
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public HomeAnswerAdapter(Context context, String[] list, boolean isAnswer, CallBack callBack) {
        this.list = list;
        this.isAnswer = isAnswer;
        this.context = context;
        inflate = LayoutInflater.from(context);
        this.callBack = callBack;
        setArr2List();
    }

    /**
     * list must not be null here, so both the constructor and setList need an array, even an empty
     * one.
     */
    private void setArr2List() {
        urllist = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            urllist.add(list[i]);
        }
    }

    @Override
    public int getCount() {
        // One cell per URL; a single image in answer mode gets a second, overlay-only cell.
        if (list != null) {
            // For list {"a"} in answer mode this returns 2: position 0 shows the image, position 1
            // only the overlay.
            if (isAnswer && list.length == 1) {
                return 2;
            }
            return list.length;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the URL at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.list_item_answer_img_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isAnswer) {
            if (list.length == 1) {
                // Position 0 shows the only image; position 1 lies past the array and shows just
                // the overlay, fully opaque.
                if (position < list.length) {
                    ImageHelper.display(list[position], holder.aimg, R.mipmap.img_defult, R.mipmap.img_defult);
                    holder.alog.setVisibility(View.GONE);
                } else {
                    holder.alog.setVisibility(View.VISIBLE);
                }
                holder.alog.setAlpha(1.0f);
            } else {
                ImageHelper.display(list[position], holder.aimg, R.mipmap.img_defult, R.mipmap.img_defult);
                // With several images the overlay covers the last one at 0.85 alpha; for three
                // URLs only position 2 shows it.
                if (position == list.length - 1) {
                    holder.alog.setVisibility(View.VISIBLE);
                } else {
                    holder.alog.setVisibility(View.GONE);
                }
                holder.alog.setAlpha(0.85f);
            }
            // Written on every answer-mode cell, even where the overlay is hidden.
            holder.atxt1.setText(number + "个回答");
        } else {
            ImageHelper.display(list[position], holder.aimg, R.mipmap.img_defult, R.mipmap.img_defult);
            holder.alog.setVisibility(View.GONE);
        }
        // The overlay takes its own taps, so those taps go to the caller and do not open the
        // viewer.
        holder.alog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.call(); //回调
            }
        });

        // A final copy lets the anonymous listener reach the holder's image view.
        final ViewHolder finalHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single-image answer mode the extra cell passes position 1 while urllist holds
                // one URL.
                ImageWatchActivity.startOssImg(context, position, urllist, finalHolder.aimg);
            }
        });

        return convertView;
    }

    /**
     * Stored as the row's tag, so recycled rows reuse the views found by ButterKnife.bind.
     */
    class ViewHolder {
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

    /**
     * Called when the answer overlay is tapped.
     */
    public interface CallBack {
        void call();
    }
}
