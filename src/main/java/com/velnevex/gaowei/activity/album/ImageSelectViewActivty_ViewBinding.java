/*
 * Implements ButterKnife's Unbinder for ImageSelectViewActivty. The constructor finds seven views
 * by id and stores them in the activity's fields. unbind nulls those fields again and may run only
 * once per binding.
 */
package com.velnevex.gaowei.activity.album;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class ImageSelectViewActivty_ViewBinding implements Unbinder {
  private ImageSelectViewActivty target;

  public ImageSelectViewActivty_ViewBinding(ImageSelectViewActivty target) {
    // With no explicit source view, lookups search under the window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ImageSelectViewActivty_ViewBinding(ImageSelectViewActivty target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the given
    // class; binding stops at the first failure.
    target.title_content = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'title_content'", TextView.class);
    target.title_rtxt = Utils.findRequiredViewAsType(source, R.id.title_rtxt, "field 'title_rtxt'", TextView.class);
    target.is_gridview = Utils.findRequiredViewAsType(source, R.id.is_gridview, "field 'is_gridview'", GridView.class);
    target.is_group = Utils.findRequiredViewAsType(source, R.id.is_group, "field 'is_group'", TextView.class);
    target.select_number = Utils.findRequiredViewAsType(source, R.id.select_number, "field 'select_number'", TextView.class);
    target.is_bottom = Utils.findRequiredViewAsType(source, R.id.is_bottom, "field 'is_bottom'", RelativeLayout.class);
    target.is_group_list = Utils.findRequiredViewAsType(source, R.id.is_group_list, "field 'is_group_list'", ListView.class);
  }

  @Override
  public void unbind() {
    ImageSelectViewActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind reaches the check above and throws
    // instead of running twice.
    this.target = null;

    target.title_content = null;
    target.title_rtxt = null;
    target.is_gridview = null;
    target.is_group = null;
    target.select_number = null;
    target.is_bottom = null;
    target.is_group_list = null;
  }
}
