/*
 * Attaches the six views of a comment row to the fields of CommentAdapter.ViewHolder, and clears
 * them again on unbind. The constructor looks up each view by id inside the given root view, and
 * writes each result straight into the holder.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.NoScroolListview;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder target;

  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // These are optional lookups. A field is left null, instead of throwing, when the layout has
    // no view with that id.
    target.cm1_img = Utils.findOptionalViewAsType(source, R.id.cm1_img, "field 'cm1_img'", CircleImageView.class);
    target.cm1_name = Utils.findOptionalViewAsType(source, R.id.cm1_name, "field 'cm1_name'", TextView.class);
    target.cm1_content = Utils.findOptionalViewAsType(source, R.id.cm1_content, "field 'cm1_content'", TextView.class);
    target.cm1_time = Utils.findOptionalViewAsType(source, R.id.cm1_time, "field 'cm1_time'", TextView.class);
    target.cm1_re = Utils.findOptionalViewAsType(source, R.id.cm1_re, "field 'cm1_re'", TextView.class);
    target.cm1_list = Utils.findOptionalViewAsType(source, R.id.cm1_list, "field 'cm1_list'", NoScroolListview.class);
  }

  @Override
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // target is nulled before the holder's fields are cleared. Any later call to unbind therefore
    // throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cm1_img = null;
    target.cm1_name = null;
    target.cm1_content = null;
    target.cm1_time = null;
    target.cm1_re = null;
    target.cm1_list = null;
  }
}
