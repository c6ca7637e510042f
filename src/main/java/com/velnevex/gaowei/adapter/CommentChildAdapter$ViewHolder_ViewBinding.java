/*
 * Fills the avatar, name, content and time fields of a CommentChildAdapter row holder from its
 * root view. unbind later releases them, so the holder no longer references the views.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.CircleImageView;

public class CommentChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentChildAdapter.ViewHolder target;

  public CommentChildAdapter$ViewHolder_ViewBinding(CommentChildAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is optional, so a missing id leaves its field null instead of throwing.
    target.cm1_img = Utils.findOptionalViewAsType(source, R.id.cm1_img, "field 'cm1_img'", CircleImageView.class);
    target.cm1_name = Utils.findOptionalViewAsType(source, R.id.cm1_name, "field 'cm1_name'", TextView.class);
    target.cm1_content = Utils.findOptionalViewAsType(source, R.id.cm1_content, "field 'cm1_content'", TextView.class);
    target.cm1_time = Utils.findOptionalViewAsType(source, R.id.cm1_time, "field 'cm1_time'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentChildAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later call to unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cm1_img = null;
    target.cm1_name = null;
    target.cm1_content = null;
    target.cm1_time = null;
  }
}
