/*
 * Binds DianZanListFragment.ViewHolder's c_list and c_swipe to views in the source through
 * ButterKnife helpers. findRequiredViewAsType throws if a required view is missing or has the
 * wrong type. unbind nulls both fields and throws if called again after the bindings were already
 * cleared.
 */
package com.velnevex.gaowei.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class DianZanListFragment$ViewHolder_ViewBinding implements Unbinder {
  private DianZanListFragment.ViewHolder target;

  public DianZanListFragment$ViewHolder_ViewBinding(DianZanListFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.c_list = Utils.findRequiredViewAsType(source, R.id.c_list, "field 'c_list'", RecyclerView.class);
    target.c_swipe = Utils.findRequiredViewAsType(source, R.id.c_swipe, "field 'c_swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DianZanListFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call hit the exception above.
    this.target = null;

    target.c_list = null;
    target.c_swipe = null;
  }
}
