package com.velnevex.gaowei.wxapi.wxcontrol.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class TokenSaver {
    public static void  token2Local(Context context,String token,String lToken,String openId){
        SharedPreferences   sp  = context.getSharedPreferences("wxTokenConfig",Activity.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("tk",token);
        ed.putString("ltk",lToken);
        ed.putString("oid",openId);
        ed.apply();
    }
    public static String getToken(Context context){
        SharedPreferences   sp  = context.getSharedPreferences("wxTokenConfig",Activity.MODE_PRIVATE);
        return sp.getString("tk",null);
    }
    public static String getLToken(Context context){
        SharedPreferences   sp  = context.getSharedPreferences("wxTokenConfig",Activity.MODE_PRIVATE);
       return sp.getString("ltk",null);
    }
    public static String getOpenId(Context context){
        SharedPreferences   sp  = context.getSharedPreferences("wxTokenConfig",Activity.MODE_PRIVATE);
        return sp.getString("oid",null);
    }

    public static void clear(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wxTokenConfig",Activity.MODE_PRIVATE);
        SharedPreferences.Editor sps = sharedPreferences.edit();
        sps.clear();
        sps.apply();
    }
}
