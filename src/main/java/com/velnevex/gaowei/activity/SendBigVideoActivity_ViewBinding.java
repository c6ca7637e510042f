/*
 * Binds the big-video publish screen's views to fields on its activity and clears them again. The
 * one-argument constructor looks the views up under the window's decor view, and the two-argument
 * one under any root it is given. Each lookup must find a view of the expected class, or
 * ButterKnife throws. unbind drops the activity reference before clearing the fields, so a second
 * call throws.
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

public class SendBigVideoActivity_ViewBinding implements Unbinder {
  private SendBigVideoActivity target;

  /**
   * Uses the decor view as the root, so the content view must already be set.
   */
  public SendBigVideoActivity_ViewBinding(SendBigVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are filled in order. A missing view or one of the wrong class throws an exception
   * naming that field, with the earlier fields already set.
   */
  public SendBigVideoActivity_ViewBinding(SendBigVideoActivity target, View source) {
    this.target = target;

    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", ImageView.class);
    target.title_content = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'title_content'", TextView.class);
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", TextView.class);
    target.s_edit = Utils.findRequiredViewAsType(source, R.id.s_edit, "field 's_edit'", EditText.class);
    target.f1_location = Utils.findRequiredViewAsType(source, R.id.f1_location, "field 'f1_location'", TextView.class);
    target.s_city = Utils.findRequiredViewAsType(source, R.id.s_city, "field 's_city'", RelativeLayout.class);
    target.sc_select = Utils.findRequiredViewAsType(source, R.id.sc_select, "field 'sc_select'", RelativeLayout.class);
    target.sc_flow = Utils.findRequiredViewAsType(source, R.id.sc_flow, "field 'sc_flow'", FlowLayout.class);
    target.s_img = Utils.findRequiredViewAsType(source, R.id.s_img, "field 's_img'", ImageView.class);
    target.s_img_add = Utils.findRequiredViewAsType(source, R.id.s_img_add, "field 's_img_add'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling the stored reference first makes a repeated unbind fail fast.
    SendBigVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the views. After this the activity must not use them.
    target.title_back = null;
    target.title_content = null;
    target.title_right = null;
    target.s_edit = null;
    target.f1_location = null;
    target.s_city = null;
    target.sc_select = null;
    target.sc_flow = null;
    target.s_img = null;
    target.s_img_add = null;
  }
}
