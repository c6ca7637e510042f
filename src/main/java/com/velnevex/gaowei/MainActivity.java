/*
 * Hosts four tab fragments in one container and switches between them by show and hide, so each
 * fragment keeps its state. onCreate fills the fragments array, reusing restored fragments where
 * they exist and creating the rest, then wires the tab labels to select and asks for unread
 * counts. onPostCreate starts location, and both the city and the counts go to every fragment
 * through BaseFragment callbacks. The fragments array and the current index are shared by select,
 * onBackPressed and the lifecycle hooks, and all of them assume every slot is filled before they
 * run.
 */
package com.velnevex.gaowei;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnevex.gaowei.base.ActivityStack;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.result.MsgNumberResult;
import com.velnevex.gaowei.fragment.Home1fragment;
import com.velnevex.gaowei.fragment.Home2fragment;
import com.velnevex.gaowei.fragment.Home3fragment;
import com.velnevex.gaowei.fragment.Home4fragment;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.location.LocationHelper;

/**
 * Main screen: home, publish, live and "my" tabs. It passes the located city and the unread
 * message counts on to the tabs.
 */
public class MainActivity extends BaseActivity {

    /**
     * CLEAR_TOP with SINGLE_TOP brings back a running main screen (onNewIntent) and closes what
     * lies above it, such as the login screen.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Indexed like the tab labels: slot i is the fragment for tab i and is added under the tag
     * "main" + i, which onCreate uses to find it again after a restore.
     */
    BaseFragment[] fragments = new BaseFragment[4];
    TextView[] tabs = new TextView[4];
    /**
     * Stays -1 until the first select reaches its transaction; onBackPressed checks it before
     * indexing fragments.
     */
    int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_layout);
        initStatBarWhite();
        // Closes a login screen left below after the bind-phone path. The stack is emptied, so
        // this screen is recorded again.
        ActivityStack.getInstance().cleanBeforeMain();
        ActivityStack.getInstance().addInStack(this);

        // After a restore the fragment manager already holds the tabs, found again by tag.
        FragmentManager fm = getSupportFragmentManager();
        fragments[0] = (BaseFragment) fm.findFragmentByTag("main0");
        fragments[1] = (BaseFragment) fm.findFragmentByTag("main1");
        fragments[2] = (BaseFragment) fm.findFragmentByTag("main2");
        fragments[3] = (BaseFragment) fm.findFragmentByTag("main3");
        // Only empty slots get a new instance, so a restored fragment is reused rather than added
        // a second time under the same tag.
        if (fragments[0] == null) fragments[0] = Home1fragment.newInstance();
        if (fragments[1] == null) fragments[1] = Home2fragment.newInstance();
        if (fragments[2] == null) fragments[2] = Home3fragment.newInstance();
        if (fragments[3] == null) fragments[3] = Home4fragment.newInstance();

        int[] ids = {R.id.main_tab1, R.id.main_tab2, R.id.main_tab3, R.id.main_tab4};
        for (int i = 0; i < ids.length; i++) {
            // Copied to a final local so each anonymous listener captures its own tab number.
            final int index = i;
            tabs[i] = findViewById(ids[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
        // Tab 0 has no login check, so this first call always reaches the transaction and sets
        // current to 0.
        select(0);
        getMsgNumber();
    }

    /**
     * The publish and "my" tabs need a login; when logged out the login screen opens instead.
     */
    private void select(int index) {
        // The check runs before any transaction, so a refused tab leaves the shown fragment, the
        // label colours and current unchanged.
        if ((index == 1 || index == 3) && checkIsLogin()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                // Fragments are added the first time their tab is selected. A tab that has never
                // been opened has no attached fragment, which is why the hide branch tests
                // isAdded.
                if (!fragments[i].isAdded()) {
                    ft.add(R.id.main_body, fragments[i], "main" + i);
                }
                ft.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                ft.hide(fragments[i]);
            }
            // Every label is recoloured on each call, so exactly one label shows main_color.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.txt_color2));
        }
        ft.commit();
        current = index;
    }

    /**
     * Runs after onStart, when the home tab's view exists to show the city.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The permission request answers asynchronously. Location then starts either here or in
        // onRequestPermissionsResult after a grant, and after a denial no fragment gets a city.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        } else {
            startLocaion();
        }
    }

    private void startLocaion() {
        LocationHelper.location2view(this, new LocationHelper.CityLocationCallBack() {
            @Override
            public void cityString(String city) {
                // All four fragments are told, whether or not their tab has been shown yet.
                for (BaseFragment fragment : fragments) {
                    fragment.locationCityBack(city);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, which a cancelled request produces, counts as denied.
        if (requestCode == REQUEST_CODE_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocaion();
        }
    }

    /**
     * Unread message counts for the tabs; asked only while logged in.
     */
    private void getMsgNumber() {
        // When logged out no request is sent, and the tabs keep whatever counts they already show.
        if (!BaseApplication.getApp().isLogin()) {
            return;
        }
        HttpRequestHelper.getMyMessageCount(this, new HttpRequestHelper.CallBack<MsgNumberResult>() {
            @Override
            public void back(MsgNumberResult result) {
                for (BaseFragment fragment : fragments) {
                    fragment.setNewMsg(result);
                }
            }

            // Failures are dropped silently, so the counts stay as they were.
            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Reached again after a login: the tabs redraw for the new state and the counts are asked
     * again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the first
        // one.
        setIntent(intent);
        for (BaseFragment fragment : fragments) {
            fragment.changstate();
        }
        getMsgNumber();
    }

    /**
     * super passes results on to the (nested) fragments that asked for them. Request 100 from
     * here is the message list (MsgActivity), after which the counts are asked again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FLUSH && resultCode == RESULT_OK) {
            getMsgNumber();
        }
    }

    @Override
    public void onBackPressed() {
        // The visible fragment handles back first: a true getGoBack means it used the press, and
        // the activity stays.
        if (current != -1 && fragments[current].getGoBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Each fragment is released before super.onDestroy runs.
        for (BaseFragment fragment : fragments) {
            fragment.doDestory();
        }
        super.onDestroy();
    }
}
