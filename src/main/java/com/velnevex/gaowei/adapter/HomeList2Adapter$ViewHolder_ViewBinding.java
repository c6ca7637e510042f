/*
 * Finds the image, title and content views of a headline row by resource id and stores them in the
 * holder; unbind sets them back to null. Utils.findRequiredViewAsType throws if any id is missing
 * or of the wrong type.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class HomeList2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeList2Adapter.ViewHolder target;

  public HomeList2Adapter$ViewHolder_ViewBinding(HomeList2Adapter.ViewHolder target, View source) {
    this.target = target;

    target.cm1_img = Utils.findRequiredViewAsType(source, R.id.cm1_img, "field 'cm1_img'", ImageView.class);
    target.cm1_name = Utils.findRequiredViewAsType(source, R.id.cm1_name, "field 'cm1_name'", TextView.class);
    target.cm1_content = Utils.findRequiredViewAsType(source, R.id.cm1_content, "field 'cm1_content'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeList2Adapter.ViewHolder target = this.target;
    // A repeated unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cm1_img = null;
    target.cm1_name = null;
    target.cm1_content = null;
  }
}
