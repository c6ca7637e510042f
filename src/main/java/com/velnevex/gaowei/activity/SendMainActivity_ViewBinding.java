/*
 * Looks up the publishing menu's views under a root view, stores each in its SendMainActivity
 * field, and clears them again on unbind. Binding happens once in the constructor, and unbind may
 * be called only once afterwards.
 */
package com.velnevex.gaowei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class SendMainActivity_ViewBinding implements Unbinder {
    private SendMainActivity target;

    public SendMainActivity_ViewBinding(SendMainActivity target) {
        // Roots the lookups at the window's decor view, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    public SendMainActivity_ViewBinding(SendMainActivity target, View source) {
        this.target = target;

        // Every lookup throws if its id is absent or the view has another class, and the quoted
        // field name appears in that error.
        target.limg_n2 = Utils.findRequiredViewAsType(source, R.id.limg_n2, "field 'limg_n2'", ImageView.class);
        target.f2_lab1 = Utils.findRequiredViewAsType(source, R.id.f2_lab1, "field 'f2_lab1'", RelativeLayout.class);
        target.f2_lab2 = Utils.findRequiredViewAsType(source, R.id.f2_lab2, "field 'f2_lab2'", RelativeLayout.class);
        target.f2_lab3 = Utils.findRequiredViewAsType(source, R.id.f2_lab3, "field 'f2_lab3'", RelativeLayout.class);
        target.f2_body1 = Utils.findRequiredViewAsType(source, R.id.f2_body1, "field 'f2_body1'", LinearLayout.class);
        target.f2_lab4 = Utils.findRequiredViewAsType(source, R.id.f2_lab4, "field 'f2_lab4'", RelativeLayout.class);
        target.f2_lab5 = Utils.findRequiredViewAsType(source, R.id.f2_lab5, "field 'f2_lab5'", RelativeLayout.class);
        target.f2_body2 = Utils.findRequiredViewAsType(source, R.id.f2_body2, "field 'f2_body2'", LinearLayout.class);
        target.f2_cancel = Utils.findRequiredViewAsType(source, R.id.f2_cancel, "field 'f2_cancel'", ImageView.class);
    }

    @Override
    public void unbind() {
        SendMainActivity target = this.target;
        // Calling unbind twice throws; the binding forgets its target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the activity's hold on its views.
        target.limg_n2 = null;
        target.f2_lab1 = null;
        target.f2_lab2 = null;
        target.f2_lab3 = null;
        target.f2_body1 = null;
        target.f2_lab4 = null;
        target.f2_lab5 = null;
        target.f2_body2 = null;
        target.f2_cancel = null;
    }
}
