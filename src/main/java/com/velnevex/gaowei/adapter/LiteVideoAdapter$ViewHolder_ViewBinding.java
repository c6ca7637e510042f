/*
 * Wires the three views of a LiteVideoAdapter.ViewHolder from its inflated row view and later
 * clears them. The constructor fills the holder's fields by resource id, and unbind releases them
 * again; each binding can be unbound only once.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class LiteVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiteVideoAdapter.ViewHolder target;

  public LiteVideoAdapter$ViewHolder_ViewBinding(LiteVideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has another type, so the row layout
    // must contain all three views.
    target.im4_img1 = Utils.findRequiredViewAsType(source, R.id.im4_img1, "field 'im4_img1'", ImageView.class);
    target.im4_c1 = Utils.findRequiredViewAsType(source, R.id.im4_c1, "field 'im4_c1'", TextView.class);
    target.im4_txt1 = Utils.findRequiredViewAsType(source, R.id.im4_txt1, "field 'im4_txt1'", TextView.class);
  }

  @Override
  public void unbind() {
    LiteVideoAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, which exposes double-release bugs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im4_img1 = null;
    target.im4_c1 = null;
    target.im4_txt1 = null;
  }
}
