/*
 * Finds the four views of a fan/follow row by resource id and assigns them to the holder's fields,
 * then sets those fields back to null on unbind. Utils.findRequiredViewAsType throws if a view is
 * absent or has the wrong type, so the row layout must contain all four ids.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.CircleImageView;

public class FansAndFocusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FansAndFocusAdapter.ViewHolder target;

  public FansAndFocusAdapter$ViewHolder_ViewBinding(FansAndFocusAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.liu_img = Utils.findRequiredViewAsType(source, R.id.liu_img, "field 'liu_img'", CircleImageView.class);
    target.liu_name = Utils.findRequiredViewAsType(source, R.id.liu_name, "field 'liu_name'", TextView.class);
    target.liu_content = Utils.findRequiredViewAsType(source, R.id.liu_content, "field 'liu_content'", TextView.class);
    target.liu_bt = Utils.findRequiredViewAsType(source, R.id.liu_bt, "field 'liu_bt'", TextView.class);
  }

  @Override
  public void unbind() {
    FansAndFocusAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liu_img = null;
    target.liu_name = null;
    target.liu_content = null;
    target.liu_bt = null;
  }
}
