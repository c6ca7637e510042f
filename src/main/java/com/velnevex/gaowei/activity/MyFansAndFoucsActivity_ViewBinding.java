/*
 * Looks up the two views of MyFansAndFoucsActivity by id and assigns them to its fields; the
 * lookup fails if a required view is missing or has another type. unbind clears the fields again.
 */
package com.velnevex.gaowei.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class MyFansAndFoucsActivity_ViewBinding implements Unbinder {
  private MyFansAndFoucsActivity target;

  public MyFansAndFoucsActivity_ViewBinding(MyFansAndFoucsActivity target) {
    // When no root is given, the views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyFansAndFoucsActivity_ViewBinding(MyFansAndFoucsActivity target, View source) {
    this.target = target;

    target.fl_list = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'fl_list'", RecyclerView.class);
    target.fl_swipe = Utils.findRequiredViewAsType(source, R.id.fl_swipe, "field 'fl_swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyFansAndFoucsActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_list = null;
    target.fl_swipe = null;
  }
}
