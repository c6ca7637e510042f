/*
 * Assigns CarInfoShowActivity's nineteen view fields, five ImageViews and fourteen TextViews, by
 * looking up their resource ids under a source view, and releases them in unbind. Each field must
 * be declared with the type that is requested here; the eci_edit fields, for instance, are looked
 * up as TextView. The activity calls ButterKnife.bind after setContentView, which this lookup
 * depends on.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class CarInfoShowActivity_ViewBinding implements Unbinder {
  private CarInfoShowActivity target;

  /**
   * Searches the whole window's view tree from the decor view; before setContentView, the lookups
   * below would find nothing and throw.
   */
  public CarInfoShowActivity_ViewBinding(CarInfoShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarInfoShowActivity_ViewBinding(CarInfoShowActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name identifies the failing field in that error.
    target.eci_img = Utils.findRequiredViewAsType(source, R.id.eci_img, "field 'eci_img'", ImageView.class);
    target.eci_edit1 = Utils.findRequiredViewAsType(source, R.id.eci_edit1, "field 'eci_edit1'", TextView.class);
    target.eci_edit2 = Utils.findRequiredViewAsType(source, R.id.eci_edit2, "field 'eci_edit2'", TextView.class);
    target.eci_edit3 = Utils.findRequiredViewAsType(source, R.id.eci_edit3, "field 'eci_edit3'", TextView.class);
    target.eci_edit4 = Utils.findRequiredViewAsType(source, R.id.eci_edit4, "field 'eci_edit4'", TextView.class);
    target.eci_edit5 = Utils.findRequiredViewAsType(source, R.id.eci_edit5, "field 'eci_edit5'", TextView.class);
    target.eci_edit6 = Utils.findRequiredViewAsType(source, R.id.eci_edit6, "field 'eci_edit6'", TextView.class);
    target.eci_simg = Utils.findRequiredViewAsType(source, R.id.eci_simg, "field 'eci_simg'", ImageView.class);
    target.eci_mimg = Utils.findRequiredViewAsType(source, R.id.eci_mimg, "field 'eci_mimg'", ImageView.class);
    target.eci_ssimg = Utils.findRequiredViewAsType(source, R.id.eci_ssimg, "field 'eci_ssimg'", ImageView.class);
    target.eci_msimg = Utils.findRequiredViewAsType(source, R.id.eci_msimg, "field 'eci_msimg'", ImageView.class);
    target.eci_edit_s1 = Utils.findRequiredViewAsType(source, R.id.eci_edit_s1, "field 'eci_edit_s1'", TextView.class);
    target.eci_edit_s2 = Utils.findRequiredViewAsType(source, R.id.eci_edit_s2, "field 'eci_edit_s2'", TextView.class);
    target.eci_edit_s3 = Utils.findRequiredViewAsType(source, R.id.eci_edit_s3, "field 'eci_edit_s3'", TextView.class);
    target.eci_edit_s4 = Utils.findRequiredViewAsType(source, R.id.eci_edit_s4, "field 'eci_edit_s4'", TextView.class);
    target.eci_edit_m1 = Utils.findRequiredViewAsType(source, R.id.eci_edit_m1, "field 'eci_edit_m1'", TextView.class);
    target.eci_edit_m2 = Utils.findRequiredViewAsType(source, R.id.eci_edit_m2, "field 'eci_edit_m2'", TextView.class);
    target.eci_edit_m3 = Utils.findRequiredViewAsType(source, R.id.eci_edit_m3, "field 'eci_edit_m3'", TextView.class);
    target.eci_edit_m4 = Utils.findRequiredViewAsType(source, R.id.eci_edit_m4, "field 'eci_edit_m4'", TextView.class);
  }

  @Override
  public void unbind() {
    CarInfoShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind throws IllegalStateException rather
    // than repeating the work.
    this.target = null;

    // After this, every bound field is null, so code that touches these views, such as
    // setInfo2View, must not run after unbind.
    target.eci_img = null;
    target.eci_edit1 = null;
    target.eci_edit2 = null;
    target.eci_edit3 = null;
    target.eci_edit4 = null;
    target.eci_edit5 = null;
    target.eci_edit6 = null;
    target.eci_simg = null;
    target.eci_mimg = null;
    target.eci_ssimg = null;
    target.eci_msimg = null;
    target.eci_edit_s1 = null;
    target.eci_edit_s2 = null;
    target.eci_edit_s3 = null;
    target.eci_edit_s4 = null;
    target.eci_edit_m1 = null;
    target.eci_edit_m2 = null;
    target.eci_edit_m3 = null;
    target.eci_edit_m4 = null;
  }
}
