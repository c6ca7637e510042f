/*
 * Fills BindPhoneActivity's five view fields by looking up their ids under a source view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as the
 * source, so it must run after setContentView. findRequiredViewAsType throws if a view is missing
 * or of the wrong type.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    target.bp_phone = Utils.findRequiredViewAsType(source, R.id.bp_phone, "field 'bp_phone'", EditText.class);
    target.bp_getcode = Utils.findRequiredViewAsType(source, R.id.bp_getcode, "field 'bp_getcode'", TextView.class);
    target.bp_code = Utils.findRequiredViewAsType(source, R.id.bp_code, "field 'bp_code'", EditText.class);
    target.bp_pwd = Utils.findRequiredViewAsType(source, R.id.bp_pwd, "field 'bp_pwd'", EditText.class);
    target.bp_comit = Utils.findRequiredViewAsType(source, R.id.bp_comit, "field 'bp_comit'", TextView.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Nulling target first makes unbind single-use: a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bp_phone = null;
    target.bp_getcode = null;
    target.bp_code = null;
    target.bp_pwd = null;
    target.bp_comit = null;
  }
}
