package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.velnevex.gaowei.helper.HostConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the IM SDK client (the IM SDK cannot run here), written from this app's calls
 * (helper/LoginHelper, base/BaseApplication). It talks to the IM part of the stub server:
 * form POSTs to HostConfig.server() + "im/...", replies {"code","msg","data"}, code 200 = success.
 * Replies are handed over on the main thread.
 */
public class EMClient {
    private static final EMClient instance = new EMClient();

    private final OkHttpClient http = new OkHttpClient();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String imToken;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** Succeeds only for an account the server knows with that password; keeps the IM token. */
    public void login(final String username, String password, final EMCallBack callBack) {
        post("im/login", new Reply() {
            @Override
            public void done(int code, String msg, JsonElement data) {
                if (code == 200) {
                    imToken = data.getAsString();
                    currentUser = username;
                    callBack.onSuccess();
                } else {
                    callBack.onError(code, msg);
                }
            }
        }, "username", username, "password", password);
    }

    /** Ends the IM login at once; the server is told in the background. Nothing to unbind here. */
    public void logout(boolean unbindToken) {
        // Unlike the IM SDK's logout(boolean), which blocks until the server answers and returns
        // an error code, this returns nothing, does not wait, and never reads unbindToken.
        String token = imToken;
        imToken = null;
        currentUser = null;
        if (token != null) {
            post("im/logout", null, "imtoken", token);
        }
    }

    /** The logged-in IM id (the user's phone), or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    String getImToken() {
        return imToken;
    }

    interface Reply {
        void done(int code, String msg, JsonElement data);
    }

    /** form holds name, value pairs; reply (may be null) gets code -1 when the server cannot be read. */
    void post(String method, final Reply reply, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1] == null ? "" : form[i + 1]);
        }
        Request request = new Request.Builder().url(HostConfig.server() + method).post(body.build()).build();
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(reply, -1, String.valueOf(e.getMessage()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    JsonElement msg = json.get("msg");
                    deliver(reply, json.get("code").getAsInt(),
                            msg == null || msg.isJsonNull() ? "" : msg.getAsString(), json.get("data"));
                } catch (RuntimeException e) {
                    deliver(reply, -1, "bad reply: " + response.code(), null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Reply reply, final int code, final String msg, final JsonElement data) {
        if (reply == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reply.done(code, msg, data);
            }
        });
    }
}
