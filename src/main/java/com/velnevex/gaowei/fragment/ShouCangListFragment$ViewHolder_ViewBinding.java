/*
 * Binds the holder's list and swipe-refresh fields to views found by id under the source view, and
 * clears them on unbind. The constructor throws if either view is missing or has the wrong type; a
 * second unbind throws because the target is already gone.
 */
package com.velnevex.gaowei.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class ShouCangListFragment$ViewHolder_ViewBinding implements Unbinder {
  private ShouCangListFragment.ViewHolder target;

  public ShouCangListFragment$ViewHolder_ViewBinding(ShouCangListFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.c_list = Utils.findRequiredViewAsType(source, R.id.c_list, "field 'c_list'", RecyclerView.class);
    target.c_swipe = Utils.findRequiredViewAsType(source, R.id.c_swipe, "field 'c_swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShouCangListFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.c_list = null;
    target.c_swipe = null;
  }
}
