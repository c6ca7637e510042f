/*
 * Load-more status starts at DEFAULT and becomes LOADING when the last row binds. loadMoreComplete
 * or a tap on the failed row brings it back to DEFAULT, loadMoreFail sets FAIL, and loadMoreEnd
 * sets END or drops the row. hasLoadMoreRow gates the row count and every load-more change, so
 * nothing moves without a listener, with load-more enabled, and with data present.
 */
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library.adapter.base),
 * written from this app's calls. Rows run: headers (one row each), data, footers (one row each),
 * then the load-more row. An empty view set while there is no data is the only row. Every row's
 * holder is the subclass's holder type K, made by reflection; header, footer, empty and load-more
 * rows fall back to a plain BaseViewHolder when K cannot be made on them.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x10000111;
    private static final int LOADING_VIEW = 0x10000222;
    private static final int FOOTER_VIEW = 0x10000333;
    private static final int EMPTY_VIEW = 0x10000555;

    private final int layoutResId;
    private List<T> data;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private View emptyView;
    private Class<?> holderClass;

    private final Handler main = new Handler(Looper.getMainLooper());
    private LoadMoreView loadMoreView = new DefaultLoadMoreView();
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean nextLoadEnabled = true;
    private boolean loading;
    private boolean endGone;
    private int status = LoadMoreView.STATUS_DEFAULT;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /** The view type of the data row at this index of getData(). */
    protected int getDefItemViewType(int index) {
        return 0;
    }

    /** The layout of a data row of this view type. */
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    public List<T> getData() {
        return data;
    }

    /** The item at this data index, or null outside the data. */
    private T getItem(int index) {
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        loading = false;
        nextLoadEnabled = true;
        endGone = false;
        status = LoadMoreView.STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) return;
        int old = data.size();
        data.addAll(newData);
        if (old == 0) notifyDataSetChanged();
        else notifyItemRangeInserted(headerCount() + old, newData.size());
    }

    /** Removes the item at this data index. */
    public void remove(int index) {
        data.remove(index);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(headerCount() + index);
            notifyItemRangeChanged(headerCount() + index, data.size() - index);
        }
    }

    /**
     * Each header here is its own row, and the returned index counts those rows; the library
     * instead stacks all headers inside one layout that fills a single row.
     */
    public int addHeaderView(View header) {
        headers.add(header);
        if (!showEmpty()) notifyItemInserted(headers.size() - 1);
        return headers.size() - 1;
    }

    public int addFooterView(View footer) {
        footers.add(footer);
        if (!showEmpty()) notifyItemInserted(headerCount() + data.size() + footers.size() - 1);
        return footers.size() - 1;
    }

    public void removeAllFooterView() {
        int count = footerCount();
        int start = headerCount() + data.size();
        footers.clear();
        if (count > 0) notifyItemRangeRemoved(start, count);
    }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        boolean had = hasLoadMoreRow();
        loadMoreListener = listener;
        loadMoreEnabled = true;
        nextLoadEnabled = true;
        loading = false;
        status = LoadMoreView.STATUS_DEFAULT;
        if (!had && hasLoadMoreRow()) notifyItemInserted(getItemCount() - 1);
    }

    /** As setOnLoadMoreListener(listener): the listener is called on the main thread. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        // The RecyclerView is ignored here; the library keeps it and posts the load request
        // through it.
        setOnLoadMoreListener(listener);
    }

    public void setEnableLoadMore(boolean enable) {
        boolean had = hasLoadMoreRow();
        int row = getItemCount() - 1;
        loadMoreEnabled = enable;
        if (had && !hasLoadMoreRow()) {
            notifyItemRemoved(row);
        } else if (!had && hasLoadMoreRow()) {
            loading = false;
            status = LoadMoreView.STATUS_DEFAULT;
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /** This load is done and more may follow: the row waits to be shown again. */
    public void loadMoreComplete() {
        if (!hasLoadMoreRow()) return;
        loading = false;
        nextLoadEnabled = true;
        status = LoadMoreView.STATUS_DEFAULT;
        notifyItemChanged(getItemCount() - 1);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** Nothing more to load: the row shows its end view, or goes away when gone. */
    public void loadMoreEnd(boolean gone) {
        if (!hasLoadMoreRow()) return;
        int row = getItemCount() - 1;
        loading = false;
        nextLoadEnabled = false;
        endGone = gone;
        if (gone) {
            notifyItemRemoved(row);
        } else {
            status = LoadMoreView.STATUS_END;
            notifyItemChanged(row);
        }
    }

    private boolean showEmpty() {
        return emptyView != null && data.isEmpty();
    }

    private int headerCount() {
        return showEmpty() ? 0 : headers.size();
    }

    private int footerCount() {
        return showEmpty() ? 0 : footers.size();
    }

    /** This load failed: the row shows its fail view, and a tap on it asks for more again. */
    public void loadMoreFail() {
        if (!hasLoadMoreRow()) return;
        loading = false;
        status = LoadMoreView.STATUS_FAIL;
        notifyItemChanged(getItemCount() - 1);
    }

    private boolean hasLoadMoreRow() {
        return loadMoreListener != null && loadMoreEnabled && !data.isEmpty() && (nextLoadEnabled || !endGone);
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) return 1;
        return headers.size() + data.size() + footers.size() + (hasLoadMoreRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) return EMPTY_VIEW;
        int i = position - headers.size();
        if (i < 0) return HEADER_VIEW;
        if (i < data.size()) return getDefItemViewType(i);
        return i - data.size() < footers.size() ? FOOTER_VIEW : LOADING_VIEW;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                FrameLayout box = new FrameLayout(parent.getContext());
                box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        viewType == EMPTY_VIEW ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
                return createHolder(box, false);
            case LOADING_VIEW:
                return createHolder(loadMoreView.createView(parent), false);
            default:
                int layout = getLayoutId(viewType);
                return createHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), true);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        autoLoadMore(position);
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                host(holder, headers.get(position), ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case FOOTER_VIEW:
                host(holder, footers.get(position - headers.size() - data.size()), ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case EMPTY_VIEW:
                host(holder, emptyView, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case LOADING_VIEW:
                loadMoreView.render(holder.itemView, status);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (status != LoadMoreView.STATUS_FAIL) return;
                        status = LoadMoreView.STATUS_DEFAULT;
                        notifyItemChanged(getItemCount() - 1);
                    }
                });
                break;
            default:
                convert(holder, getItem(position - headerCount()));
        }
    }

    /** Header, footer and empty rows span the whole width of a grid. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    boolean full = type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
                    return full ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Binding the last row while the load-more row waits asks the listener for more, once per
     * load; the call is posted, so it never runs inside a layout pass.
     */
    private void autoLoadMore(int position) {
        if (position != getItemCount() - 1 || !hasLoadMoreRow() || loading || status != LoadMoreView.STATUS_DEFAULT) return;
        loading = true;
        status = LoadMoreView.STATUS_LOADING;
        // Always posted on the main looper; the library calls the listener directly when it holds
        // no RecyclerView. The check inside drops the request if setNewData or a completion
        // cleared loading, or the data emptied, before it ran.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (loading && !data.isEmpty()) loadMoreListener.onLoadMoreRequested();
            }
        });
    }

    /** Puts the view alone into the row's box, taking it from any box that held it before. */
    private static void host(BaseViewHolder holder, View view, int height) {
        ViewGroup box = (ViewGroup) holder.itemView;
        if (view.getParent() == box) return;
        box.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        box.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view, boolean dataRow) {
        try {
            Class<?> k = holderClass();
            Object holder;
            if (k.isMemberClass() && !Modifier.isStatic(k.getModifiers())) {
                Constructor<?> c = k.getDeclaredConstructor(k.getDeclaringClass(), View.class);
                c.setAccessible(true);
                holder = c.newInstance(this, view);
            } else {
                Constructor<?> c = k.getDeclaredConstructor(View.class);
                c.setAccessible(true);
                holder = c.newInstance(view);
            }
            return (K) holder;
        } catch (ReflectiveOperationException e) {
            // A data row whose holder type cannot be built throws here, unlike the library, which
            // falls back to a plain BaseViewHolder for every row.
            if (dataRow) throw new IllegalStateException("cannot create the row holder of " + getClass().getName(), e);
            return (K) new BaseViewHolder(view);
        }
    }

    /** K: the type argument of the subclass's superclass that is a BaseViewHolder. */
    private Class<?> holderClass() {
        if (holderClass != null) return holderClass;
        holderClass = BaseViewHolder.class;
        for (Class<?> c = getClass(); c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                    holderClass = (Class<?>) arg;
                    return holderClass;
                }
            }
        }
        return holderClass;
    }
}
