/*
 * Binds CommentListActivity's c_list and c_swipe fields to their ids, and unbind sets both back to
 * null. Each lookup throws if its view is absent or of another type, and a second unbind throws
 * IllegalStateException.
 */
package com.velnevex.gaowei.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // Without a source view, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
    this.target = target;

    target.c_list = Utils.findRequiredViewAsType(source, R.id.c_list, "field 'c_list'", RecyclerView.class);
    target.c_swipe = Utils.findRequiredViewAsType(source, R.id.c_swipe, "field 'c_swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.c_list = null;
    target.c_swipe = null;
  }
}
