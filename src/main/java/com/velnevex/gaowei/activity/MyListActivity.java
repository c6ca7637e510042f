/*
 * Shows the user's published items in five tabs, each an ItemListnewFragment built from the same
 * search key and that tab's title. onCreate builds one fragment per title of MyPagerAdapter and
 * keeps them in fragmentList, which getItem reads by position; it then links the pager to the tab
 * strip. Selecting a tab reloads that page, and onRestart reloads all five.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.fragment.ItemListnewFragment;
import com.velnevex.gaowei.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的列表
 */
public class MyListActivity extends BaseActivity {

    @BindView(R.id.f1_search)
    ImageView f1_search;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Indexed by tab position and read by getItem, so its order must match TITLES.
     */
    List<BaseFragment> fragmentList;

    public static void start(Activity activity) {
        Intent intent= new Intent(activity, MyListActivity.class);
        // With these flags, if the activity is already in the task, the activities above it are
        // closed and the existing one is reused.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    String search = "";

    public static void start(Activity activity, String key) {
        Intent intent = new Intent(activity, MyListActivity.class);
        intent.putExtra("key", key);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list_layout);
        ButterKnife.bind(this);
        // The no-key start method puts no "key" extra, so search is null in that case;
        // start(activity, key) passes the key on to every tab.
        search = getIntent().getStringExtra("key");
        initTitle("我的发布");
        // The search icon opens SearchMyActivity; it does not filter these tabs.
        f1_search.setVisibility(View.VISIBLE);
        f1_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMyActivity.start(MyListActivity.this);
            }
        });
        fragmentList = new ArrayList<>();
        // With this behavior only the current page's fragment is resumed, and the others stay at a
        // lower lifecycle state.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragmentList = new ArrayList<>();
        for (int i = 0; i < adapter.TITLES.length; i++) {
            fragmentList.add(ItemListnewFragment.newInstance(search,adapter.TITLES[i],true,null));
        }
        pager.setAdapter(adapter);
        // Keeps all five pages alive beside the current one, so switching tabs does not destroy
        // their views.
        pager.setOffscreenPageLimit(fragmentList.size());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reloads the page that was just selected: the fragment the pager shows, which after
                // a recreation is the restored one, not the new entry in fragmentList.
                ((BaseFragment) adapter.instantiateItem(pager, position)).callFlush();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabs.setViewPager(pager);

        tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.txtsize1));
        tabs.setTextColor(getResources().getColor(R.color.txt_color2));

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (fragmentList!=null) {
            for (int i = 0; i < fragmentList.size(); i++) {
                ((BaseFragment) pager.getAdapter().instantiateItem(pager, i)).callFlush();
            }
        }
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * These titles set both the tab labels and the page count, and each one is passed to its
         * fragment when it is built.
         */
        public final String[] TITLES = {"资讯", "问答", "短视频", "视频", "车圈"};

        public MyPagerAdapter(FragmentManager fm, int type) {
            super(fm,type);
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
            // All fragments are built up front in onCreate, so this only looks them up.
            return fragmentList.get(position);
        }

    }
}
