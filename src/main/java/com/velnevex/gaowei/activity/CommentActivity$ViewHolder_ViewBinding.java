/*
 * Binds the views of a CommentActivity.ViewHolder to ids in an inflated layout and later releases
 * them. The constructor looks up each id under source and writes the view into the matching holder
 * field. Utils.findRequiredViewAsType throws if a view is absent or of another type, and names the
 * field in its message. unbind may run once only: it clears every field and then refuses further
 * calls.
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

public class CommentActivity$ViewHolder_ViewBinding implements Unbinder {
  private CommentActivity.ViewHolder target;

  public CommentActivity$ViewHolder_ViewBinding(CommentActivity.ViewHolder target, View source) {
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
    // bottom uses the untyped lookup because the holder field is declared as a plain View.
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
  }

  @Override
  public void unbind() {
    CommentActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a second unbind reach the
    // IllegalStateException above instead of silently re-clearing.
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
