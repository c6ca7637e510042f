/*
 * Binds the list and swipe-refresh views of FansAndFoucsActivity by id, and clears them again
 * through ButterKnife's Unbinder contract; the one-argument constructor searches from the
 * activity's decor view.
 */
package com.velnevex.gaowei.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class FansAndFoucsActivity_ViewBinding implements Unbinder {
  private FansAndFoucsActivity target;

  public FansAndFoucsActivity_ViewBinding(FansAndFoucsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FansAndFoucsActivity_ViewBinding(FansAndFoucsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing from the source view or the view
    // is not of the requested type.
    target.fl_list = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'fl_list'", RecyclerView.class);
    target.fl_swipe = Utils.findRequiredViewAsType(source, R.id.fl_swipe, "field 'fl_swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FansAndFoucsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_list = null;
    target.fl_swipe = null;
  }
}
