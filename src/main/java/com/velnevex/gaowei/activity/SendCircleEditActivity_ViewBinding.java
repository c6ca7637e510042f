/*
 * Binds the views of the shared send layout onto the fields of a SendCircleEditActivity and
 * releases them again. The constructor looks up each view by resource id under the given root and
 * stores it on the target. unbind clears the same fields and the stored target, so each binding
 * can be unbound once.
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

public class SendCircleEditActivity_ViewBinding implements Unbinder {
    private SendCircleEditActivity target;

    public SendCircleEditActivity_ViewBinding(SendCircleEditActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have run
        // or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public SendCircleEditActivity_ViewBinding(SendCircleEditActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws instead of
        // leaving a null field. The quoted name only labels that error.
        target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", ImageView.class);
        target.title_content = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'title_content'", TextView.class);
        target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", TextView.class);
        target.s_edit_title = Utils.findRequiredViewAsType(source, R.id.s_edit_title, "field 's_edit_title'", EditText.class);
        // s_line is bound as a plain View, so no type is checked for it.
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
        SendCircleEditActivity target = this.target;
        // A second call fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views.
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
