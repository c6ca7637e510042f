/*
 * Connects the view fields of Comment4ReplyActivity's ViewHolder to the views in an inflated
 * layout, and later clears them. The constructor does every lookup at once and keeps the holder,
 * so that unbind can null the same fields. Unbind is meant to be called once, after the
 * constructor.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class Comment4ReplyActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null so that a second call can be detected.
   */
  private Comment4ReplyActivity.ViewHolder target;

  /**
   * Looks up each id inside source. The required-view helpers throw if an id is absent or its view
   * has the wrong class, so the layout must contain all ten. bottom is fetched as a plain View, so
   * no cast is checked for it.
   */
  public Comment4ReplyActivity$ViewHolder_ViewBinding(Comment4ReplyActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.ic_txt = Utils.findRequiredViewAsType(source, R.id.ic_txt, "field 'ic_txt'", TextView.class);
    target.ic_close = Utils.findRequiredViewAsType(source, R.id.ic_close, "field 'ic_close'", TextView.class);
    target.ic_list = Utils.findRequiredViewAsType(source, R.id.ic_list, "field 'ic_list'", RecyclerView.class);
    target.bc_fa = Utils.findRequiredViewAsType(source, R.id.bc_fa, "field 'bc_fa'", ImageView.class);
    target.bc_body = Utils.findRequiredViewAsType(source, R.id.bc_body, "field 'bc_body'", RelativeLayout.class);
    target.bc_send = Utils.findRequiredViewAsType(source, R.id.bc_send, "field 'bc_send'", TextView.class);
    target.bc_edit = Utils.findRequiredViewAsType(source, R.id.bc_edit, "field 'bc_edit'", EditText.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", RelativeLayout.class);
    target.bc_real = Utils.findRequiredViewAsType(source, R.id.bc_real, "field 'bc_real'", LinearLayout.class);
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
  }

  @Override
  public void unbind() {
    Comment4ReplyActivity.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ic_txt = null;
    target.ic_close = null;
    target.ic_list = null;
    target.bc_fa = null;
    target.bc_body = null;
    target.bc_send = null;
    target.bc_edit = null;
    target.all = null;
    target.bc_real = null;
    target.bottom = null;
  }
}
