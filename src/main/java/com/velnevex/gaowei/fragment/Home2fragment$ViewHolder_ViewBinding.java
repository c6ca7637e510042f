/*
 * Connects Home2fragment.ViewHolder's five tile fields to the RelativeLayout views with the
 * matching ids in an inflated layout. The constructor looks up and casts each view, failing if one
 * is absent or of another type; unbind clears all five fields and drops its target, so it works
 * only once.
 */
package com.velnevex.gaowei.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class Home2fragment$ViewHolder_ViewBinding implements Unbinder {
  private Home2fragment.ViewHolder target;

  public Home2fragment$ViewHolder_ViewBinding(Home2fragment.ViewHolder target, View source) {
    this.target = target;

    target.f2_lab1 = Utils.findRequiredViewAsType(source, R.id.f2_lab1, "field 'f2_lab1'", RelativeLayout.class);
    target.f2_lab2 = Utils.findRequiredViewAsType(source, R.id.f2_lab2, "field 'f2_lab2'", RelativeLayout.class);
    target.f2_lab3 = Utils.findRequiredViewAsType(source, R.id.f2_lab3, "field 'f2_lab3'", RelativeLayout.class);
    target.f2_lab4 = Utils.findRequiredViewAsType(source, R.id.f2_lab4, "field 'f2_lab4'", RelativeLayout.class);
    target.f2_lab5 = Utils.findRequiredViewAsType(source, R.id.f2_lab5, "field 'f2_lab5'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    Home2fragment.ViewHolder target = this.target;
    // Calling unbind a second time throws here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.f2_lab1 = null;
    target.f2_lab2 = null;
    target.f2_lab3 = null;
    target.f2_lab4 = null;
    target.f2_lab5 = null;
  }
}
