/*
 * Fills the view fields of one SearchListAdapter.ViewHolder from a row's root view, and empties
 * them again on unbind. The constructor runs one lookup per field by resource id. Each lookup is
 * optional, so a row layout that lacks an id leaves that field null instead of failing.
 * ButterKnife.bind in the ViewHolder constructor creates this object, so the fields are filled
 * once per holder. unbind works only once: it clears the stored target, then nulls every field,
 * and a second call throws IllegalStateException.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.video.itemviews.ItemVideoView;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.NoScrollGridView;

/**
 * Implements ButterKnife's Unbinder so that the binding can later release the holder's views.
 */
public class SearchListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and the first unbind resets it to null; null is the marker that the
   * bindings are already cleared.
   */
  private SearchListAdapter.ViewHolder target;

  /**
   * Each call searches the tree under source for the id and casts the view it finds to the class
   * given. The quoted text names the field in the message of any error the lookup raises, such as
   * when the view has another type.
   */
  public SearchListAdapter$ViewHolder_ViewBinding(SearchListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The zx_ fields are the ones convert fills for type_tuwen rows.
    target.zx_img = Utils.findOptionalViewAsType(source, R.id.zx_img, "field 'zx_img'", ImageView.class);
    target.zx_title = Utils.findOptionalViewAsType(source, R.id.zx_title, "field 'zx_title'", TextView.class);
    target.zx_content = Utils.findOptionalViewAsType(source, R.id.zx_content, "field 'zx_content'", TextView.class);
    target.zx_uimg = Utils.findOptionalViewAsType(source, R.id.zx_uimg, "field 'zx_uimg'", CircleImageView.class);
    target.zx_name = Utils.findOptionalViewAsType(source, R.id.zx_name, "field 'zx_name'", TextView.class);
    target.zx_time = Utils.findOptionalViewAsType(source, R.id.zx_time, "field 'zx_time'", TextView.class);
    target.zx_coms = Utils.findOptionalViewAsType(source, R.id.zx_coms, "field 'zx_coms'", TextView.class);
    target.zx_bottom = Utils.findOptionalViewAsType(source, R.id.zx_bottom, "field 'zx_bottom'", RelativeLayout.class);
    // The qz_ fields are the ones convert fills for type_pengyouquan rows, including the image
    // grid and the like and favourite icons.
    target.qz_title = Utils.findOptionalViewAsType(source, R.id.qz_title, "field 'qz_title'", TextView.class);
    target.qz_gridview = Utils.findOptionalViewAsType(source, R.id.qz_gridview, "field 'qz_gridview'", NoScrollGridView.class);
    target.qz_center = Utils.findOptionalViewAsType(source, R.id.qz_center, "field 'qz_center'", RelativeLayout.class);
    target.qz_share = Utils.findOptionalViewAsType(source, R.id.qz_share, "field 'qz_share'", ImageView.class);
    target.qz_share_txt = Utils.findOptionalViewAsType(source, R.id.qz_share_txt, "field 'qz_share_txt'", TextView.class);
    target.qz_com = Utils.findOptionalViewAsType(source, R.id.qz_com, "field 'qz_com'", ImageView.class);
    target.qz_com_txt = Utils.findOptionalViewAsType(source, R.id.qz_com_txt, "field 'qz_com_txt'", TextView.class);
    target.qz_zan = Utils.findOptionalViewAsType(source, R.id.qz_zan, "field 'qz_zan'", ImageView.class);
    target.qz_zan_txt = Utils.findOptionalViewAsType(source, R.id.qz_zan_txt, "field 'qz_zan_txt'", TextView.class);
    target.qz_shoucangs = Utils.findOptionalViewAsType(source, R.id.qz_shoucangs, "field 'qz_shoucangs'", ImageView.class);
    target.qz_uimg = Utils.findOptionalViewAsType(source, R.id.qz_uimg, "field 'qz_uimg'", CircleImageView.class);
    target.qz_uname = Utils.findOptionalViewAsType(source, R.id.qz_uname, "field 'qz_uname'", TextView.class);
    target.qz_time = Utils.findOptionalViewAsType(source, R.id.qz_time, "field 'qz_time'", TextView.class);
    target.qz_loc = Utils.findOptionalViewAsType(source, R.id.qz_loc, "field 'qz_loc'", TextView.class);
    // These three ids are looked up like the others, and they stay null in any row whose layout
    // lacks them.
    target.dsp_title = Utils.findOptionalViewAsType(source, R.id.dsp_title, "field 'dsp_title'", TextView.class);
    target.idsp_img1 = Utils.findOptionalViewAsType(source, R.id.idsp_img1, "field 'idsp_img1'", ImageView.class);
    target.idsp_txt1 = Utils.findOptionalViewAsType(source, R.id.idsp_txt1, "field 'idsp_txt1'", TextView.class);
    // The sp_ fields and videoview are the ones convert fills for type_shipin rows; videoview
    // takes the project's ItemVideoView type.
    target.sp_title = Utils.findOptionalViewAsType(source, R.id.sp_title, "field 'sp_title'", TextView.class);
    target.sp_img = Utils.findOptionalViewAsType(source, R.id.sp_img, "field 'sp_img'", ImageView.class);
    target.sp_center = Utils.findOptionalViewAsType(source, R.id.sp_center, "field 'sp_center'", RelativeLayout.class);
    target.videoview = Utils.findOptionalViewAsType(source, R.id.videoview, "field 'videoview'", ItemVideoView.class);
    target.sp_uimg = Utils.findOptionalViewAsType(source, R.id.sp_uimg, "field 'sp_uimg'", CircleImageView.class);
    target.sp_uname = Utils.findOptionalViewAsType(source, R.id.sp_uname, "field 'sp_uname'", TextView.class);
    target.sp_guanzhu = Utils.findOptionalViewAsType(source, R.id.sp_guanzhu, "field 'sp_guanzhu'", TextView.class);
    target.sp_com = Utils.findOptionalViewAsType(source, R.id.sp_com, "field 'sp_com'", ImageView.class);
    target.sp_com_txt = Utils.findOptionalViewAsType(source, R.id.sp_com_txt, "field 'sp_com_txt'", TextView.class);
    // The wd_ fields are the ones convert fills for type_wenda rows, including the best-answer
    // block and the image grid.
    target.wd_title = Utils.findOptionalViewAsType(source, R.id.wd_title, "field 'wd_title'", TextView.class);
    target.wd_top = Utils.findOptionalViewAsType(source, R.id.wd_top, "field 'wd_top'", RelativeLayout.class);
    target.wd_gridview = Utils.findOptionalViewAsType(source, R.id.wd_gridview, "field 'wd_gridview'", NoScrollGridView.class);
    target.wd_center = Utils.findOptionalViewAsType(source, R.id.wd_center, "field 'wd_center'", RelativeLayout.class);
    target.wd_anser = Utils.findOptionalViewAsType(source, R.id.wd_anser, "field 'wd_anser'", TextView.class);
    target.wd_anser_body = Utils.findOptionalViewAsType(source, R.id.wd_anser_body, "field 'wd_anser_body'", RelativeLayout.class);
    target.wd_uimg = Utils.findOptionalViewAsType(source, R.id.wd_uimg, "field 'wd_uimg'", CircleImageView.class);
    target.wd_uname = Utils.findOptionalViewAsType(source, R.id.wd_uname, "field 'wd_uname'", TextView.class);
    target.wd_time = Utils.findOptionalViewAsType(source, R.id.wd_time, "field 'wd_time'", TextView.class);
    target.wd_number = Utils.findOptionalViewAsType(source, R.id.wd_number, "field 'wd_number'", TextView.class);
    // The xsp_ fields are the ones convert fills for type_duanshipin rows.
    target.xsp_img = Utils.findOptionalViewAsType(source, R.id.xsp_img, "field 'xsp_img'", ImageView.class);
    target.xsp_uimg = Utils.findOptionalViewAsType(source, R.id.xsp_uimg, "field 'xsp_uimg'", CircleImageView.class);
    target.xsp_name = Utils.findOptionalViewAsType(source, R.id.xsp_name, "field 'xsp_name'", TextView.class);
    target.xsp_play = Utils.findOptionalViewAsType(source, R.id.xsp_play, "field 'xsp_play'", TextView.class);
    target.xsp_com = Utils.findOptionalViewAsType(source, R.id.xsp_com, "field 'xsp_com'", TextView.class);
    target.xsp_title = Utils.findOptionalViewAsType(source, R.id.xsp_title, "field 'xsp_title'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first so that it can be cleared on the binding before the
    // fields are nulled. The check turns a second unbind into an IllegalStateException rather than
    // a silent no-op.
    SearchListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views. Code that reads a
    // field after this sees null, the same as for an id that the layout never had.
    target.zx_img = null;
    target.zx_title = null;
    target.zx_content = null;
    target.zx_uimg = null;
    target.zx_name = null;
    target.zx_time = null;
    target.zx_coms = null;
    target.zx_bottom = null;
    target.qz_title = null;
    target.qz_gridview = null;
    target.qz_center = null;
    target.qz_share = null;
    target.qz_share_txt = null;
    target.qz_com = null;
    target.qz_com_txt = null;
    target.qz_zan = null;
    target.qz_zan_txt = null;
    target.qz_shoucangs = null;
    target.qz_uimg = null;
    target.qz_uname = null;
    target.qz_time = null;
    target.qz_loc = null;
    target.dsp_title = null;
    target.idsp_img1 = null;
    target.idsp_txt1 = null;
    target.sp_title = null;
    target.sp_img = null;
    target.sp_center = null;
    target.videoview = null;
    target.sp_uimg = null;
    target.sp_uname = null;
    target.sp_guanzhu = null;
    target.sp_com = null;
    target.sp_com_txt = null;
    target.wd_title = null;
    target.wd_top = null;
    target.wd_gridview = null;
    target.wd_center = null;
    target.wd_anser = null;
    target.wd_anser_body = null;
    target.wd_uimg = null;
    target.wd_uname = null;
    target.wd_time = null;
    target.wd_number = null;
    target.xsp_img = null;
    target.xsp_uimg = null;
    target.xsp_name = null;
    target.xsp_play = null;
    target.xsp_com = null;
    target.xsp_title = null;
  }
}
