/*
 * Looks up the content header's container and rich-text editor views in the given root view and
 * stores them on the holder's fields. Unbind clears those fields again and may run only once.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.chinalwb.are.AREditText;

public class ZiXunDetialActivity$ViewHolderCenter_ViewBinding implements Unbinder {
  private ZiXunDetialActivity.ViewHolderCenter target;

  public ZiXunDetialActivity$ViewHolderCenter_ViewBinding(ZiXunDetialActivity.ViewHolderCenter target,
      View source) {
    this.target = target;

    target.dlc_body = Utils.findRequiredViewAsType(source, R.id.dlc_body, "field 'dlc_body'", RelativeLayout.class);
    target.arEditText = Utils.findRequiredViewAsType(source, R.id.arEditText, "field 'arEditText'", AREditText.class);
  }

  @Override
  public void unbind() {
    ZiXunDetialActivity.ViewHolderCenter target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dlc_body = null;
    target.arEditText = null;
  }
}
