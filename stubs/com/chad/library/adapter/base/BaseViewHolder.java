/*
 * Keeps only the root view; the library holder's helpers, such as setText and getView, are absent.
 */
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (com.chad.library.adapter.base),
 * written from this app's calls: the app's holders bind their own views, so this only keeps the
 * row's root view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public View convertView;

    public BaseViewHolder(View view) {
        super(view);
        convertView = view;
    }

    public View getConvertView() {
        return convertView;
    }
}
