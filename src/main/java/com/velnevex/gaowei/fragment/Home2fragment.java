/*
 * Shows the second home tab, a set of five tiles that each open a different posting screen.
 * onCreateView inflates the layout and binds the holder; onViewCreated, which runs after it,
 * attaches a click listener to each tile, so the holder's fields are already set when the
 * listeners are added.
 */
package com.velnevex.gaowei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.SendArticleActivity;
import com.velnevex.gaowei.activity.SendBigVideoActivity;
import com.velnevex.gaowei.activity.SendCircleActivity;
import com.velnevex.gaowei.activity.SendLitVideoActivity;
import com.velnevex.gaowei.base.BaseFragment;

public class Home2fragment extends BaseFragment {

    public static BaseFragment newInstance() {
        return new Home2fragment();
    }

    View rootView;
    Home2fragment.ViewHolder holder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment2_layout, container, false);
        holder = new Home2fragment.ViewHolder(rootView);
        return rootView;
    }

    /**
     * Fields are filled during construction; a missing id or a view that is not a RelativeLayout
     * makes the constructor fail.
     */
    static class ViewHolder {
        @BindView(R.id.f2_lab1)
        RelativeLayout f2_lab1;
        @BindView(R.id.f2_lab2)
        RelativeLayout f2_lab2;
        @BindView(R.id.f2_lab3)
        RelativeLayout f2_lab3;
        @BindView(R.id.f2_lab4)
        RelativeLayout f2_lab4;
        @BindView(R.id.f2_lab5)
        RelativeLayout f2_lab5;

        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tile mapping: lab1 opens the article screen, lab2 and lab3 both go to
        // SendCircleActivity, lab4 and lab5 open the two video screens; each passes false as the
        // second argument.
        holder.f2_lab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendArticleActivity.start(getActivity(), false);
            }
        });
        holder.f2_lab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendCircleActivity.start(getActivity(), false);
            }
        });
        holder.f2_lab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling startAsk rather than start is the only difference between this tile and
                // the previous one.
                SendCircleActivity.startAsk(getActivity(), false);
            }
        });
        holder.f2_lab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendBigVideoActivity.start(getActivity(), false);
            }
        });
        holder.f2_lab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendLitVideoActivity.start(getActivity(), false);
            }
        });
    }
}
