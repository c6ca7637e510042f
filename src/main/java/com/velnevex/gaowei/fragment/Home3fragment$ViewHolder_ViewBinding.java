/*
 * Connects Home3fragment.ViewHolder's tab strip and pager fields to the views with ids tabs and
 * pager under the given root, failing if either is absent or mistyped; unbind clears both fields
 * and may run only once.
 */
package com.velnevex.gaowei.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.PagerSlidingTabStrip;

public class Home3fragment$ViewHolder_ViewBinding implements Unbinder {
  private Home3fragment.ViewHolder target;

  public Home3fragment$ViewHolder_ViewBinding(Home3fragment.ViewHolder target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    Home3fragment.ViewHolder target = this.target;
    // A repeated unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
  }
}
