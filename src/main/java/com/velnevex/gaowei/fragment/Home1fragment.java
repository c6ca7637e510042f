/*
 * Builds the first home tab: a location label, a search button and a 16-page swipeable pager with
 * a tab strip. onCreateView inflates the layout and binds the holder, and onViewCreated then wires
 * the search click, adapter and strip, so each later step relies on holder being set first. The
 * location label is written both by locationCityBack and by the picker that showCitySelect opens,
 * which also stores the chosen city in LocationHelper.cityName.
 */
package com.velnevex.gaowei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.SearchActivity;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.CityBean;
import com.velnevex.gaowei.dialog.CitySelectDialog;
import com.velnevex.gaowei.helper.location.LocationHelper;
import com.velnevex.gaowei.util.Sys;
import com.velnevex.gaowei.view.PagerSlidingTabStrip;

public class Home1fragment extends BaseFragment {

    public static BaseFragment newInstance() {
        return new Home1fragment();
    }

    /**
     * Fields are filled during construction, so a holder is usable as soon as new returns; a
     * missing or mistyped id fails there.
     */
    static class ViewHolder {
        @BindView(R.id.f1_location)
        TextView f1_location;
        @BindView(R.id.f1_search)
        ImageView f1_search;
        @BindView(R.id.tabs)
        PagerSlidingTabStrip tabs;
        @BindView(R.id.pager)
        ViewPager pager;

        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    View rootView;
    Home1fragment.ViewHolder holder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment1_layout, container, false);
        holder = new ViewHolder(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder.f1_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getActivity());
            }
        });
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
        // resumed state; the others stay started.
        Home1fragment.MyPagerAdapter adapter = new Home1fragment.MyPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        for (String str : adapter.TITLES) {
        }
        holder.pager.setAdapter(adapter);
        // The limit equals the page count, 16, so every page fragment once created stays alive
        // instead of being destroyed as the user swipes away.
        holder.pager.setOffscreenPageLimit(adapter.TITLES.length);
        holder.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The strip is attached after setAdapter, so the pager it is given already has its pages.
        holder.tabs.setViewPager(holder.pager);
        holder.tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.txtsize1));
        holder.tabs.setTextColor(getResources().getColor(R.color.txt_color2));
        // Opens on index 1, the "综合" page, rather than the first.
        holder.pager.setCurrentItem(1);
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public final String[] TITLES = new String[]{
                "关注", "综合", "二手车", "4S店资源车", "平行进口车",
                "新能源", "求购信息",
                "金融", "保险",
                "物流", "担保",
                "车务", "查验", "线下网点服务", "整备", "汽车相关"};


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
         * Example: positions 0 to 5 and the pages "保险" and "汽车相关" get a HomeListnewFragment with
         * their own title; "求购信息" (6) gets one with "我要求购"; "金融" (7) and "担保" (10) get their own
         * fragment types; 9 and 11 to 14 get a HomeListnew2Fragment. The first branch goes by
         * array position, so moving a title before index 6 changes which fragment it gets.
         */
        @Override
        public Fragment getItem(final int position) {
            if (position < 6) {
                return HomeListnewFragment.newInstance(TITLES[position]);
            } else if (TITLES[position].equals("求购信息")) {
                return HomeListnewFragment.newInstance("我要求购");
            } else if (TITLES[position].equals("保险")) {
                return HomeListnewFragment.newInstance(TITLES[position]);
            } else if (TITLES[position].equals("汽车相关")) {
                return HomeListnewFragment.newInstance(TITLES[position]);
            } else if (TITLES[position].equals("担保")) {
                return DanBaoFragment.newInstance();
            } else if (TITLES[position].equals("金融")) {
                return JinRongFragment.newInstance();
            } else {
                return HomeListnew2Fragment.newInstance(TITLES[position]);
            }
        }
    }

    @Override
    public void locationCityBack(String city) {
        Sys.out("locationCityBack:" + city);
        // The callback can come while no view is bound, such as before onCreateView, so it returns
        // quietly then.
        if (holder == null || holder.f1_location == null) {
            return;
        }
        holder.f1_location.setText(city);
    }

    CitySelectDialog citySelectDialog;

    public void showCitySelect() {
        // Dismissing the previous dialog first keeps at most one picker open when this is called
        // repeatedly.
        if (citySelectDialog != null)
            citySelectDialog.dismiss();
        citySelectDialog = new CitySelectDialog(getActivity(), new CitySelectDialog.CitySelectCallBack() {
            @Override
            public void select(String province, CityBean cityBean) {
                LocationHelper.cityName = cityBean.getCity();
                holder.f1_location.setText(cityBean.getCity());
            }
        });
        citySelectDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a dialog still on screen is dismissed, so a picker left open does not outlive the
        // fragment.
        if (citySelectDialog != null && citySelectDialog.isShowing())
            citySelectDialog.dismiss();
    }
}
