/*
 * Binds the tab strip and the pager of the saved-items screen to their ShoucangListActivity fields
 * and nulls them on unbind. Each lookup throws if its view is missing or of another type.
 */
package com.velnevex.gaowei.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.view.PagerSlidingTabStrip;

public class ShoucangListActivity_ViewBinding implements Unbinder {
    private ShoucangListActivity target;

    public ShoucangListActivity_ViewBinding(ShoucangListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShoucangListActivity_ViewBinding(ShoucangListActivity target, View source) {
        this.target = target;

        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ShoucangListActivity target = this.target;
        // A repeated unbind throws, because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.pager = null;
    }
}
