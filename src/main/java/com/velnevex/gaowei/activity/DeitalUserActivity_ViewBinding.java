/*
 * Connects DeitalUserActivity's five annotated view fields to their views by resource id, and
 * clears them again on unbind. One binding object serves one activity, and unbind can run once.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.CircleImageView;

public class DeitalUserActivity_ViewBinding implements Unbinder {
  private DeitalUserActivity target;

  public DeitalUserActivity_ViewBinding(DeitalUserActivity target) {
    // With no root view given, it searches the activity window's decor view, so the content view
    // must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DeitalUserActivity_ViewBinding(DeitalUserActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view is not of the stated type.
    // The quoted field name goes into that failure message.
    target.eu_img = Utils.findRequiredViewAsType(source, R.id.eu_img, "field 'eu_img'", CircleImageView.class);
    target.eu_name = Utils.findRequiredViewAsType(source, R.id.eu_name, "field 'eu_name'", TextView.class);
    target.eu_content = Utils.findRequiredViewAsType(source, R.id.eu_content, "field 'eu_content'", TextView.class);
    target.eu_sex = Utils.findRequiredViewAsType(source, R.id.eu_sex, "field 'eu_sex'", TextView.class);
    target.eu_adress = Utils.findRequiredViewAsType(source, R.id.eu_adress, "field 'eu_adress'", TextView.class);
  }

  @Override
  public void unbind() {
    DeitalUserActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eu_img = null;
    target.eu_name = null;
    target.eu_content = null;
    target.eu_sex = null;
    target.eu_adress = null;
  }
}
