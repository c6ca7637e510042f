/*
 * Binds the nine views of a WendaAdapter.ViewHolder from a row view: the avatar, name, content,
 * image grid and the best-answer and follow controls. unbind sets all nine back to null, after
 * which the holder's view fields can no longer be used.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.NoScrollGridView;

public class WendaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WendaAdapter.ViewHolder target;

  public WendaAdapter$ViewHolder_ViewBinding(WendaAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws at bind time. The row
    // layout must therefore hold every one of these nine ids with matching view types.
    target.cm1_img = Utils.findRequiredViewAsType(source, R.id.cm1_img, "field 'cm1_img'", CircleImageView.class);
    target.dlt_best = Utils.findRequiredViewAsType(source, R.id.dlt_best, "field 'dlt_best'", TextView.class);
    target.dlt_good = Utils.findRequiredViewAsType(source, R.id.dlt_good, "field 'dlt_good'", TextView.class);
    target.dlt_cbest = Utils.findRequiredViewAsType(source, R.id.dlt_cbest, "field 'dlt_cbest'", TextView.class);
    target.dlt_bt = Utils.findRequiredViewAsType(source, R.id.dlt_bt, "field 'dlt_bt'", TextView.class);
    target.dlt_r = Utils.findRequiredViewAsType(source, R.id.dlt_r, "field 'dlt_r'", LinearLayout.class);
    target.cm1_name = Utils.findRequiredViewAsType(source, R.id.cm1_name, "field 'cm1_name'", TextView.class);
    target.cm1_content = Utils.findRequiredViewAsType(source, R.id.cm1_content, "field 'cm1_content'", TextView.class);
    target.cm1_list = Utils.findRequiredViewAsType(source, R.id.cm1_list, "field 'cm1_list'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    WendaAdapter.ViewHolder target = this.target;
    // Clearing a second time throws, so the binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cm1_img = null;
    target.dlt_best = null;
    target.dlt_good = null;
    target.dlt_cbest = null;
    target.dlt_bt = null;
    target.dlt_r = null;
    target.cm1_name = null;
    target.cm1_content = null;
    target.cm1_list = null;
  }
}
