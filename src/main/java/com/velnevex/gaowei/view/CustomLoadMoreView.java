/*
 * Supplies the load-more footer layout and the ids of its three state views, so the adapter's
 * LoadMoreView base can show whichever matches loading, failed or no more rows.
 */
package com.velnevex.gaowei.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.velnevex.gaowei.R;

/**
 * The list footer shown while more rows load, when loading failed and when there is no more.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
