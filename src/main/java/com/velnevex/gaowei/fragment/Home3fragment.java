/*
 * Shows the third home tab, a three-page pager of live list pages under a tab strip. onViewCreated
 * builds three HomeLiveListFragment instances in fragmentList, one per title, and the adapter
 * hands out those same instances by position, so list index and page index must stay aligned.
 * Selecting a page calls callFlush on that page's fragment.
 */
package com.velnevex.gaowei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class Home3fragment extends BaseFragment {

    public static BaseFragment newInstance() {
        return new Home3fragment();
    }

    View rootView;
    Home3fragment.ViewHolder holder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment3_layout, container, false);
        holder = new Home3fragment.ViewHolder(rootView);
        return rootView;
    }

    static class ViewHolder {
        @BindView(R.id.tabs)
        PagerSlidingTabStrip tabs;
        @BindView(R.id.pager)
        ViewPager pager;

        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Index i holds the fragment for TITLES[i]; the list is rebuilt each time the view is created.
     */
    List<BaseFragment> fragmentList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentList = new ArrayList<>();
        fragmentList.add(HomeLiveListFragment.newInstance());
        fragmentList.add(HomeLiveListFragment.newInstance());
        fragmentList.add(HomeLiveListFragment.newInstance());
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        holder.pager.setAdapter(adapter);
        // 3 matches the page count, so all three list fragments stay alive while swiping between
        // them.
        holder.pager.setOffscreenPageLimit(3);
        holder.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Example: swiping to "预约" gives i = 1 and calls callFlush on the second fragment
                // in the list.
                fragmentList.get(i).callFlush();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        holder.tabs.setViewPager(holder.pager);
        // This strip uses txtsize0 where the first home tab uses txtsize1.
        holder.tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.txtsize0));
        holder.tabs.setTextColor(getResources().getColor(R.color.txt_color2));
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] TITLES = new String[]{"直播中", "预约", "直播回顾"};

        public MyPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * Returns the prebuilt instance instead of creating one, so TITLES and fragmentList must
         * both have three entries or a position falls out of range.
         */
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }
}
