/*
 * Connects each view field of EditCarInfoActivity to its layout view and later releases those
 * references. The two-argument constructor looks up every ID under source and casts the result to
 * the field's declared type. The one-argument form uses the window's decor view as source. unbind
 * nulls every field and the stored target, so it can succeed only once.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class EditCarInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value here marks the binding as already released.
   */
  private EditCarInfoActivity target;

  @UiThread
  public EditCarInfoActivity_ViewBinding(EditCarInfoActivity target) {
    // The decor view spans the whole window, but the IDs exist only after setContentView. Binding
    // earlier makes the required lookups throw, which is why onCreate sets the layout first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCarInfoActivity_ViewBinding(EditCarInfoActivity target, View source) {
    this.target = target;

    // If an ID is absent or its view has a different type, findRequiredViewAsType throws an
    // IllegalStateException whose message includes the given field description.
    target.eci_img = Utils.findRequiredViewAsType(source, R.id.eci_img, "field 'eci_img'", ImageView.class);
    target.eci_img_b = Utils.findRequiredViewAsType(source, R.id.eci_img_b, "field 'eci_img_b'", RelativeLayout.class);
    target.eci_edit1 = Utils.findRequiredViewAsType(source, R.id.eci_edit1, "field 'eci_edit1'", EditText.class);
    target.eci_edit2 = Utils.findRequiredViewAsType(source, R.id.eci_edit2, "field 'eci_edit2'", EditText.class);
    target.eci_edit3 = Utils.findRequiredViewAsType(source, R.id.eci_edit3, "field 'eci_edit3'", EditText.class);
    target.eci_edit4 = Utils.findRequiredViewAsType(source, R.id.eci_edit4, "field 'eci_edit4'", EditText.class);
    target.eci_edit5 = Utils.findRequiredViewAsType(source, R.id.eci_edit5, "field 'eci_edit5'", EditText.class);
    target.eci_edit6 = Utils.findRequiredViewAsType(source, R.id.eci_edit6, "field 'eci_edit6'", EditText.class);
    target.eci_simg = Utils.findRequiredViewAsType(source, R.id.eci_simg, "field 'eci_simg'", ImageView.class);
    target.eci_simg_b = Utils.findRequiredViewAsType(source, R.id.eci_simg_b, "field 'eci_simg_b'", RelativeLayout.class);
    target.eci_mimg = Utils.findRequiredViewAsType(source, R.id.eci_mimg, "field 'eci_mimg'", ImageView.class);
    target.eci_mimg_b = Utils.findRequiredViewAsType(source, R.id.eci_mimg_b, "field 'eci_mimg_b'", RelativeLayout.class);
    target.eci_ssimg = Utils.findRequiredViewAsType(source, R.id.eci_ssimg, "field 'eci_ssimg'", ImageView.class);
    target.eci_ssimg_b = Utils.findRequiredViewAsType(source, R.id.eci_ssimg_b, "field 'eci_ssimg_b'", RelativeLayout.class);
    target.eci_msimg = Utils.findRequiredViewAsType(source, R.id.eci_msimg, "field 'eci_msimg'", ImageView.class);
    target.eci_msimg_b = Utils.findRequiredViewAsType(source, R.id.eci_msimg_b, "field 'eci_msimg_b'", RelativeLayout.class);
    target.eci_edit_s1 = Utils.findRequiredViewAsType(source, R.id.eci_edit_s1, "field 'eci_edit_s1'", EditText.class);
    target.eci_edit_s2 = Utils.findRequiredViewAsType(source, R.id.eci_edit_s2, "field 'eci_edit_s2'", EditText.class);
    target.eci_edit_s3 = Utils.findRequiredViewAsType(source, R.id.eci_edit_s3, "field 'eci_edit_s3'", EditText.class);
    target.eci_edit_s4 = Utils.findRequiredViewAsType(source, R.id.eci_edit_s4, "field 'eci_edit_s4'", EditText.class);
    target.eci_edit_m1 = Utils.findRequiredViewAsType(source, R.id.eci_edit_m1, "field 'eci_edit_m1'", EditText.class);
    target.eci_edit_m2 = Utils.findRequiredViewAsType(source, R.id.eci_edit_m2, "field 'eci_edit_m2'", EditText.class);
    target.eci_edit_m3 = Utils.findRequiredViewAsType(source, R.id.eci_edit_m3, "field 'eci_edit_m3'", EditText.class);
    target.eci_edit_m4 = Utils.findRequiredViewAsType(source, R.id.eci_edit_m4, "field 'eci_edit_m4'", EditText.class);
    target.bp_comit = Utils.findRequiredViewAsType(source, R.id.bp_comit, "field 'bp_comit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCarInfoActivity target = this.target;
    // Clearing target before the fields makes any later call hit the exception above instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any listener or callback still touching
    // them will throw a NullPointerException.
    target.eci_img = null;
    target.eci_img_b = null;
    target.eci_edit1 = null;
    target.eci_edit2 = null;
    target.eci_edit3 = null;
    target.eci_edit4 = null;
    target.eci_edit5 = null;
    target.eci_edit6 = null;
    target.eci_simg = null;
    target.eci_simg_b = null;
    target.eci_mimg = null;
    target.eci_mimg_b = null;
    target.eci_ssimg = null;
    target.eci_ssimg_b = null;
    target.eci_msimg = null;
    target.eci_msimg_b = null;
    target.eci_edit_s1 = null;
    target.eci_edit_s2 = null;
    target.eci_edit_s3 = null;
    target.eci_edit_s4 = null;
    target.eci_edit_m1 = null;
    target.eci_edit_m2 = null;
    target.eci_edit_m3 = null;
    target.eci_edit_m4 = null;
    target.bp_comit = null;
  }
}
