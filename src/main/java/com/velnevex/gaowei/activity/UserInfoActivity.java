/*
 * Shows another user's profile, chosen by the consumer id passed as the "key" extra, above a
 * five-tab pager listing that user's content. onCreate wires the back button and the links to the
 * follow and fans lists, builds the pages, and then calls getInfo. When the profile arrives,
 * set2View fills the header and attaches the handlers that need the loaded bean. The heart button
 * toggles following through makeFocusAdd and makeFocusDel. userbean holds the shared follow flag,
 * and both the click handler and the error callbacks write to it.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.album.ImageWatchActivity;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.bean.result.LoginResult;
import com.velnevex.gaowei.fragment.ItemListnewFragment;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.ImHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.Sys;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.view.CircleImageView;
import com.velnevex.gaowei.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.ui_back)
    ImageView ui_back;
    @BindView(R.id.ui_img)
    CircleImageView ui_img;
    @BindView(R.id.ui_name)
    TextView ui_name;
    @BindView(R.id.ui_loc)
    TextView ui_loc;
    @BindView(R.id.ui_content)
    TextView ui_content;
    @BindView(R.id.ui_fb_number)
    TextView ui_fb_number;
    @BindView(R.id.ui_gz_number)
    TextView ui_gz_number;
    @BindView(R.id.ui_fs_number)
    TextView ui_fs_number;
    @BindView(R.id.ui_hz_number)
    TextView ui_hz_number;
    @BindView(R.id.ui_focus)
    LinearLayout ui_focus;
    @BindView(R.id.ui_fans)
    LinearLayout ui_fans;
    @BindView(R.id.ui_msg)
    ImageView ui_msg;
    @BindView(R.id.ui_heart)
    ImageView ui_heart;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Holds one ItemListnewFragment per tab, indexed like TITLES; the adapter's getItem reads it.
     */
    List<BaseFragment> fragmentList;

    /**
     * The profile id; it is null when the intent has no "key" extra.
     */
    String consumerid;

    public static void start(Activity activity, String consumerId) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        // No launch flags are set, so each call creates a new instance even if one is already
        // open.
        intent.putExtra("key", consumerId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_layout);
        ButterKnife.bind(this);
        // Read before the handlers and page fragments below capture or pass it.
        consumerid = getIntent().getStringExtra("key");
        ui_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ui_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FansAndFoucsActivity.start2Focus(UserInfoActivity.this, consumerid);
            }
        });
        ui_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FansAndFoucsActivity.start2Fans(UserInfoActivity.this, consumerid);
            }
        });
        fragmentList = new ArrayList<>();
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragmentList = new ArrayList<>();
        for (int i = 0; i < adapter.TITLES.length; i++) {
            // Every page gets the same user id plus its own tab title, with an empty first
            // argument and false as the third.
            fragmentList.add(ItemListnewFragment.newInstance("", adapter.TITLES[i], false, consumerid));
        }
        pager.setAdapter(adapter);
        // Five pages are kept off screen, so once created none is destroyed by swiping.
        pager.setOffscreenPageLimit(fragmentList.size());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection calls callFlush on that page, including pages that are already
                // loaded. The page is the fragment the pager shows, which after a recreation is the
                // restored one, not the new entry in fragmentList.
                ((BaseFragment) adapter.instantiateItem(pager, position)).callFlush();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabs.setViewPager(pager);
        tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.txtsize1));
        tabs.setTextColor(getResources().getColor(R.color.txt_color2));
        // Runs after the pager is set up, so the header fills in whenever the request returns
        // while the pages load on their own.
        getInfo();
    }

    /**
     * The heart icon and the flag are switched by the click handler before any reply arrives; a
     * failed request switches them back and shows why.
     */
    private void makeFocusAdd(String consumerid) {
        // Success needs no work, because the click handler has already switched the icon and the
        // flag.
        HttpRequestHelper.makeFocusAdd(this, consumerid, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {
            }

            @Override
            public void error(String msg) {
                // Restores the green icon and "0", the state from before the click switched it to
                // red and "1".
                ui_heart.setImageResource(R.mipmap.icon_heart_green);
                userbean.setHufenFlg("0");
                ToastUtils.showToast(UserInfoActivity.this, msg);
            }
        });
    }

    /**
     * Same as makeFocusAdd, for the unfollow.
     */
    private void makeFocusDel(String consumerid) {
        HttpRequestHelper.makeFocusDel(this, consumerid, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {
            }

            @Override
            public void error(String msg) {
                // Restores the red icon and "1", the state from before the unfollow click.
                ui_heart.setImageResource(R.mipmap.icon_heart_red);
                userbean.setHufenFlg("1");
                ToastUtils.showToast(UserInfoActivity.this, msg);
            }
        });
    }

    /**
     * Null until the first successful getInfo. The heart handler, which dereferences it, is
     * attached only in set2View, so that handler never runs while it is null.
     */
    UserInfoBean userbean;

    private void getInfo() {
        // Both callbacks dismiss the loading indicator, so it closes whether the request succeeds
        // or fails.
        showloading();
        HttpRequestHelper.getUserInfoByUid(this, consumerid, new HttpRequestHelper.CallBack<LoginResult>() {
            @Override
            public void back(LoginResult result) {
                dismissloading();
                set2View(result.getData());
            }

            @Override
            public void error(String msg) {
                dismissloading();
                // A null message skips the toast, but the loading indicator is still dismissed
                // above.
                if (msg != null)
                    ToastUtils.showToast(UserInfoActivity.this, msg);
            }
        });
    }

    private void set2View(UserInfoBean bean) {
        userbean = bean;
        // A one-item list holding the avatar URL; the image viewer opens it at index 0, with
        // ui_img passed along.
        ArrayList<String> img_list = new ArrayList<>();
        img_list.add(bean.getPicUrl());
        ImageHelper.display(bean.getPicUrl(), ui_img, R.mipmap.header_defult, R.mipmap.header_defult);
        ui_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sys.out("???--------onClick:" + img_list);
                ImageWatchActivity.startOssImg(UserInfoActivity.this, 0, img_list, ui_img);
            }
        });
        ui_name.setText(bean.getNickName());
        ui_loc.setText(bean.getCity());
        ui_content.setText(bean.getIntroduce());
        // The name, location and intro all open the detail screen with the same loaded bean.
        ui_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeitalUserActivity.start(UserInfoActivity.this, bean);
            }
        });
        ui_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeitalUserActivity.start(UserInfoActivity.this, bean);
            }
        });
        ui_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeitalUserActivity.start(UserInfoActivity.this, bean);
            }
        });
        ui_fb_number.setText(bean.getTopicCount());
        ui_gz_number.setText(bean.getFocusCount());
        ui_fs_number.setText(bean.getFansCount());
        ui_hz_number.setText(bean.getLikedCount());
        ui_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkIsLogin returns true, the click stops here and no chat opens.
                if (checkIsLogin()) return;
                ImHelper.jump2Chart(UserInfoActivity.this, bean.getPhone(), bean.getUid(), bean.getNickName(), bean.getPicUrl());
            }
        });
        // Only the exact string "1" shows red. Any other value, null included, shows green; for
        // example "0" gives green.
        if ("1".equals(bean.getHufenFlg())) {
            ui_heart.setImageResource(R.mipmap.icon_heart_red);
        } else {
            ui_heart.setImageResource(R.mipmap.icon_heart_green);
        }
        // Attached after the icon is set, so the first click starts from an icon that matches the
        // flag.
        ui_heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()) return;
                // Reads the field userbean so that the flag written below is what the next click
                // sees. The icon and the flag flip immediately, without waiting for the server, and
                // flip back if the request fails.
                if ("1".equals(userbean.getHufenFlg())) {
                    makeFocusDel(consumerid);
                    ui_heart.setImageResource(R.mipmap.icon_heart_green);
                    userbean.setHufenFlg("0");
                } else {
                    makeFocusAdd(consumerid);
                    ui_heart.setImageResource(R.mipmap.icon_heart_red);
                    userbean.setHufenFlg("1");
                }
            }
        });
    }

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

            return fragmentList.get(position);
        }

        public final String[] TITLES = {"资讯", "问答", "短视频", "视频", "车圈"};

    }
}
