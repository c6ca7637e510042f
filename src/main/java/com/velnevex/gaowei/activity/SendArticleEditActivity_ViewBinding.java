/*
 * Binds the article edit screen's views to fields on its activity and clears them again. The
 * one-argument constructor looks the views up under the window's decor view, and the two-argument
 * one under any root it is given. Each lookup must find a view of the expected class, or
 * ButterKnife throws. unbind drops the activity reference before clearing the fields, so a second
 * call throws instead of clearing twice.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.FlowLayout;
import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;

public class SendArticleEditActivity_ViewBinding implements Unbinder {
  private SendArticleEditActivity target;

  /**
   * Uses the decor view as the root, so this must run after setContentView has put the layout into
   * the window.
   */
  public SendArticleEditActivity_ViewBinding(SendArticleEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are filled in order. If a view is missing or has another class, the exception names
   * that field, and the fields before it stay assigned.
   */
  public SendArticleEditActivity_ViewBinding(SendArticleEditActivity target, View source) {
    this.target = target;

    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", ImageView.class);
    target.title_content = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'title_content'", TextView.class);
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", TextView.class);
    target.s_edit_title = Utils.findRequiredViewAsType(source, R.id.s_edit_title, "field 's_edit_title'", EditText.class);
    target.arEditText = Utils.findRequiredViewAsType(source, R.id.arEditText, "field 'arEditText'", AREditText.class);
    target.areToolbar = Utils.findRequiredViewAsType(source, R.id.areToolbar, "field 'areToolbar'", ARE_ToolbarDefault.class);
    target.redo = Utils.findRequiredViewAsType(source, R.id.redo, "field 'redo'", ImageView.class);
    target.undo = Utils.findRequiredViewAsType(source, R.id.undo, "field 'undo'", ImageView.class);
    target.f1_location = Utils.findRequiredViewAsType(source, R.id.f1_location, "field 'f1_location'", TextView.class);
    target.s_city = Utils.findRequiredViewAsType(source, R.id.s_city, "field 's_city'", RelativeLayout.class);
    target.sc_select = Utils.findRequiredViewAsType(source, R.id.sc_select, "field 'sc_select'", RelativeLayout.class);
    target.sc_flow = Utils.findRequiredViewAsType(source, R.id.sc_flow, "field 'sc_flow'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the stored reference be nulled first, which is what makes a repeated
    // unbind fail fast.
    SendArticleEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the views when the screen goes away. After this the
    // activity must not touch any of them.
    target.title_back = null;
    target.title_content = null;
    target.title_right = null;
    target.s_edit_title = null;
    target.arEditText = null;
    target.areToolbar = null;
    target.redo = null;
    target.undo = null;
    target.f1_location = null;
    target.s_city = null;
    target.sc_select = null;
    target.sc_flow = null;
  }
}
