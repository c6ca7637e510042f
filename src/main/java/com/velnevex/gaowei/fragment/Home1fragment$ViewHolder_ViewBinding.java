/*
 * Connects Home1fragment.ViewHolder's four view fields to the views in an inflated layout and
 * later releases them. The constructor looks each view up by id under the given root and casts it
 * to the field's type, failing if a view is absent or of another type; unbind clears the holder's
 * fields and can run only once.
 */
package com.velnevex.gaowei.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.PagerSlidingTabStrip;

public class Home1fragment$ViewHolder_ViewBinding implements Unbinder {
  private Home1fragment.ViewHolder target;

  public Home1fragment$ViewHolder_ViewBinding(Home1fragment.ViewHolder target, View source) {
    this.target = target;

    target.f1_location = Utils.findRequiredViewAsType(source, R.id.f1_location, "field 'f1_location'", TextView.class);
    target.f1_search = Utils.findRequiredViewAsType(source, R.id.f1_search, "field 'f1_search'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    Home1fragment.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.f1_location = null;
    target.f1_search = null;
    target.tabs = null;
    target.pager = null;
  }
}
