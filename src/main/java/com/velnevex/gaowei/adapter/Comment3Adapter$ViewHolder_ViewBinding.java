/*
 * Finds the views of both comment row variants in a source view and stores them in one
 * Comment3Adapter.ViewHolder; unbind nulls them all. Each lookup is optional, so an id missing
 * from the inflated layout leaves its field null instead of throwing. This lets one holder class
 * serve rows whose layouts carry different subsets of these views.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.NoScroolListview;

public class Comment3Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Comment3Adapter.ViewHolder target;

  public Comment3Adapter$ViewHolder_ViewBinding(Comment3Adapter.ViewHolder target, View source) {
    this.target = target;

    target.cm1_img = Utils.findOptionalViewAsType(source, R.id.cm1_img, "field 'cm1_img'", CircleImageView.class);
    target.cm1_name = Utils.findOptionalViewAsType(source, R.id.cm1_name, "field 'cm1_name'", TextView.class);
    target.cm1_replay = Utils.findOptionalViewAsType(source, R.id.cm1_replay, "field 'cm1_replay'", TextView.class);
    target.cm1_content = Utils.findOptionalViewAsType(source, R.id.cm1_content, "field 'cm1_content'", TextView.class);
    target.cm1_time = Utils.findOptionalViewAsType(source, R.id.cm1_time, "field 'cm1_time'", TextView.class);
    target.cm1_list = Utils.findOptionalViewAsType(source, R.id.cm1_list, "field 'cm1_list'", NoScroolListview.class);
    // The cm3 fields are the ones Comment3Adapter fills for comments whose isTop is true.
    target.cm3_img = Utils.findOptionalViewAsType(source, R.id.cm3_img, "field 'cm3_img'", CircleImageView.class);
    target.cm3_name = Utils.findOptionalViewAsType(source, R.id.cm3_name, "field 'cm3_name'", TextView.class);
    target.cm3_content = Utils.findOptionalViewAsType(source, R.id.cm3_content, "field 'cm3_content'", TextView.class);
    target.cm3_time = Utils.findOptionalViewAsType(source, R.id.cm3_time, "field 'cm3_time'", TextView.class);
  }

  @Override
  public void unbind() {
    Comment3Adapter.ViewHolder target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cm1_img = null;
    target.cm1_name = null;
    target.cm1_replay = null;
    target.cm1_content = null;
    target.cm1_time = null;
    target.cm1_list = null;
    target.cm3_img = null;
    target.cm3_name = null;
    target.cm3_content = null;
    target.cm3_time = null;
  }
}
