/*
 * Fills the six view fields of a grid cell's Holder from an inflated cell layout, and clears them
 * on unbind. The constructor looks up each id under source and writes it straight into the holder.
 * unbind drops the stored holder before nulling its fields.
 */
package com.velnevex.gaowei.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.CircleImageView;

public class ItemGridFragment$MainListAdapter$Holder_ViewBinding implements Unbinder {
  private ItemGridFragment.MainListAdapter.Holder target;

  public ItemGridFragment$MainListAdapter$Holder_ViewBinding(ItemGridFragment.MainListAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if source lacks the id or the
    // view has another type, so a broken cell layout fails at bind time.
    target.xsp_img = Utils.findRequiredViewAsType(source, R.id.xsp_img, "field 'xsp_img'", ImageView.class);
    target.xsp_uimg = Utils.findRequiredViewAsType(source, R.id.xsp_uimg, "field 'xsp_uimg'", CircleImageView.class);
    target.xsp_name = Utils.findRequiredViewAsType(source, R.id.xsp_name, "field 'xsp_name'", TextView.class);
    target.xsp_play = Utils.findRequiredViewAsType(source, R.id.xsp_play, "field 'xsp_play'", TextView.class);
    target.xsp_com = Utils.findRequiredViewAsType(source, R.id.xsp_com, "field 'xsp_com'", TextView.class);
    target.xsp_title = Utils.findRequiredViewAsType(source, R.id.xsp_title, "field 'xsp_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemGridFragment.MainListAdapter.Holder target = this.target;
    // A second unbind lands here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xsp_img = null;
    target.xsp_uimg = null;
    target.xsp_name = null;
    target.xsp_play = null;
    target.xsp_com = null;
    target.xsp_title = null;
  }
}
