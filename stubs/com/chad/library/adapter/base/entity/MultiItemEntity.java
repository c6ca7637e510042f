package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library.adapter.base),
 * written from this app's calls: a row of a BaseMultiItemQuickAdapter names its view type.
 */
public interface MultiItemEntity {
    int getItemType();
}
