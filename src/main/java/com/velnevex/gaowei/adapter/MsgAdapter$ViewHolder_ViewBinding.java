/*
 * Binds the two text views of a MsgAdapter.ViewHolder from a row view and clears them in unbind.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class MsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgAdapter.ViewHolder target;

  public MsgAdapter$ViewHolder_ViewBinding(MsgAdapter.ViewHolder target, View source) {
    this.target = target;

    // Optional lookups leave the field null instead of throwing when the id is missing, so convert
    // relies on the row layout holding both views.
    target.cm1_name = Utils.findOptionalViewAsType(source, R.id.cm1_name, "field 'cm1_name'", TextView.class);
    target.cm1_content = Utils.findOptionalViewAsType(source, R.id.cm1_content, "field 'cm1_content'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgAdapter.ViewHolder target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cm1_name = null;
    target.cm1_content = null;
  }
}
