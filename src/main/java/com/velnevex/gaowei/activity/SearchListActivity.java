/*
 * Shows the results for the key passed in the intent as five tabbed pages, one ItemListnewFragment
 * for each title in MyPagerAdapter.TITLES. onCreate builds the fragment list before setting the
 * adapter, because getItem returns entries of that list by position. It then attaches the tab
 * strip to the pager. The back icon closes the screen, and the search icon opens the search
 * screen.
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
import com.velnevex.gaowei.fragment.ItemListnewFragment;
import com.velnevex.gaowei.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends BaseActivity {

    public static void start(Activity mContext,String text){
        Intent intent = new Intent(mContext,SearchListActivity.class);
        // Stored under "key", which onCreate reads back.
        intent.putExtra("key",text);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }
    @BindView(R.id.title_back)
    ImageView title_back;

    @BindView(R.id.f1_search)
    ImageView f1_search;

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    String search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list_layout);
        ButterKnife.bind(this);

        // Null if the intent has no "key" extra. The value goes unchanged to every fragment.
        search = getIntent().getStringExtra("key");

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        f1_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(SearchListActivity.this);
            }
        });

        fragmentList = new ArrayList<>();
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

         fragmentList = new ArrayList<>();

        // One fragment is created for each title, in the same order, so page i lists results for
        // TITLES[i]. For example, position 2 holds the third title's list.
        for (int i =0 ;i < adapter.TITLES.length;i++){
            ItemListnewFragment itemListnewFragment = ItemListnewFragment.newInstance(search,adapter.TITLES[i],false,null);
            fragmentList.add(itemListnewFragment);
        }

        pager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps all five pages created, so switching
        // tabs does not rebuild them. With the behavior passed to the adapter, only the selected
        // fragment is resumed.
        pager.setOffscreenPageLimit(fragmentList.size());

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }

        });
        // Called after setAdapter, so the pager already has its adapter when the strip is
        // attached.
        tabs.setViewPager(pager);
        tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.txtsize1));
        tabs.setTextColor(getResources().getColor(R.color.txt_color2));

    }



    /**
     * Filled in onCreate, and getItem depends on it holding one fragment for each title.
     */
    List<Fragment> fragmentList;




    /**
     * Serves the prebuilt fragments by position. getItem never creates a fragment, so fragmentList
     * and TITLES must keep the same length and order.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public final String[] TITLES = { "资讯", "问答", "短视频", "视频","车圈" };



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
            return fragmentList.get(position);
        }
    }

}
