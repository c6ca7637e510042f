/*
 * Binds LoginActivity's view fields to the views with matching ids and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, so it finds
 * views only after setContentView has run. findRequiredViewAsType fails when an id is missing or
 * the view has another type, and names the field in its message. unbind may run only once: it
 * nulls target first and throws IllegalStateException on a second call.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view that contains these ids can act as source; the fields are assigned in declaration
   * order.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.limg_n1 = Utils.findRequiredViewAsType(source, R.id.limg_n1, "field 'limg_n1'", ImageView.class);
    target.limg_n2 = Utils.findRequiredViewAsType(source, R.id.limg_n2, "field 'limg_n2'", ImageView.class);
    target.lg_name = Utils.findRequiredViewAsType(source, R.id.lg_name, "field 'lg_name'", EditText.class);
    target.lg_pwd = Utils.findRequiredViewAsType(source, R.id.lg_pwd, "field 'lg_pwd'", EditText.class);
    target.lg_comit = Utils.findRequiredViewAsType(source, R.id.lg_comit, "field 'lg_comit'", TextView.class);
    target.lg_wx = Utils.findRequiredViewAsType(source, R.id.lg_wx, "field 'lg_wx'", TextView.class);
    target.lg_forget = Utils.findRequiredViewAsType(source, R.id.lg_forget, "field 'lg_forget'", TextView.class);
    target.lg_regist = Utils.findRequiredViewAsType(source, R.id.lg_regist, "field 'lg_regist'", TextView.class);
    target.lab1 = Utils.findRequiredViewAsType(source, R.id.lab1, "field 'lab1'", TextView.class);
    target.lab2 = Utils.findRequiredViewAsType(source, R.id.lab2, "field 'lab2'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views after unbind.
    target.limg_n1 = null;
    target.limg_n2 = null;
    target.lg_name = null;
    target.lg_pwd = null;
    target.lg_comit = null;
    target.lg_wx = null;
    target.lg_forget = null;
    target.lg_regist = null;
    target.lab1 = null;
    target.lab2 = null;
  }
}
