/*
 * Looks up the nine views of a CommentListAdapter row by id and stores them in the holder's
 * fields, and unbind releases them. Unlike the reply-row bindings, every lookup here is required.
 * A layout missing any of these ids therefore fails at bind time instead of leaving a null field.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.CircleImageView;

public class CommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentListAdapter.ViewHolder target;

  public CommentListAdapter$ViewHolder_ViewBinding(CommentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and names the field in its message.
    target.cm_img = Utils.findRequiredViewAsType(source, R.id.cm_img, "field 'cm_img'", CircleImageView.class);
    target.cm_name = Utils.findRequiredViewAsType(source, R.id.cm_name, "field 'cm_name'", TextView.class);
    target.cm_time = Utils.findRequiredViewAsType(source, R.id.cm_time, "field 'cm_time'", TextView.class);
    target.cm_content = Utils.findRequiredViewAsType(source, R.id.cm_content, "field 'cm_content'", TextView.class);
    target.cm_limg = Utils.findRequiredViewAsType(source, R.id.cm_limg, "field 'cm_limg'", CircleImageView.class);
    target.cm_lname = Utils.findRequiredViewAsType(source, R.id.cm_lname, "field 'cm_lname'", TextView.class);
    target.cm_top = Utils.findRequiredViewAsType(source, R.id.cm_top, "field 'cm_top'", RelativeLayout.class);
    target.cm_img_big = Utils.findRequiredViewAsType(source, R.id.cm_img_big, "field 'cm_img_big'", ImageView.class);
    target.cm_ltxt = Utils.findRequiredViewAsType(source, R.id.cm_ltxt, "field 'cm_ltxt'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentListAdapter.ViewHolder target = this.target;
    // The member is read into a local and nulled first, so a second call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cm_img = null;
    target.cm_name = null;
    target.cm_time = null;
    target.cm_content = null;
    target.cm_limg = null;
    target.cm_lname = null;
    target.cm_top = null;
    target.cm_img_big = null;
    target.cm_ltxt = null;
  }
}
