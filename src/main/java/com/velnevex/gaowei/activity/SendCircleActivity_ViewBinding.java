/*
 * Looks up eleven views of a SendCircleActivity layout by resource ID and stores them in the
 * activity's fields, then sets those fields back to null in unbind. All lookups happen in the
 * constructor, and unbind works once per binding.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.FlowLayout;
import com.velnevex.gaowei.view.NoScrollGridView;

public class SendCircleActivity_ViewBinding implements Unbinder {
  private SendCircleActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  public SendCircleActivity_ViewBinding(SendCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendCircleActivity_ViewBinding(SendCircleActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the ID is missing or the view has another class;
    // the quoted text names the field in that error.
    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", ImageView.class);
    target.title_content = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'title_content'", TextView.class);
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", TextView.class);
    target.s_edit_title = Utils.findRequiredViewAsType(source, R.id.s_edit_title, "field 's_edit_title'", EditText.class);
    // s_line is bound as a plain View, so no class check is made.
    target.s_line = Utils.findRequiredView(source, R.id.s_line, "field 's_line'");
    target.s_edit = Utils.findRequiredViewAsType(source, R.id.s_edit, "field 's_edit'", EditText.class);
    target.s_grid = Utils.findRequiredViewAsType(source, R.id.s_grid, "field 's_grid'", NoScrollGridView.class);
    target.f1_location = Utils.findRequiredViewAsType(source, R.id.f1_location, "field 'f1_location'", TextView.class);
    target.s_city = Utils.findRequiredViewAsType(source, R.id.s_city, "field 's_city'", RelativeLayout.class);
    target.sc_select = Utils.findRequiredViewAsType(source, R.id.sc_select, "field 'sc_select'", RelativeLayout.class);
    target.sc_flow = Utils.findRequiredViewAsType(source, R.id.sc_flow, "field 'sc_flow'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    SendCircleActivity target = this.target;
    // A null target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.title_back = null;
    target.title_content = null;
    target.title_right = null;
    target.s_edit_title = null;
    target.s_line = null;
    target.s_edit = null;
    target.s_grid = null;
    target.f1_location = null;
    target.s_city = null;
    target.sc_select = null;
    target.sc_flow = null;
  }
}
