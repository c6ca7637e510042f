/*
 * Connects a HomeListAdapter.ViewHolder to the views of one inflated row and later lets it go. The
 * constructor looks up each id under the given source view and stores the typed view in the
 * matching holder field, and unbind sets those fields back to null. Every lookup is optional, so a
 * field whose id is missing from the row's layout stays null instead of failing. That lets one
 * holder class serve all five row layouts the adapter registers. The binding must be built before
 * the holder's fields are read, and unbind may run only once.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.NoScrollGridView;

public class HomeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. Unbind sets it to null, which also marks the binding
   * as used up.
   */
  private HomeListAdapter.ViewHolder target;

  /**
   * The source is the row's root view. If an id is found but its view is not of the requested
   * class, the lookup throws, and the quoted field name appears in the message.
   */
  public HomeListAdapter$ViewHolder_ViewBinding(HomeListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each call pairs a layout id with a holder field of the same name. The ids are split by row
    // type as the holder's own field comments group them.
    target.im1_img = Utils.findOptionalViewAsType(source, R.id.im1_img, "field 'im1_img'", ImageView.class);
    target.im1_title = Utils.findOptionalViewAsType(source, R.id.im1_title, "field 'im1_title'", TextView.class);
    target.im1_from = Utils.findOptionalViewAsType(source, R.id.im1_from, "field 'im1_from'", TextView.class);
    target.im1_coms = Utils.findOptionalViewAsType(source, R.id.im1_coms, "field 'im1_coms'", TextView.class);
    target.im1_top = Utils.findOptionalViewAsType(source, R.id.im1_top, "field 'im1_top'", TextView.class);
    target.im2_uimg = Utils.findOptionalViewAsType(source, R.id.im2_uimg, "field 'im2_uimg'", CircleImageView.class);
    target.im2_uname = Utils.findOptionalViewAsType(source, R.id.im2_uname, "field 'im2_uname'", TextView.class);
    target.im2_loc = Utils.findOptionalViewAsType(source, R.id.im2_loc, "field 'im2_loc'", TextView.class);
    target.im2_top = Utils.findOptionalViewAsType(source, R.id.im2_top, "field 'im2_top'", RelativeLayout.class);
    target.im2_content = Utils.findOptionalViewAsType(source, R.id.im2_content, "field 'im2_content'", TextView.class);
    target.im2_gridview = Utils.findOptionalViewAsType(source, R.id.im2_gridview, "field 'im2_gridview'", NoScrollGridView.class);
    target.im3_title = Utils.findOptionalViewAsType(source, R.id.im3_title, "field 'im3_title'", TextView.class);
    target.im3_time = Utils.findOptionalViewAsType(source, R.id.im3_time, "field 'im3_time'", TextView.class);
    target.im3_number = Utils.findOptionalViewAsType(source, R.id.im3_number, "field 'im3_number'", TextView.class);
    target.videoview = Utils.findOptionalViewAsType(source, R.id.videoview, "field 'videoview'", ImageView.class);
    // The id imv_play fills the field imvPlay. The quoted text is the field name used in error
    // messages, not the id.
    target.imvPlay = Utils.findOptionalViewAsType(source, R.id.imv_play, "field 'imvPlay'", ImageView.class);
    target.im4_title = Utils.findOptionalViewAsType(source, R.id.im4_title, "field 'im4_title'", TextView.class);
    target.im4_recycle = Utils.findOptionalViewAsType(source, R.id.im4_recycle, "field 'im4_recycle'", RecyclerView.class);
    target.im5_top1 = Utils.findOptionalViewAsType(source, R.id.im5_top1, "field 'im5_top1'", RelativeLayout.class);
    target.im5_uimg1 = Utils.findOptionalViewAsType(source, R.id.im5_uimg1, "field 'im5_uimg1'", CircleImageView.class);
    target.im5_uname = Utils.findOptionalViewAsType(source, R.id.im5_uname, "field 'im5_uname'", TextView.class);
    target.im5_loc = Utils.findOptionalViewAsType(source, R.id.im5_loc, "field 'im5_loc'", TextView.class);
    target.im5_bottom = Utils.findOptionalViewAsType(source, R.id.im5_bottom, "field 'im5_bottom'", RelativeLayout.class);
    target.im5_uimg = Utils.findOptionalViewAsType(source, R.id.im5_uimg, "field 'im5_uimg'", CircleImageView.class);
    target.im5_lg = Utils.findOptionalViewAsType(source, R.id.im5_lg, "field 'im5_lg'", TextView.class);
    target.im5_title = Utils.findOptionalViewAsType(source, R.id.im5_title, "field 'im5_title'", TextView.class);
    target.im5_top = Utils.findOptionalViewAsType(source, R.id.im5_top, "field 'im5_top'", RelativeLayout.class);
    target.im5_gridview = Utils.findOptionalViewAsType(source, R.id.im5_gridview, "field 'im5_gridview'", NoScrollGridView.class);
    target.im5_center = Utils.findOptionalViewAsType(source, R.id.im5_center, "field 'im5_center'", RelativeLayout.class);
    target.im5_anser = Utils.findOptionalViewAsType(source, R.id.im5_anser, "field 'im5_anser'", TextView.class);
    target.im5_anser_body = Utils.findOptionalViewAsType(source, R.id.im5_anser_body, "field 'im5_anser_body'", LinearLayout.class);
    target.im5_time = Utils.findOptionalViewAsType(source, R.id.im5_time, "field 'im5_time'", TextView.class);
    target.im5_number = Utils.findOptionalViewAsType(source, R.id.im5_number, "field 'im5_number'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local lets the shared reference be cleared before the fields are.
    // A second unbind finds null and throws instead of passing silently.
    HomeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field drops the holder's references to this row's views. Code that reads
    // these fields after unbind gets null.
    target.im1_img = null;
    target.im1_title = null;
    target.im1_from = null;
    target.im1_coms = null;
    target.im1_top = null;
    target.im2_uimg = null;
    target.im2_uname = null;
    target.im2_loc = null;
    target.im2_top = null;
    target.im2_content = null;
    target.im2_gridview = null;
    target.im3_title = null;
    target.im3_time = null;
    target.im3_number = null;
    target.videoview = null;
    target.imvPlay = null;
    target.im4_title = null;
    target.im4_recycle = null;
    target.im5_top1 = null;
    target.im5_uimg1 = null;
    target.im5_uname = null;
    target.im5_loc = null;
    target.im5_bottom = null;
    target.im5_uimg = null;
    target.im5_lg = null;
    target.im5_title = null;
    target.im5_top = null;
    target.im5_gridview = null;
    target.im5_center = null;
    target.im5_anser = null;
    target.im5_anser_body = null;
    target.im5_time = null;
    target.im5_number = null;
  }
}
