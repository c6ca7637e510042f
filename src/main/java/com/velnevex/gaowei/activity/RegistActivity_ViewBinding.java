/*
 * Finds the registration screen's eleven views by id under a root view and stores them in the
 * activity's package-visible fields, then sets the same fields to null on unbind. The one-argument
 * constructor uses the window's decor view as the root. Each lookup fails with a message naming
 * the field if the id is missing or the view has the wrong type.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  public RegistActivity_ViewBinding(RegistActivity target) {
    // The decor view covers the whole window, so this works only after setContentView has attached
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  public RegistActivity_ViewBinding(RegistActivity target, View source) {
    this.target = target;

    target.limg_n1 = Utils.findRequiredViewAsType(source, R.id.limg_n1, "field 'limg_n1'", ImageView.class);
    target.limg_n2 = Utils.findRequiredViewAsType(source, R.id.limg_n2, "field 'limg_n2'", ImageView.class);
    target.rc_getcode = Utils.findRequiredViewAsType(source, R.id.rc_getcode, "field 'rc_getcode'", TextView.class);
    target.rc_city_name = Utils.findRequiredViewAsType(source, R.id.rc_city_name, "field 'rc_city_name'", TextView.class);
    target.rc_name = Utils.findRequiredViewAsType(source, R.id.rc_name, "field 'rc_name'", EditText.class);
    target.rc_code = Utils.findRequiredViewAsType(source, R.id.rc_code, "field 'rc_code'", EditText.class);
    target.rc_pwd = Utils.findRequiredViewAsType(source, R.id.rc_pwd, "field 'rc_pwd'", EditText.class);
    target.rc_pwd2 = Utils.findRequiredViewAsType(source, R.id.rc_pwd2, "field 'rc_pwd2'", EditText.class);
    target.rc_comit = Utils.findRequiredViewAsType(source, R.id.rc_comit, "field 'rc_comit'", TextView.class);
    target.lab1 = Utils.findRequiredViewAsType(source, R.id.lab1, "field 'lab1'", TextView.class);
    target.lab2 = Utils.findRequiredViewAsType(source, R.id.lab2, "field 'lab2'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // A second unbind throws here. target is cleared before the fields are reset, which marks the
    // binding as already used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.limg_n1 = null;
    target.limg_n2 = null;
    target.rc_getcode = null;
    target.rc_city_name = null;
    target.rc_name = null;
    target.rc_code = null;
    target.rc_pwd = null;
    target.rc_pwd2 = null;
    target.rc_comit = null;
    target.lab1 = null;
    target.lab2 = null;
  }
}
