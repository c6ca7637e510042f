/*
 * Fills the shared row holder of the main list with views from whichever row layout was inflated,
 * and nulls them again on unbind. The holder serves five row layouts, so every lookup is optional:
 * an id the current layout lacks leaves its field null instead of failing. The fields fall into
 * groups by prefix: zx_, qz_, dsp_/idsp_, sp_ and wd_. The adapter's getView reads at most the
 * group that matches the row type. unbind may run once; a second call throws.
 */
package com.velnevex.gaowei.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.NoScrollGridView;

/**
 * Holds the bound holder until unbind. A null target marks the bindings as cleared.
 */
public class ItemListFragment$MainListAdapter$Holder_ViewBinding implements Unbinder {
  private ItemListFragment.MainListAdapter.Holder target;

  /**
   * source is the root of the inflated row, and each lookup searches its subtree for the id. The
   * quoted field name is used only in error messages, for example when a view with the id exists
   * but has another type.
   */
  public ItemListFragment$MainListAdapter$Holder_ViewBinding(
      ItemListFragment.MainListAdapter.Holder target, View source) {
    this.target = target;

    // getView reads the zx_ group only for types_tuwen rows. In layouts without these ids the
    // fields stay null.
    target.zx_img = Utils.findOptionalViewAsType(source, R.id.zx_img, "field 'zx_img'", ImageView.class);
    target.zx_title = Utils.findOptionalViewAsType(source, R.id.zx_title, "field 'zx_title'", TextView.class);
    target.zx_content = Utils.findOptionalViewAsType(source, R.id.zx_content, "field 'zx_content'", TextView.class);
    target.zx_uimg = Utils.findOptionalViewAsType(source, R.id.zx_uimg, "field 'zx_uimg'", CircleImageView.class);
    target.zx_name = Utils.findOptionalViewAsType(source, R.id.zx_name, "field 'zx_name'", TextView.class);
    target.zx_time = Utils.findOptionalViewAsType(source, R.id.zx_time, "field 'zx_time'", TextView.class);
    target.zx_coms = Utils.findOptionalViewAsType(source, R.id.zx_coms, "field 'zx_coms'", TextView.class);
    target.zx_bottom = Utils.findOptionalViewAsType(source, R.id.zx_bottom, "field 'zx_bottom'", RelativeLayout.class);
    // getView reads the qz_ group for types_pengyouquan rows. This includes qz_gridview, which
    // gets its own AnswerAdapter each time the row is bound.
    target.qz_title = Utils.findOptionalViewAsType(source, R.id.qz_title, "field 'qz_title'", TextView.class);
    target.qz_gridview = Utils.findOptionalViewAsType(source, R.id.qz_gridview, "field 'qz_gridview'", NoScrollGridView.class);
    target.qz_center = Utils.findOptionalViewAsType(source, R.id.qz_center, "field 'qz_center'", RelativeLayout.class);
    target.qz_share = Utils.findOptionalViewAsType(source, R.id.qz_share, "field 'qz_share'", ImageView.class);
    target.qz_share_txt = Utils.findOptionalViewAsType(source, R.id.qz_share_txt, "field 'qz_share_txt'", TextView.class);
    target.qz_com = Utils.findOptionalViewAsType(source, R.id.qz_com, "field 'qz_com'", ImageView.class);
    target.qz_com_txt = Utils.findOptionalViewAsType(source, R.id.qz_com_txt, "field 'qz_com_txt'", TextView.class);
    target.qz_zan = Utils.findOptionalViewAsType(source, R.id.qz_zan, "field 'qz_zan'", ImageView.class);
    target.qz_zan_txt = Utils.findOptionalViewAsType(source, R.id.qz_zan_txt, "field 'qz_zan_txt'", TextView.class);
    target.qz_uimg = Utils.findOptionalViewAsType(source, R.id.qz_uimg, "field 'qz_uimg'", CircleImageView.class);
    target.qz_uname = Utils.findOptionalViewAsType(source, R.id.qz_uname, "field 'qz_uname'", TextView.class);
    target.qz_time = Utils.findOptionalViewAsType(source, R.id.qz_time, "field 'qz_time'", TextView.class);
    target.qz_loc = Utils.findOptionalViewAsType(source, R.id.qz_loc, "field 'qz_loc'", TextView.class);
    // The dsp_ and idsp_ views are looked up the same optional way. When the inflated layout lacks
    // them they stay null.
    target.dsp_title = Utils.findOptionalViewAsType(source, R.id.dsp_title, "field 'dsp_title'", TextView.class);
    target.idsp_img1 = Utils.findOptionalViewAsType(source, R.id.idsp_img1, "field 'idsp_img1'", ImageView.class);
    target.idsp_txt1 = Utils.findOptionalViewAsType(source, R.id.idsp_txt1, "field 'idsp_txt1'", TextView.class);
    // The sp_ fields back types_shipin rows. sp_guanzhu is shown or hidden from the item's follow
    // value.
    target.sp_title = Utils.findOptionalViewAsType(source, R.id.sp_title, "field 'sp_title'", TextView.class);
    target.sp_img = Utils.findOptionalViewAsType(source, R.id.sp_img, "field 'sp_img'", ImageView.class);
    target.sp_center = Utils.findOptionalViewAsType(source, R.id.sp_center, "field 'sp_center'", RelativeLayout.class);
    target.sp_uimg = Utils.findOptionalViewAsType(source, R.id.sp_uimg, "field 'sp_uimg'", CircleImageView.class);
    target.sp_uname = Utils.findOptionalViewAsType(source, R.id.sp_uname, "field 'sp_uname'", TextView.class);
    target.sp_guanzhu = Utils.findOptionalViewAsType(source, R.id.sp_guanzhu, "field 'sp_guanzhu'", TextView.class);
    target.sp_com = Utils.findOptionalViewAsType(source, R.id.sp_com, "field 'sp_com'", ImageView.class);
    target.sp_com_txt = Utils.findOptionalViewAsType(source, R.id.sp_com_txt, "field 'sp_com_txt'", TextView.class);
    // The wd_ fields back types_wenda rows. wd_anser_body is hidden when the best-answer id is
    // empty, and wd_gridview is hidden when the cover string is empty.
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
  }

  /**
   * Clears every field bound above, including those left null because the layout lacked them.
   */
  @Override
  public void unbind() {
    ItemListFragment.MainListAdapter.Holder target = this.target;
    // A second call finds target already null from the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
  }
}
