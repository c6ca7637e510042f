/*
 * Shows the user's likes as a tabbed pager with one page per category title. onCreate creates the
 * adapter, builds one DianZanListFragment per title in the adapter's TITLES, and attaches the
 * pager to the tab strip. The adapter serves those prebuilt fragments by position. So the title
 * array fixes the page count, the tab labels and the fragment list together.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.fragment.DianZanListFragment;
import com.velnevex.gaowei.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class DianZanListActivity extends BaseActivity {
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DianZanListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    List<Fragment> fragmentList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list_layout);
        ButterKnife.bind(this);
        initTitle("我的点赞");
        fragmentList = new ArrayList<>();

        // This behavior resumes only the selected page's fragment, so the other pages stay started
        // but not resumed.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragmentList = new ArrayList<>();

        // Fragments are created in title order, so fragmentList index i matches TITLES[i]. getItem
        // relies on this.
        for (int i=0;i<adapter.TITLES.length;i++){
           Fragment  frament = DianZanListFragment.newInstance(adapter.TITLES[i]);
            fragmentList.add(frament);
        }

        pager.setAdapter(adapter);
        // With five titles the limit is 5, which keeps every page's fragment attached instead of
        // destroying and recreating it while swiping.
        pager.setOffscreenPageLimit(fragmentList.size());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab strip takes its labels from the adapter's getPageTitle, so the adapter must be
        // set before this call.
        tabs.setViewPager(pager);
        tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.txtsize1));
        tabs.setTextColor(getResources().getColor(R.color.txt_color2));

    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The order here is the tab order. Adding or removing a title changes getCount and the
         * number of fragments built in onCreate.
         */
        public final String[] TITLES = { "资讯", "问答", "短视频", "视频", "车圈" };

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

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than creating a new one. The position must be
            // within fragmentList, whose size equals TITLES.length.
            return fragmentList.get(position);
        }

    } // End Of MyPagerAdapter

}
