/*
 * Shows the user's saved items as five swipeable tabs, with one ShouCangListFragment per title.
 * onCreate fills fragmentList from the adapter's TITLES before attaching the adapter, because the
 * adapter's getItem reads that list by position. After that the tab strip is attached to the pager
 * and styled.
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
import com.velnevex.gaowei.fragment.ShouCangListFragment;
import com.velnevex.gaowei.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ShoucangListActivity extends BaseActivity {
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    List<Fragment> fragmentList;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ShoucangListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list_layout);
        ButterKnife.bind(this);
        initTitle("我的收藏");
        fragmentList = new ArrayList<>();
        // With this behavior only the visible page's fragment is resumed, and the pages kept off
        // screen stay at most started.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragmentList = new ArrayList<>();
        // TITLES has five entries, which set both the number of fragments and getCount, so
        // fragmentList index i always matches tab i.
        for (int i = 0; i < adapter.TITLES.length; i++) {
            fragmentList.add(ShouCangListFragment.newInstance(adapter.TITLES[i]));
        }
        pager.setAdapter(adapter);
        // A limit equal to the list size (5) keeps every page alive once it has been created, so
        // swiping never destroys a page.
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
        tabs.setViewPager(pager);
        tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.txtsize1));
        tabs.setTextColor(getResources().getColor(R.color.txt_color2));
    }


    /**
     * The class is an inner, non-static class so that getItem can read the enclosing activity's
     * fragmentList.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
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

            // Returns a prebuilt instance instead of creating one. When the pager is restored from
            // saved state, the fragment manager supplies the saved fragment and this method is not
            // called for that page.
            return fragmentList.get(position);
        }

        /**
         * The order of these titles fixes both the tab order and the title each fragment receives.
         */
        public final String[] TITLES = {"资讯", "问答", "短视频", "视频", "车圈"};

    }
}
