/*
 * Connects EditeUserActivity's annotated view fields to views found under a root view, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view,
 * and the two-argument one searches any given root. Each lookup is required and typed, so a
 * missing id or a view of another class fails during binding, with the quoted field name in the
 * error.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.CircleImageView;

public class EditeUserActivity_ViewBinding implements Unbinder {
  private EditeUserActivity target;

  public EditeUserActivity_ViewBinding(EditeUserActivity target) {
    // The decor view is the root of what setContentView installed, so this has to run after that
    // call.
    this(target, target.getWindow().getDecorView());
  }

  public EditeUserActivity_ViewBinding(EditeUserActivity target, View source) {
    this.target = target;

    target.eu_body = Utils.findRequiredViewAsType(source, R.id.eu_body, "field 'eu_body'", LinearLayout.class);
    target.eu_img = Utils.findRequiredViewAsType(source, R.id.eu_img, "field 'eu_img'", CircleImageView.class);
    target.eu_name = Utils.findRequiredViewAsType(source, R.id.eu_name, "field 'eu_name'", TextView.class);
    target.eu_item1 = Utils.findRequiredViewAsType(source, R.id.eu_item1, "field 'eu_item1'", RelativeLayout.class);
    target.eu_content = Utils.findRequiredViewAsType(source, R.id.eu_content, "field 'eu_content'", TextView.class);
    target.eu_item2 = Utils.findRequiredViewAsType(source, R.id.eu_item2, "field 'eu_item2'", RelativeLayout.class);
    target.eu_sex = Utils.findRequiredViewAsType(source, R.id.eu_sex, "field 'eu_sex'", TextView.class);
    target.eu_item3 = Utils.findRequiredViewAsType(source, R.id.eu_item3, "field 'eu_item3'", RelativeLayout.class);
    target.eu_adress = Utils.findRequiredViewAsType(source, R.id.eu_adress, "field 'eu_adress'", TextView.class);
    target.eu_item4 = Utils.findRequiredViewAsType(source, R.id.eu_item4, "field 'eu_item4'", RelativeLayout.class);
    target.eu_comit = Utils.findRequiredViewAsType(source, R.id.eu_comit, "field 'eu_comit'", TextView.class);
  }

  @Override
  public void unbind() {
    EditeUserActivity target = this.target;
    // A second unbind throws. target is nulled before the fields, so the fields are cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eu_body = null;
    target.eu_img = null;
    target.eu_name = null;
    target.eu_item1 = null;
    target.eu_content = null;
    target.eu_item2 = null;
    target.eu_sex = null;
    target.eu_item3 = null;
    target.eu_adress = null;
    target.eu_item4 = null;
    target.eu_comit = null;
  }
}
