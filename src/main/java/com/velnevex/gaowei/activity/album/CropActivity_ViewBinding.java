/*
 * Binds the single CropImageView of CropActivity's layout into its cropview field and clears it in
 * unbind(), which throws if called twice.
 */
package com.velnevex.gaowei.activity.album;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.linchaolong.android.imagepicker.cropper.CropImageView;

public class CropActivity_ViewBinding implements Unbinder {
    private CropActivity target;

    @UiThread
    public CropActivity_ViewBinding(CropActivity target) {
        // Searches from the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CropActivity_ViewBinding(CropActivity target, View source) {
        this.target = target;

        // Throws if R.id.cropview is missing or is not a CropImageView.
        target.cropview = Utils.findRequiredViewAsType(source, R.id.cropview, "field 'cropview'", CropImageView.class);
    }

    @Override
    public void unbind() {
        CropActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cropview = null;
    }
}
