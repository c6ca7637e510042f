/*
 * Finds the image, overlay layout and two labels of an answer image cell by resource id and stores
 * them in the holder's fields; unbind clears them again. Utils.findRequiredViewAsType throws when
 * a view is missing or of another type, so the cell layout must define all four ids.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class HomeAnswerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeAnswerAdapter.ViewHolder target;

  public HomeAnswerAdapter$ViewHolder_ViewBinding(HomeAnswerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.aimg = Utils.findRequiredViewAsType(source, R.id.aimg, "field 'aimg'", ImageView.class);
    target.alog = Utils.findRequiredViewAsType(source, R.id.alog, "field 'alog'", LinearLayout.class);
    target.atxt1 = Utils.findRequiredViewAsType(source, R.id.atxt1, "field 'atxt1'", TextView.class);
    target.atxt2 = Utils.findRequiredViewAsType(source, R.id.atxt2, "field 'atxt2'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeAnswerAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aimg = null;
    target.alog = null;
    target.atxt1 = null;
    target.atxt2 = null;
  }
}
