package com.velnevex.gaowei.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnevex.gaowei.bean.CityBean;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.util.StringCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SpHelper {

    private static final String LOGINED = "l";
    private static final String PWD = "p";
    private static final String NAME = "n";
    private static final String TOKEN_FILE_NAME = "info";
    private static final String TOKEN = "token";
    private static final String UID = "uid";
    private static final String YS = "y_";
    private static final String USER_ = "u_";
    private static final String INDEX = "in_";
    private static final String CITY = "c_";

    public static void setUser(Context mContext, UserInfoBean user) {
        SharedPreferences preferences = mContext.getSharedPreferences(SpHelper.TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        String uString = "";
        if (user != null) {
            uString = new Gson().toJson(user);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SpHelper.USER_, uString);
        editor.apply();
    }


    public static UserInfoBean getUser(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SpHelper.TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        String userString = sp.getString(SpHelper.USER_, null);
        if (StringCheck.isEmptyString(userString)) {
            return null;
        } else {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            return gson.fromJson(userString, UserInfoBean.class);
        }
    }

    public static void setYs(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(SpHelper.TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SpHelper.YS, true);
        editor.apply();
    }

    public static boolean getYs(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SpHelper.TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(SpHelper.YS, false);
    }

    public static void setIndex(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(SpHelper.TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SpHelper.INDEX, true);
        editor.apply();
    }

    public static boolean getIndex(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(SpHelper.TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(SpHelper.INDEX, false);
    }

    public static void setToken(Context mContext, String token, String uid) {
        SharedPreferences preferences = mContext.getSharedPreferences(SpHelper.TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SpHelper.TOKEN, token);
        editor.putString(SpHelper.UID, uid);
        editor.apply();
    }

    public static void setNamePwd(Context mContext,String name, String pwd) {
        SharedPreferences preferences = mContext.getSharedPreferences(SpHelper.TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SpHelper.NAME, name);
        editor.putString(SpHelper.PWD, pwd);
        editor.apply();
    }

    /**
     * Gets token.
     *
     * @param mContext the m context
     * @return the token
     */
    public static String getToken(Context mContext) {
        if (mContext == null)
            return "";
        SharedPreferences sp = mContext.getSharedPreferences(SpHelper.TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        if (sp == null)
            return "";
        return sp.getString(SpHelper.TOKEN, "");
    }

    public static String getUid(Context mContext) {
        if (mContext == null)
            return "";
        SharedPreferences sp = mContext.getSharedPreferences(SpHelper.TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        if (sp == null)
            return "";
        return sp.getString(SpHelper.UID, "");
    }

    public static String getName(Context mContext) {
        if (mContext == null)
            return "";
        SharedPreferences sp = mContext.getSharedPreferences(SpHelper.TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        if (sp == null)
            return "";
        return sp.getString(SpHelper.NAME, "");
    }

    public static String getPwd(Context mContext) {
        if (mContext == null)
            return "";
        SharedPreferences sp = mContext.getSharedPreferences(SpHelper.TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        if (sp == null)
            return "";
        return sp.getString(SpHelper.PWD, "");
    }

    public static void setCity(Context mContext, List<CityBean> cityBeans) {
        SharedPreferences preferences = mContext.getSharedPreferences(SpHelper.TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        String uString = "";
        if (cityBeans != null) {
            uString = new Gson().toJson(cityBeans);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SpHelper.CITY, uString);
        editor.apply();
    }

    public static List<CityBean> getCity(Context mContext) {
        if (mContext == null)
            return null;
        SharedPreferences sp = mContext.getSharedPreferences(SpHelper.TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        if (sp == null)
            return null;
        String userString =  sp.getString(SpHelper.CITY, null);
        if (StringCheck.isEmptyString(userString)) {
            return null;
        } else {
            return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(userString, new TypeToken<List<CityBean>>() {
            }.getType());
        }
    }

}
