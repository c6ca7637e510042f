/*
 * Links DianZanListActivity's tab strip and pager fields to their views by id, and sets both
 * fields back to null on unbind.
 */
package com.velnevex.gaowei.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.PagerSlidingTabStrip;

public class DianZanListActivity_ViewBinding implements Unbinder {
  private DianZanListActivity target;

  public DianZanListActivity_ViewBinding(DianZanListActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public DianZanListActivity_ViewBinding(DianZanListActivity target, View source) {
    this.target = target;

    // Fails at bind time if the view is missing or is not a PagerSlidingTabStrip.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DianZanListActivity target = this.target;
    // Guards against a second unbind, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
  }
}
