/*
 * Binds the list and swipe-refresh fields of a HomeListnewFragment.ViewHolder to views found by id
 * under a root view, and clears them again on unbind.
 */
package com.velnevex.gaowei.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevex.gaowei.R;

public class HomeListnewFragment$ViewHolder_ViewBinding  implements Unbinder {
    private HomeListnewFragment.ViewHolder target;

    /**
     * Each field is looked up by id under source, and findRequiredViewAsType fails with a message
     * naming the field if the view is absent or of another type.
     */
    public HomeListnewFragment$ViewHolder_ViewBinding(HomeListnewFragment.ViewHolder target, View source) {

        this.target = target;

        target.c_list = Utils.findRequiredViewAsType(source,
                R.id.c_list, "field 'c_list'", RecyclerView.class);
        target.c_swipe = Utils.findRequiredViewAsType(source,
                R.id.c_swipe, "field 'c_swipe'",
                SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // A second call throws because the first sets target to null.
        HomeListnewFragment.ViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.c_list = null;
        target.c_swipe = null;
    }
}
