/*
 * Attaches the fragment layout's ListView and SwipeRefreshLayout to HomeListFragment.ViewHolder
 * and detaches them on unbind. The constructor throws if either id is missing under source. unbind
 * nulls the stored target first, so a second call throws IllegalStateException.
 */
package com.velnevex.gaowei.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class HomeListFragment$ViewHolder_ViewBinding implements Unbinder {
  private HomeListFragment.ViewHolder target;

  public HomeListFragment$ViewHolder_ViewBinding(HomeListFragment.ViewHolder target, View source) {
    this.target = target;

    target.c_list = Utils.findRequiredViewAsType(source, R.id.c_list, "field 'c_list'", ListView.class);
    target.c_swipe = Utils.findRequiredViewAsType(source, R.id.c_swipe, "field 'c_swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeListFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.c_list = null;
    target.c_swipe = null;
  }
}
