/*
 * Binds the views of ZiXunDetialActivity's layout into its fields and clears them again. The
 * constructor looks up each id under a root view and assigns the typed view to the matching field
 * of the target. unbind() drops the target and nulls the same eleven fields, so it may be called
 * only once per binding.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class ZiXunDetialActivity_ViewBinding implements Unbinder {
    private ZiXunDetialActivity target;

    @UiThread
    public ZiXunDetialActivity_ViewBinding(ZiXunDetialActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or every lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZiXunDetialActivity_ViewBinding(ZiXunDetialActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under the source or the view is not of the given
        // class; the quoted field name only labels that error.
        target.fl_list = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'fl_list'", RecyclerView.class);
        target.bc_shoucang = Utils.findRequiredViewAsType(source, R.id.bc_shoucang, "field 'bc_shoucang'", ImageView.class);
        target.bc_zan = Utils.findRequiredViewAsType(source, R.id.bc_zan, "field 'bc_zan'", ImageView.class);
        target.bc_fenxiang = Utils.findRequiredViewAsType(source, R.id.bc_fenxiang, "field 'bc_fenxiang'", ImageView.class);
        target.bc_r = Utils.findRequiredViewAsType(source, R.id.bc_r, "field 'bc_r'", LinearLayout.class);
        target.bc_fa = Utils.findRequiredViewAsType(source, R.id.bc_fa, "field 'bc_fa'", ImageView.class);
        target.bc_body = Utils.findRequiredViewAsType(source, R.id.bc_body, "field 'bc_body'", RelativeLayout.class);
        target.bc_send = Utils.findRequiredViewAsType(source, R.id.bc_send, "field 'bc_send'", TextView.class);
        target.bc_edit = Utils.findRequiredViewAsType(source, R.id.bc_edit, "field 'bc_edit'", EditText.class);
        target.bc_real = Utils.findRequiredViewAsType(source, R.id.bc_real, "field 'bc_real'", LinearLayout.class);
        target.f1_rtxt = Utils.findRequiredViewAsType(source, R.id.f1_rtxt, "field 'f1_rtxt'", TextView.class);
    }

    @Override
    public void unbind() {
        ZiXunDetialActivity target = this.target;
        // A second unbind() finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbind, so the
        // activity must not use these fields afterwards.
        target.fl_list = null;
        target.bc_shoucang = null;
        target.bc_zan = null;
        target.bc_fenxiang = null;
        target.bc_r = null;
        target.bc_fa = null;
        target.bc_body = null;
        target.bc_send = null;
        target.bc_edit = null;
        target.bc_real = null;
        target.f1_rtxt = null;
    }
}
