/*
 * Opens a chat screen and keeps a local cache of chat users' profiles, keyed by hx id. setUser
 * writes one user as Gson JSON, with only @Expose fields, into the private preferences file,
 * replacing any earlier entry for that key. getAllimUser reads every entry of that file back into
 * a map. jump2Chart caches the user through BaseApplication before starting the chat.
 */
package com.velnevex.gaowei.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.bean.ImUserBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImHelper {
    /**
     * Name of the private preferences file that holds the cached users.
     */
    private static final String TOKEN_FILE_NAME = "us";



    /**
     * Starts ChatActivity with chatType 1 for the hx user. The uid, nick name and picture URL go both
     * into the intent and into the app's local cache before the activity starts.
     */
    public static void jump2Chart(Context context, String hx, String uid, String nickName, String picUrl) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", hx);
        intent.putExtra("chatType", 1);
        intent.putExtra("info_u", new ImUserBean(uid, nickName, picUrl));
        BaseApplication.getApp().setImUser2Local(hx, uid, nickName, picUrl);
        context.startActivity(intent);
    }

    public static void setUser(Context context, String hx, String uid, String nickName, String picUrl) {
        // Each user is stored under its hx id, so saving the same id again overwrites the earlier
        // profile.
        SharedPreferences sharedPreferences = context.getSharedPreferences(TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        ImUserBean bean = new ImUserBean(uid, nickName, picUrl);
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();//根据@Expose注解实现Gson序列化数据哪些字段可以对外好用，哪些字段不对外好用。
        String json = gson.toJson(bean);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(hx, json);
        editor.apply();
    }

    public static Map<String, ImUserBean> getAllimUser(Context context) {

        // Returns an empty map when the file has no entries.
        Map<String, ImUserBean> map = new HashMap<>();
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        SharedPreferences sharedPreferences = context.getSharedPreferences(TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        Map<String, ?> mapall = sharedPreferences.getAll();
        Iterator<? extends Map.Entry<String, ?>> iterator = mapall.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ?> next = iterator.next();
            String key = next.getKey();
            // Every value is cast to String, so the file must hold only the JSON strings that
            // setUser writes.
            String json = (String) next.getValue();
            ImUserBean bean = gson.fromJson(json, ImUserBean.class);
            map.put(key, bean);
        }
        return map;
    }
}
