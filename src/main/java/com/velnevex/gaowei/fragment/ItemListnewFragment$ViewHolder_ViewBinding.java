/*
 * Binds the holder's list and swipe-refresh views by id from the given root view and clears them
 * again on unbind. Utils.findRequiredViewAsType fails when a view is absent or has the wrong type,
 * and its message names the field.
 */
package com.velnevex.gaowei.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class ItemListnewFragment$ViewHolder_ViewBinding implements Unbinder {
  private ItemListnewFragment.ViewHolder target;

  @UiThread
  public ItemListnewFragment$ViewHolder_ViewBinding(ItemListnewFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.c_list = Utils.findRequiredViewAsType(source, R.id.c_list, "field 'c_list'", RecyclerView.class);
    target.c_swipe = Utils.findRequiredViewAsType(source, R.id.c_swipe, "field 'c_swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ItemListnewFragment.ViewHolder target = this.target;
    // Target is nulled after the first unbind, so any later call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.c_list = null;
    target.c_swipe = null;
  }
}
