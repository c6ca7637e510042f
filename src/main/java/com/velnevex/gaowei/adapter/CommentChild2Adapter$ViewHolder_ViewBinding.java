/*
 * Attaches the content and more views of a CommentChild2Adapter row to the holder's fields. unbind
 * nulls them, and throws if the bindings were already cleared.
 */
package com.velnevex.gaowei.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class CommentChild2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentChild2Adapter.ViewHolder target;

  public CommentChild2Adapter$ViewHolder_ViewBinding(CommentChild2Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // An optional lookup gives null, rather than failing, when the row has no view with this id.
    target.cmc_content = Utils.findOptionalViewAsType(source, R.id.cmc_content, "field 'cmc_content'", TextView.class);
    target.cmc_more = Utils.findOptionalViewAsType(source, R.id.cmc_more, "field 'cmc_more'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentChild2Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cmc_content = null;
    target.cmc_more = null;
  }
}
