/*
 * Fills the activity's annotated view fields by looking each id up under a root view and checking
 * its type, and clears them again on unbind. The one-argument constructor uses the window's decor
 * view as that root, so the content view must already be set. After unbind the target reference is
 * null, so a second unbind throws IllegalStateException.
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

public class SendArticleActivity_ViewBinding implements Unbinder {
  private SendArticleActivity target;

  public SendArticleActivity_ViewBinding(SendArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendArticleActivity_ViewBinding(SendArticleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of another type, naming the quoted
    // field in its message.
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
    SendArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference first, then nulls each field so the activity no longer
    // holds the views.
    this.target = null;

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
