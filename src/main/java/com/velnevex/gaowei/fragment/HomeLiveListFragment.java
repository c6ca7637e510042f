/*
 * Shows the fixed fragment_live_list_layout with no arguments, data loading or listeners.
 * newInstance only constructs it.
 */
package com.velnevex.gaowei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseFragment;

public class HomeLiveListFragment extends BaseFragment {
    View rootView;

    public static BaseFragment newInstance() {
        HomeLiveListFragment fragment = new HomeLiveListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_live_list_layout, container, false);
        return rootView;
    }
}
