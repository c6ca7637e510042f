/*
 * Binds MsgActivity's list and swipe-refresh fields to the views with those ids, searching the
 * window's decor view by default, and nulls them on unbind. A second unbind throws
 * IllegalStateException because target is cleared first.
 */
package com.velnevex.gaowei.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  public MsgActivity_ViewBinding(MsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgActivity_ViewBinding(MsgActivity target, View source) {
    this.target = target;

    target.fl_list = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'fl_list'", RecyclerView.class);
    target.fl_swipe = Utils.findRequiredViewAsType(source, R.id.fl_swipe, "field 'fl_swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, MsgActivity's null checks on fl_swipe skip the spinner update.
    target.fl_list = null;
    target.fl_swipe = null;
  }
}
