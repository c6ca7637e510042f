/*
 * Looks up the six views the detail screen uses under a root view, casts each to its field's type
 * and stores it on the screen, and unbind() sets them back to null; ButterKnife.bind(this) in
 * onCreate reaches this class. A missing id or wrong view type fails with an exception quoting the
 * field. unbind can run once, as a second call finds target cleared and throws.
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

public class QuanZiDetialActivity_ViewBinding implements Unbinder {
  private QuanZiDetialActivity target;

  public QuanZiDetialActivity_ViewBinding(QuanZiDetialActivity target) {
    // Uses the window's decor view as root, so the ids are found anywhere in the screen's content.
    this(target, target.getWindow().getDecorView());
  }

  public QuanZiDetialActivity_ViewBinding(QuanZiDetialActivity target, View source) {
    this.target = target;

    target.fl_list = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'fl_list'", RecyclerView.class);
    target.bc_fa = Utils.findRequiredViewAsType(source, R.id.bc_fa, "field 'bc_fa'", ImageView.class);
    target.bc_body = Utils.findRequiredViewAsType(source, R.id.bc_body, "field 'bc_body'", RelativeLayout.class);
    target.bc_send = Utils.findRequiredViewAsType(source, R.id.bc_send, "field 'bc_send'", TextView.class);
    target.bc_edit = Utils.findRequiredViewAsType(source, R.id.bc_edit, "field 'bc_edit'", EditText.class);
    target.bc_real = Utils.findRequiredViewAsType(source, R.id.bc_real, "field 'bc_real'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuanZiDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_list = null;
    target.bc_fa = null;
    target.bc_body = null;
    target.bc_send = null;
    target.bc_edit = null;
    target.bc_real = null;
  }
}
