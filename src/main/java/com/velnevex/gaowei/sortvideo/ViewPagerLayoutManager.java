/*
 * Makes a RecyclerView page one item at a time with a PagerSnapHelper and turns its events into
 * page events for the listener. The scroll overrides record the sign of each step in drift. The
 * scroll-state callback uses drift and selected to decide when a page counts as chosen. The detach
 * listener uses drift for the release direction and skips pages that a layout pass takes down.
 * Init is reported after the first completed layout that has both children and a listener.
 */
package com.velnevex.gaowei.sortvideo;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that pages one item at a time and reports to its OnViewPagerListener:
 * init once the first page is laid out, a page selected when scrolling stops on a new page, a page
 * released when it leaves the screen, and scrolling while a drag or fling goes on.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    private boolean initDone;
    /**
     * The last page reported as selected; NO_POSITION (-1) before init and after that page is
     * released.
     */
    private int selected = RecyclerView.NO_POSITION;
    /** the last scroll step; positive means forward */
    private int drift;
    /** set while a new layout (after a data change) takes the pages down and puts them back */
    private boolean inLayout;

    private final RecyclerView.OnChildAttachStateChangeListener childListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Still a child of the RecyclerView here, so its holder can be found by position. Pages
            // taken down and put back by a new layout (more items appended) are not released.
            if (listener != null && !inLayout) {
                int position = getPosition(view);
                if (position == selected) {
                    selected = RecyclerView.NO_POSITION;
                }
                // A drift of zero, meaning no scroll yet, counts as forward.
                listener.onPageRelease(drift >= 0, position);
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    /**
     * Adapter position of the page the pager rests on, or -1 when there is none.
     */
    public int findSnapPosition() {
        View view = pagerSnapHelper.findSnapView(this);
        return view == null ? -1 : getPosition(view);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        pagerSnapHelper.attachToRecyclerView(view);
        // Removing first keeps a single registration when the manager is attached again.
        view.removeOnChildAttachStateChangeListener(childListener);
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        inLayout = true;
        try {
            super.onLayoutChildren(recycler, state);
        } finally {
            // Clearing in finally means a failed layout cannot leave releases silenced.
            inLayout = false;
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // If there is no listener or no child yet, initDone stays false and a later layout tries
        // again.
        if (!initDone && listener != null && getChildCount() > 0 && recyclerView != null) {
            initDone = true;
            selected = findSnapPosition();
            // Posted, so the listener may start playback outside the layout pass.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitComplete();
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (listener == null) {
            return;
        }
        int position = findSnapPosition();
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // A new page is selected; so is the last page again after a swipe past it, which is how
            // the player asks for more (the page then starts over).
            if (position >= 0 && (position != selected || (drift > 0 && position == getItemCount() - 1))) {
                selected = position;
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        } else if (position >= 0) {
            // While dragging or settling, the listener gets the page the snap helper would rest
            // on.
            listener.onScrolling(position);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the sign is read later: at least zero means forward on release, and above zero
        // means a swipe past the last page.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
