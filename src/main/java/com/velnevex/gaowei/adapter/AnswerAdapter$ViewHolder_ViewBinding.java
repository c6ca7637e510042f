/*
 * Looks up the four views of an answer image cell in a source view and stores them in an
 * AnswerAdapter.ViewHolder, then clears them again on unbind. Each lookup is required, so a layout
 * missing any of these ids fails when the binding is built instead of leaving a null field.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class AnswerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnswerAdapter.ViewHolder target;

  public AnswerAdapter$ViewHolder_ViewBinding(AnswerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.aimg = Utils.findRequiredViewAsType(source, R.id.aimg, "field 'aimg'", ImageView.class);
    target.alog = Utils.findRequiredViewAsType(source, R.id.alog, "field 'alog'", LinearLayout.class);
    target.atxt1 = Utils.findRequiredViewAsType(source, R.id.atxt1, "field 'atxt1'", TextView.class);
    target.atxt2 = Utils.findRequiredViewAsType(source, R.id.atxt2, "field 'atxt2'", TextView.class);
  }

  @Override
  public void unbind() {
    AnswerAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aimg = null;
    target.alog = null;
    target.atxt1 = null;
    target.atxt2 = null;
  }
}
