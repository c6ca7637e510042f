/*
 * Binds VidoeAllActivity's video player and back icon from the layout and nulls them on unbind,
 * which throws if called a second time.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.video.bigvideoview.ItemVideoView;

public class VidoeAllActivity_ViewBinding implements Unbinder {
  private VidoeAllActivity target;

  public VidoeAllActivity_ViewBinding(VidoeAllActivity target) {
    // Uses the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VidoeAllActivity_ViewBinding(VidoeAllActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong class.
    target.vd_player = Utils.findRequiredViewAsType(source, R.id.vd_player, "field 'vd_player'", ItemVideoView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    VidoeAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vd_player = null;
    target.back = null;
  }
}
