/*
 * Finds the six views of a comment row in a source view and stores them in a
 * Comment2Adapter.ViewHolder; unbind later nulls them. Each lookup is optional, so an id absent
 * from the inflated layout leaves its field null instead of throwing.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.NoScroolListview;

public class Comment2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Comment2Adapter.ViewHolder target;

  public Comment2Adapter$ViewHolder_ViewBinding(Comment2Adapter.ViewHolder target, View source) {
    this.target = target;

    target.cm1_img = Utils.findOptionalViewAsType(source, R.id.cm1_img, "field 'cm1_img'", CircleImageView.class);
    target.cm1_name = Utils.findOptionalViewAsType(source, R.id.cm1_name, "field 'cm1_name'", TextView.class);
    target.cm1_replay = Utils.findOptionalViewAsType(source, R.id.cm1_replay, "field 'cm1_replay'", TextView.class);
    target.cm1_content = Utils.findOptionalViewAsType(source, R.id.cm1_content, "field 'cm1_content'", TextView.class);
    target.cm1_time = Utils.findOptionalViewAsType(source, R.id.cm1_time, "field 'cm1_time'", TextView.class);
    // cm1_list holds the nested reply list that Comment2Adapter fills for each comment.
    target.cm1_list = Utils.findOptionalViewAsType(source, R.id.cm1_list, "field 'cm1_list'", NoScroolListview.class);
  }

  @Override
  public void unbind() {
    Comment2Adapter.ViewHolder target = this.target;
    // Nulling target first means any second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cm1_img = null;
    target.cm1_name = null;
    target.cm1_replay = null;
    target.cm1_content = null;
    target.cm1_time = null;
    target.cm1_list = null;
  }
}
