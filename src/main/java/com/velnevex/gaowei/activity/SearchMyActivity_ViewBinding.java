/*
 * Finds SearchMyActivity's search button and edit box under a root view, which is the window decor
 * view by default, and clears both on unbind. Binding fails on a missing or wrongly typed view.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class SearchMyActivity_ViewBinding implements Unbinder {
  private SearchMyActivity target;

  public SearchMyActivity_ViewBinding(SearchMyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchMyActivity_ViewBinding(SearchMyActivity target, View source) {
    this.target = target;

    target.sl_search = Utils.findRequiredViewAsType(source, R.id.sl_search, "field 'sl_search'", TextView.class);
    target.sl_edit = Utils.findRequiredViewAsType(source, R.id.sl_edit, "field 'sl_edit'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchMyActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sl_search = null;
    target.sl_edit = null;
  }
}
