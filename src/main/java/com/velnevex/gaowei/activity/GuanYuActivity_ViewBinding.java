/*
 * Connects GuanYuActivity's four clickable rows, version text and logout text to the views with
 * matching ids, and nulls them again on unbind; the single-argument constructor searches from the
 * activity's decor view.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class GuanYuActivity_ViewBinding implements Unbinder {
  private GuanYuActivity target;

  public GuanYuActivity_ViewBinding(GuanYuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuanYuActivity_ViewBinding(GuanYuActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the source or the view cannot be cast to the
    // requested class, so a layout change that drops one of these ids fails here at bind time.
    target.f4_item7 = Utils.findRequiredViewAsType(source, R.id.f4_item7, "field 'f4_item7'", RelativeLayout.class);
    target.f4_item8 = Utils.findRequiredViewAsType(source, R.id.f4_item8, "field 'f4_item8'", RelativeLayout.class);
    target.f4_item9 = Utils.findRequiredViewAsType(source, R.id.f4_item9, "field 'f4_item9'", RelativeLayout.class);
    target.f4_item11 = Utils.findRequiredViewAsType(source, R.id.f4_item11, "field 'f4_item11'", RelativeLayout.class);
    target.v_txt = Utils.findRequiredViewAsType(source, R.id.v_txt, "field 'v_txt'", TextView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", TextView.class);
  }

  @Override
  public void unbind() {
    GuanYuActivity target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.f4_item7 = null;
    target.f4_item8 = null;
    target.f4_item9 = null;
    target.f4_item11 = null;
    target.v_txt = null;
    target.logout = null;
  }
}
