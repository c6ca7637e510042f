/*
 * Finds the search icon, tab strip and pager of MyListActivity by id and stores them in its
 * fields; unbind sets them back to null. Each lookup fails, reporting the quoted field name, if
 * the view is missing or has another type.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.PagerSlidingTabStrip;

public class MyListActivity_ViewBinding implements Unbinder {
  private MyListActivity target;

  public MyListActivity_ViewBinding(MyListActivity target) {
    // The decor view of the activity's window serves as the root for all three lookups.
    this(target, target.getWindow().getDecorView());
  }

  public MyListActivity_ViewBinding(MyListActivity target, View source) {
    this.target = target;

    target.f1_search = Utils.findRequiredViewAsType(source, R.id.f1_search, "field 'f1_search'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyListActivity target = this.target;
    // unbind works only once: target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.f1_search = null;
    target.tabs = null;
    target.pager = null;
  }
}
