/*
 * Fills the five fields of the title header holder by looking up each id in the given root view,
 * and clears them again on unbind. Each lookup fails at once if its view is absent or is of
 * another type.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.CircleImageView;

public class ZiXunDetialActivity$ViewHolderTop_ViewBinding implements Unbinder {
  private ZiXunDetialActivity.ViewHolderTop target;

  public ZiXunDetialActivity$ViewHolderTop_ViewBinding(ZiXunDetialActivity.ViewHolderTop target, View source) {
    this.target = target;

    target.dlt_title = Utils.findRequiredViewAsType(source, R.id.dlt_title, "field 'dlt_title'", TextView.class);
    target.dlt_img = Utils.findRequiredViewAsType(source, R.id.dlt_img, "field 'dlt_img'", CircleImageView.class);
    target.dlt_name = Utils.findRequiredViewAsType(source, R.id.dlt_name, "field 'dlt_name'", TextView.class);
    target.dlt_content = Utils.findRequiredViewAsType(source, R.id.dlt_content, "field 'dlt_content'", TextView.class);
    target.dlt_bt = Utils.findRequiredViewAsType(source, R.id.dlt_bt, "field 'dlt_bt'", TextView.class);
  }

  @Override
  public void unbind() {
    ZiXunDetialActivity.ViewHolderTop target = this.target;
    // Clearing this.target before the fields means a repeated unbind throws instead of clearing
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dlt_title = null;
    target.dlt_img = null;
    target.dlt_name = null;
    target.dlt_content = null;
    target.dlt_bt = null;
  }
}
