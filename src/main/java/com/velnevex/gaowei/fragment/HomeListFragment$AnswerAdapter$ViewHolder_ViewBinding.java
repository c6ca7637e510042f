/*
 * Attaches the four views of one grid cell to AnswerAdapter.ViewHolder and detaches them again.
 * The constructor looks each id up under the given source view and stores the cast result in the
 * holder. unbind clears them and may run only once.
 */
package com.velnevex.gaowei.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class HomeListFragment$AnswerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeListFragment.AnswerAdapter.ViewHolder target;

  public HomeListFragment$AnswerAdapter$ViewHolder_ViewBinding(
      HomeListFragment.AnswerAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent under source or its view has another type,
    // so the cell layout must hold all four ids.
    target.aimg = Utils.findRequiredViewAsType(source, R.id.aimg, "field 'aimg'", ImageView.class);
    target.alog = Utils.findRequiredViewAsType(source, R.id.alog, "field 'alog'", LinearLayout.class);
    target.atxt1 = Utils.findRequiredViewAsType(source, R.id.atxt1, "field 'atxt1'", TextView.class);
    target.atxt2 = Utils.findRequiredViewAsType(source, R.id.atxt2, "field 'atxt2'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeListFragment.AnswerAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aimg = null;
    target.alog = null;
    target.atxt1 = null;
    target.atxt2 = null;
  }
}
