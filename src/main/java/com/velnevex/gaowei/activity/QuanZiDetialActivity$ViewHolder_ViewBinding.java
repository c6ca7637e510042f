/*
 * Looks up each of the fourteen views the header row's holder needs under the given root view,
 * casts it to the field's declared type and stores it in that field, and unbind() sets the same
 * fields back to null. The holder's constructor reaches this class through ButterKnife.bind, so
 * every view is in place as soon as the holder exists. Construction and unbind form a one-time
 * pair: the holder reference is kept only so unbind can find the fields again, and the first
 * unbind drops it.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.NoScrollGridView;

public class QuanZiDetialActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it becomes null once unbind has run, which marks the
   * binding as used up.
   */
  private QuanZiDetialActivity.ViewHolder target;

  public QuanZiDetialActivity$ViewHolder_ViewBinding(QuanZiDetialActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with an exception quoting the given field text when the
    // id is absent under source or the view has another type, so a layout mismatch shows up when
    // the holder is built.
    target.dlqzt_img = Utils.findRequiredViewAsType(source, R.id.dlqzt_img, "field 'dlqzt_img'", CircleImageView.class);
    target.dlqzt_name = Utils.findRequiredViewAsType(source, R.id.dlqzt_name, "field 'dlqzt_name'", TextView.class);
    target.dlqzt_content = Utils.findRequiredViewAsType(source, R.id.dlqzt_content, "field 'dlqzt_content'", TextView.class);
    target.dlqzt_bt = Utils.findRequiredViewAsType(source, R.id.dlqzt_bt, "field 'dlqzt_bt'", TextView.class);
    target.dlqzt_info = Utils.findRequiredViewAsType(source, R.id.dlqzt_info, "field 'dlqzt_info'", TextView.class);
    target.dlqzt_grid = Utils.findRequiredViewAsType(source, R.id.dlqzt_grid, "field 'dlqzt_grid'", NoScrollGridView.class);
    target.qz_share = Utils.findRequiredViewAsType(source, R.id.qz_share, "field 'qz_share'", ImageView.class);
    target.qz_share_txt = Utils.findRequiredViewAsType(source, R.id.qz_share_txt, "field 'qz_share_txt'", TextView.class);
    target.qz_com = Utils.findRequiredViewAsType(source, R.id.qz_com, "field 'qz_com'", ImageView.class);
    target.qz_com_txt = Utils.findRequiredViewAsType(source, R.id.qz_com_txt, "field 'qz_com_txt'", TextView.class);
    target.qz_zan = Utils.findRequiredViewAsType(source, R.id.qz_zan, "field 'qz_zan'", ImageView.class);
    target.qz_zan_txt = Utils.findRequiredViewAsType(source, R.id.qz_zan_txt, "field 'qz_zan_txt'", TextView.class);
    target.qz_shoucang = Utils.findRequiredViewAsType(source, R.id.qz_shoucang, "field 'qz_shoucang'", ImageView.class);
    target.qz_shoucang_txt = Utils.findRequiredViewAsType(source, R.id.qz_shoucang_txt, "field 'qz_shoucang_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    QuanZiDetialActivity.ViewHolder target = this.target;
    // A second unbind call lands here, because the first one cleared target before nulling the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dlqzt_img = null;
    target.dlqzt_name = null;
    target.dlqzt_content = null;
    target.dlqzt_bt = null;
    target.dlqzt_info = null;
    target.dlqzt_grid = null;
    target.qz_share = null;
    target.qz_share_txt = null;
    target.qz_com = null;
    target.qz_com_txt = null;
    target.qz_zan = null;
    target.qz_zan_txt = null;
    target.qz_shoucang = null;
    target.qz_shoucang_txt = null;
  }
}
