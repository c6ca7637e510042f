/*
 * Binds the cs_text field of a city list row holder to the view with id cs_text inside the row,
 * and clears that field again on unbind.
 */
package com.velnevex.gaowei.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class CitySelectDialog$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CitySelectDialog.ListAdapter.ViewHolder target;

  public CitySelectDialog$ListAdapter$ViewHolder_ViewBinding(
      CitySelectDialog.ListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field when the row lacks that id or the view
    // found is not a TextView.
    target.cs_text = Utils.findRequiredViewAsType(source, R.id.cs_text, "field 'cs_text'", TextView.class);
  }

  @Override
  public void unbind() {
    CitySelectDialog.ListAdapter.ViewHolder target = this.target;
    // A second unbind fails fast instead of quietly clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cs_text = null;
  }
}
