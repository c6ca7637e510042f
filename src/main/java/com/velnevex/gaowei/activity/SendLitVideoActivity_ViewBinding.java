/*
 * Looks up each view of the short-video publishing layout under a root view, stores it in the
 * matching SendLitVideoActivity field, and later clears those fields again. The constructor fills
 * every field once, and unbind nulls them all and can run only once per binding.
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
import com.velnevex.gaowei.view.NoScrollGridView;

public class SendLitVideoActivity_ViewBinding implements Unbinder {
    private SendLitVideoActivity target;

    public SendLitVideoActivity_ViewBinding(SendLitVideoActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this constructor runs, or every lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    public SendLitVideoActivity_ViewBinding(SendLitVideoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is not found under source or if the view is not of the
        // given class; the quoted text names the field in that error.
        target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", ImageView.class);
        target.title_content = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'title_content'", TextView.class);
        target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", TextView.class);
        target.s_edit_title = Utils.findRequiredViewAsType(source, R.id.s_edit_title, "field 's_edit_title'", EditText.class);
        // s_line is kept as a plain View, so no cast or type check applies to it.
        target.s_line = Utils.findRequiredView(source, R.id.s_line, "field 's_line'");
        target.s_edit = Utils.findRequiredViewAsType(source, R.id.s_edit, "field 's_edit'", EditText.class);
        target.s_grid = Utils.findRequiredViewAsType(source, R.id.s_grid, "field 's_grid'", NoScrollGridView.class);
        target.f1_location = Utils.findRequiredViewAsType(source, R.id.f1_location, "field 'f1_location'", TextView.class);
        target.s_city = Utils.findRequiredViewAsType(source, R.id.s_city, "field 's_city'", RelativeLayout.class);
        target.sc_select = Utils.findRequiredViewAsType(source, R.id.sc_select, "field 'sc_select'", RelativeLayout.class);
        target.sc_flow = Utils.findRequiredViewAsType(source, R.id.sc_flow, "field 'sc_flow'", FlowLayout.class);
    }

    @Override
    public void unbind() {
        SendLitVideoActivity target = this.target;
        // A second call throws instead of doing nothing; target is cleared before the fields so
        // that later calls hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views, so they are not kept
        // alive through the activity after unbinding.
        target.title_back = null;
        target.title_content = null;
        target.title_right = null;
        target.s_edit_title = null;
        target.s_line = null;
        target.s_edit = null;
        target.s_grid = null;
        target.f1_location = null;
        target.s_city = null;
        target.sc_select = null;
        target.sc_flow = null;
    }
}
