/*
 * Binds the image and two text views of a WhatAdapter.ViewHolder from a row view and releases them
 * in unbind, which can run only once.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class WhatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WhatAdapter.ViewHolder target;

  public WhatAdapter$ViewHolder_ViewBinding(WhatAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookups throw when an id is missing or the view type differs. The layout passed to
    // the WhatAdapter constructor must therefore contain all three ids.
    target.cm11_img = Utils.findRequiredViewAsType(source, R.id.cm11_img, "field 'cm11_img'", ImageView.class);
    target.cm11_name = Utils.findRequiredViewAsType(source, R.id.cm11_name, "field 'cm11_name'", TextView.class);
    target.cm11_content = Utils.findRequiredViewAsType(source, R.id.cm11_content, "field 'cm11_content'", TextView.class);
  }

  @Override
  public void unbind() {
    WhatAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cm11_img = null;
    target.cm11_name = null;
    target.cm11_content = null;
  }
}
