/*
 * Puts the four views of one image cell in the answer grid into its holder fields, and clears them
 * again. The constructor looks up every view as required. unbind may run only once, and after it
 * the holder's fields are null.
 */
package com.velnevex.gaowei.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class ItemListFragment$AnswerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItemListFragment.AnswerAdapter.ViewHolder target;

  public ItemListFragment$AnswerAdapter$ViewHolder_ViewBinding(
      ItemListFragment.AnswerAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup fails with an exception when the id is missing from the cell layout or
    // names a view of another type. So list_item_answer_img_layout must contain all four ids.
    target.aimg = Utils.findRequiredViewAsType(source, R.id.aimg, "field 'aimg'", ImageView.class);
    target.alog = Utils.findRequiredViewAsType(source, R.id.alog, "field 'alog'", LinearLayout.class);
    target.atxt1 = Utils.findRequiredViewAsType(source, R.id.atxt1, "field 'atxt1'", TextView.class);
    target.atxt2 = Utils.findRequiredViewAsType(source, R.id.atxt2, "field 'atxt2'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemListFragment.AnswerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aimg = null;
    target.alog = null;
    target.atxt1 = null;
    target.atxt2 = null;
  }
}
