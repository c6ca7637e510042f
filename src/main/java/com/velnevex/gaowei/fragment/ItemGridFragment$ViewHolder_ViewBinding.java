/*
 * Binds the fragment's grid and swipe-to-refresh layout from its root view, and nulls both fields
 * again on unbind.
 */
package com.velnevex.gaowei.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class ItemGridFragment$ViewHolder_ViewBinding implements Unbinder {
  private ItemGridFragment.ViewHolder target;

  public ItemGridFragment$ViewHolder_ViewBinding(ItemGridFragment.ViewHolder target, View source) {
    this.target = target;

    // Both lookups throw if the layout lacks the id or holds a different view type.
    target.c_grid = Utils.findRequiredViewAsType(source, R.id.c_grid, "field 'c_grid'", GridView.class);
    target.c_swipe = Utils.findRequiredViewAsType(source, R.id.c_swipe, "field 'c_swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ItemGridFragment.ViewHolder target = this.target;
    // A repeated unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.c_grid = null;
    target.c_swipe = null;
  }
}
