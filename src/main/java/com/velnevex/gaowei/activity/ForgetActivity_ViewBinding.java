/*
 * Looks up the six views of the forgot-password screen by id and stores them in ForgetActivity's
 * fields, then nulls them on unbind so the binding no longer reaches the views; the one-argument
 * constructor uses the activity's decor view as the search root.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw.
    target.fg_phone = Utils.findRequiredViewAsType(source, R.id.fg_phone, "field 'fg_phone'", EditText.class);
    target.fg_getcode = Utils.findRequiredViewAsType(source, R.id.fg_getcode, "field 'fg_getcode'", TextView.class);
    target.fg_code = Utils.findRequiredViewAsType(source, R.id.fg_code, "field 'fg_code'", EditText.class);
    target.fg_pwd = Utils.findRequiredViewAsType(source, R.id.fg_pwd, "field 'fg_pwd'", EditText.class);
    target.fg_pwd2 = Utils.findRequiredViewAsType(source, R.id.fg_pwd2, "field 'fg_pwd2'", EditText.class);
    target.fg_comit = Utils.findRequiredViewAsType(source, R.id.fg_comit, "field 'fg_comit'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target reference before nulling
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fg_phone = null;
    target.fg_getcode = null;
    target.fg_code = null;
    target.fg_pwd = null;
    target.fg_pwd2 = null;
    target.fg_comit = null;
  }
}
