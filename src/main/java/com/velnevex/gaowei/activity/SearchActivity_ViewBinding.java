/*
 * Finds the search screen's two flow layouts, search button and edit box under a root view, which
 * is the window decor view when no root is given, and stores them in the activity's fields. unbind
 * sets them back to null. A missing or wrongly typed view fails at bind time.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.sl_flow1 = Utils.findRequiredViewAsType(source, R.id.sl_flow1, "field 'sl_flow1'", FlowLayout.class);
    target.sl_flow2 = Utils.findRequiredViewAsType(source, R.id.sl_flow2, "field 'sl_flow2'", FlowLayout.class);
    target.sl_search = Utils.findRequiredViewAsType(source, R.id.sl_search, "field 'sl_search'", TextView.class);
    target.sl_edit = Utils.findRequiredViewAsType(source, R.id.sl_edit, "field 'sl_edit'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws just above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sl_flow1 = null;
    target.sl_flow2 = null;
    target.sl_search = null;
    target.sl_edit = null;
  }
}
