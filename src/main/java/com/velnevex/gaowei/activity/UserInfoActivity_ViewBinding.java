/*
 * Looks up the user-info views by id and stores them in the matching UserInfoActivity fields, then
 * clears those fields again on unbind. The one-argument constructor searches the window's decor
 * view. The two-argument one searches any given root view and assigns each casted result. After
 * one unbind call the binding is spent, because it drops its own reference before clearing the
 * views.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.PagerSlidingTabStrip;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches from the whole window's decor view, so the activity's content view must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // ButterKnife's Utils lookup fails if the id is absent from the root or the view is not of the
    // given class; the quoted text names the field in that failure message.
    target.ui_img = Utils.findRequiredViewAsType(source, R.id.ui_img, "field 'ui_img'", CircleImageView.class);
    target.ui_name = Utils.findRequiredViewAsType(source, R.id.ui_name, "field 'ui_name'", TextView.class);
    target.ui_loc = Utils.findRequiredViewAsType(source, R.id.ui_loc, "field 'ui_loc'", TextView.class);
    target.ui_content = Utils.findRequiredViewAsType(source, R.id.ui_content, "field 'ui_content'", TextView.class);
    target.ui_heart = Utils.findRequiredViewAsType(source, R.id.ui_heart, "field 'ui_heart'", ImageView.class);
    target.ui_msg = Utils.findRequiredViewAsType(source, R.id.ui_msg, "field 'ui_msg'", ImageView.class);
    target.ui_back = Utils.findRequiredViewAsType(source, R.id.ui_back, "field 'ui_back'", ImageView.class);
    target.ui_fb_number = Utils.findRequiredViewAsType(source, R.id.ui_fb_number, "field 'ui_fb_number'", TextView.class);
    target.ui_gz_number = Utils.findRequiredViewAsType(source, R.id.ui_gz_number, "field 'ui_gz_number'", TextView.class);
    target.ui_fs_number = Utils.findRequiredViewAsType(source, R.id.ui_fs_number, "field 'ui_fs_number'", TextView.class);
    target.ui_hz_number = Utils.findRequiredViewAsType(source, R.id.ui_hz_number, "field 'ui_hz_number'", TextView.class);
    target.ui_focus = Utils.findRequiredViewAsType(source, R.id.ui_focus, "field 'ui_focus'", LinearLayout.class);
    target.ui_fans = Utils.findRequiredViewAsType(source, R.id.ui_fans, "field 'ui_fans'", LinearLayout.class);
    // The tab strip and ViewPager are bound like every other field, so a layout without these ids
    // fails here too.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields guarantees that any later call reaches the check
    // above.
    this.target = null;

    // Nulls the same fifteen fields the constructor assigned, so the activity no longer keeps the
    // views after unbinding.
    target.ui_img = null;
    target.ui_name = null;
    target.ui_loc = null;
    target.ui_content = null;
    target.ui_heart = null;
    target.ui_msg = null;
    target.ui_back = null;
    target.ui_fb_number = null;
    target.ui_gz_number = null;
    target.ui_fs_number = null;
    target.ui_hz_number = null;
    target.ui_focus = null;
    target.ui_fans = null;
    target.tabs = null;
    target.pager = null;
  }
}
