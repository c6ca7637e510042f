/*
 * Shows a fragment that only inflates its own layout and keeps the root view; after the view is
 * created it adds nothing beyond the base class.
 */
package com.velnevex.gaowei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseFragment;

public class JinRongFragment extends BaseFragment {
    View rootView;

    /**
     * Returns the fragment typed as the base fragment, with an empty arguments bundle so
     * getArguments returns non-null.
     */
    public static BaseFragment newInstance() {
        JinRongFragment fragment = new JinRongFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_jinrong_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
