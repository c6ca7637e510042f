/*
 * Looks up the required LinearLayout with id wbody in a view tree, stores it in a WebActivity's
 * wbody field, and clears that field on unbind.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    // Searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.wbody = Utils.findRequiredViewAsType(source, R.id.wbody, "field 'wbody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbody = null;
  }
}
