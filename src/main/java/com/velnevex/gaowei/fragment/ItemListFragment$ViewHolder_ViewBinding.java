/*
 * Binds the fragment's list and its swipe-to-refresh container into the fragment's ViewHolder, and
 * clears them on unbind. Both lookups are required, so a layout missing either id fails when
 * binding. Calling unbind twice throws.
 */
package com.velnevex.gaowei.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class ItemListFragment$ViewHolder_ViewBinding implements Unbinder {
  private ItemListFragment.ViewHolder target;

  public ItemListFragment$ViewHolder_ViewBinding(ItemListFragment.ViewHolder target, View source) {
    this.target = target;

    target.c_list = Utils.findRequiredViewAsType(source, R.id.c_list, "field 'c_list'", ListView.class);
    target.c_swipe = Utils.findRequiredViewAsType(source, R.id.c_swipe, "field 'c_swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ItemListFragment.ViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.c_list = null;
    target.c_swipe = null;
  }
}
