/*
 * Logs in to the Hyphenate chat service with the account and password trimmed, then reports the
 * outcome through CallBack. On success it loads groups and conversations, asks for the current
 * user's profile, and then calls scuess. On failure it calls error, and the code and message are
 * only logged. Neither argument may be null, since both are trimmed.
 */
package com.velnevex.gaowei.helper;

import com.velnevex.gaowei.util.Sys;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;

public class LoginHelper {


    public static void login2Hx(String account, String pasw, CallBack callBack) {
        EMClient.getInstance().login(account.trim(), pasw.trim(), new EMCallBack() {
            @Override
            public void onSuccess() {
                Sys.out("login: onSuccess");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                callBack.scuess();
            }

            @Override
            public void onProgress(int progress, String status) {
                Sys.out("login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                callBack.error();
                Sys.out("login: onError: " + code + "message:" + message);
            }
        });
    }

    public interface CallBack {
        void scuess();

        void error();
    }

}
