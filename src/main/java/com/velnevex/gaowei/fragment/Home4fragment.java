/*
 * Shows the "my" tab and keeps it in step with the session held by BaseApplication. changstate
 * first paints from the stored user and the last known unread count. When logged in, it then asks
 * getUserInfoByUid for fresh data and paints again. It runs when the view is created and whenever
 * the tab is shown again. setNewMsg may arrive before the views exist, so the count is kept and
 * drawn later.
 */
package com.velnevex.gaowei.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.ChartListActivity;
import com.velnevex.gaowei.activity.CommentListActivity;
import com.velnevex.gaowei.activity.DianZanListActivity;
import com.velnevex.gaowei.activity.EditeUserActivity;
import com.velnevex.gaowei.activity.GuanYuActivity;
import com.velnevex.gaowei.activity.MsgActivity;
import com.velnevex.gaowei.activity.MyFansAndFoucsActivity;
import com.velnevex.gaowei.activity.MyListActivity;
import com.velnevex.gaowei.activity.QiuGouActivity;
import com.velnevex.gaowei.activity.SendMainActivity;
import com.velnevex.gaowei.activity.ShoucangListActivity;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.base.BaseFragment;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.bean.result.LoginResult;
import com.velnevex.gaowei.bean.result.MsgNumberResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.TitleHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.StringCheck;

/**
 * "My" tab: the logged-in user's header and counts, and the entries to the user's own lists,
 * messages, chats, purchase requests and the about screen. Every entry opens the login screen
 * while logged out.
 */
public class Home4fragment extends BaseFragment implements View.OnClickListener {

    public static BaseFragment newInstance() {
        return new Home4fragment();
    }

    /**
     * Stays null until onCreateView, and changstate returns early while it is null; f4_msg_num
     * being null stops showMsg in the same way.
     */
    View rootView;
    ImageView f4_img;
    TextView f4_name;
    TextView f4_content;
    TextView f4_fb_number;
    TextView f4_gz_number;
    TextView f4_fs_number;
    TextView f4_hz_number;
    TextView f4_msg_num;
    /**
     * Kept, because the counts can arrive before this tab's view exists.
     */
    MsgNumberResult msgResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment4_layout, container, false);
        new TitleHelper().initLayout(rootView, "我的");
        f4_img = rootView.findViewById(R.id.f4_img);
        f4_name = rootView.findViewById(R.id.f4_name);
        f4_content = rootView.findViewById(R.id.f4_content);
        f4_fb_number = rootView.findViewById(R.id.f4_fb_number);
        f4_gz_number = rootView.findViewById(R.id.f4_gz_number);
        f4_fs_number = rootView.findViewById(R.id.f4_fs_number);
        f4_hz_number = rootView.findViewById(R.id.f4_hz_number);
        f4_msg_num = rootView.findViewById(R.id.f4_msg_num);
        // Every id here gets this fragment as its listener, and onClick tells them apart, so a new
        // entry needs both an id here and a branch there. An id missing from the layout makes
        // findViewById return null, and the call below then throws.
        int[] ids = {R.id.f4_head, R.id.f4_fb, R.id.f4_gz, R.id.f4_fs, R.id.f4_item1, R.id.f4_item2, R.id.f4_item3,
                R.id.f4_item4, R.id.f4_item5, R.id.f4_item6, R.id.f4_item10, R.id.f4_item12, R.id.f4_item13};
        for (int id : ids) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after rootView has been set, so the guard in changstate lets this first paint
        // through.
        changstate();
    }

    /**
     * Shown again after a login, and each time the tab is shown, so the counts stay current.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            changstate();
        }
    }

    @Override
    public void changstate() {
        // Calls made before onCreateView do nothing; onViewCreated paints once the views exist.
        if (rootView == null) {
            return;
        }
        // The local paint comes before the request, so stored values show at once and the reply
        // only refreshes them. When logged out, this also resets the header and the counts.
        set2View();
        showMsg();
        if (!BaseApplication.getApp().isLogin()) {
            return;
        }
        HttpRequestHelper.getUserInfoByUid(getContext(), BaseApplication.getApp().getInfoBean().getUid(), new HttpRequestHelper.CallBack<LoginResult>() {
            @Override
            public void back(LoginResult result) {
                // A reply that comes after a logout must not log the user back in.
                if (!BaseApplication.getApp().isLogin()) {
                    return;
                }
                BaseApplication.getApp().setInfoBean(result.getData());
                set2View();
            }

            // A failed refresh is ignored, so the values painted from the stored user stay on
            // screen.
            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * The bean is fetched every time, but its getters are called only when login is true, so a
     * logged-out session never reads from it.
     */
    private void set2View() {
        boolean login = BaseApplication.getApp().isLogin();
        UserInfoBean bean = BaseApplication.getApp().getInfoBean();
        ImageHelper.display(login ? bean.getPicUrl() : null, f4_img, R.mipmap.header_defult, R.mipmap.header_defult);
        f4_name.setText(login ? bean.getNickName() : "登录/注册");
        f4_content.setText(login ? bean.getIntroduce() : "");
        f4_fb_number.setText(login ? bean.getTopicCount() : "0");
        f4_gz_number.setText(login ? bean.getFocusCount() : "0");
        f4_fs_number.setText(login ? bean.getFansCount() : "0");
        f4_hz_number.setText(login ? bean.getLikedCount() : "0");
    }

    @Override
    public void setNewMsg(MsgNumberResult result) {
        // Kept even when the views are not built yet. showMsg then returns at once, and changstate
        // calls it again later.
        msgResult = result;
        showMsg();
    }

    /**
     * The unread count shows beside "消息" while it is above zero.
     */
    private void showMsg() {
        if (f4_msg_num == null) {
            return;
        }
        String num = null;
        if (BaseApplication.getApp().isLogin() && msgResult != null && msgResult.getData() != null) {
            num = msgResult.getData().getUnreadMessageCount();
        }
        // Example: "3" shows the badge with 3; null, "" or "0" hide it. A logged-out session also
        // hides it, because num stays null then.
        if (StringCheck.isEmptyString(num) || "0".equals(num)) {
            f4_msg_num.setVisibility(View.GONE);
        } else {
            f4_msg_num.setVisibility(View.VISIBLE);
            f4_msg_num.setText(num);
        }
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        // When checkIsLogin returns true, nothing below runs, so the uid is read only after the
        // check has passed.
        if (BaseActivity.checkIsLogin(activity)) {
            return;
        }
        String uid = BaseApplication.getApp().getInfoBean().getUid();
        int id = v.getId();
        if (id == R.id.f4_head) {
            // The fragment itself is passed, not the activity, so the edit result can reach this
            // fragment's onActivityResult.
            EditeUserActivity.start(this);
        } else if (id == R.id.f4_fb || id == R.id.f4_item1) {
            // The publish count and the first list entry open the same screen.
            MyListActivity.start(activity);
        } else if (id == R.id.f4_gz) {
            // Both count entries pass the logged-in uid that was read after the login check.
            MyFansAndFoucsActivity.start2Focus(activity, uid);
        } else if (id == R.id.f4_fs) {
            MyFansAndFoucsActivity.start2Fans(activity, uid);
        } else if (id == R.id.f4_item2) {
            ShoucangListActivity.start(activity);
        } else if (id == R.id.f4_item3) {
            DianZanListActivity.start(activity);
        } else if (id == R.id.f4_item4) {
            CommentListActivity.start(activity);
        } else if (id == R.id.f4_item5) {
            // Started from the activity, so MainActivity gets the result and asks the counts again.
            MsgActivity.start(activity);
        } else if (id == R.id.f4_item6) {
            ChartListActivity.start(activity);
        } else if (id == R.id.f4_item10) {
            QiuGouActivity.start(activity);
        } else if (id == R.id.f4_item13) {
            // The publish chooser in purchase-request mode: the category "我要求购" is preset.
            SendMainActivity.start(activity, true);
        } else if (id == R.id.f4_item12) {
            GuanYuActivity.start(activity);
        }
    }

    /**
     * 300: the profile was saved; EditeUserActivity has already stored the new values.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for REQUEST_EDIT triggers a repaint, and it paints from the stored user
        // without sending a request.
        if (requestCode == BaseActivity.REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            set2View();
        }
    }
}
