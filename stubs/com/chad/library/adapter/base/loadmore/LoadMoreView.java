package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView (com.chad.library.adapter.base),
 * written from this app's calls: the last row of a list that loads more. A subclass names its
 * layout and the ids of the children shown while loading, after a failure and at the end.
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    protected abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /** The row's view, inflated from getLayoutId(). */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Shows the child of the status (none for STATUS_DEFAULT) and hides the others. */
    public void render(View row, int status) {
        // The library's LoadMoreView keeps its own status and shows it in convert; this stub is
        // handed the status on every call instead.
        show(row, getLoadingViewId(), status == STATUS_LOADING);
        show(row, getLoadFailViewId(), status == STATUS_FAIL);
        show(row, getLoadEndViewId(), status == STATUS_END);
    }

    private static void show(View row, int id, boolean visible) {
        View v = id == 0 ? null : row.findViewById(id);
        if (v != null) v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
