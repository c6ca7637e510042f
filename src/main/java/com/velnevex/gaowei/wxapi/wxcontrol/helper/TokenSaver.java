/*
 * Keeps the access token, refresh token and openId as strings in one private SharedPreferences
 * file named by SaverConfig.SP_NAME, and reads them back one at a time. Each getter returns null
 * for a key that was never stored or that was removed by clear.
 */
package com.velnevex.gaowei.wxapi.wxcontrol.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.velnevex.gaowei.wxapi.wxcontrol.SaverConfig;

public class TokenSaver {
    public static void  token2Local(Context context,String token,String lToken,String openId){
        SharedPreferences   sp  = context.getSharedPreferences(SaverConfig.SP_NAME,Activity.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(SaverConfig.TOKEN,token);
        ed.putString(SaverConfig.L_TOKEN,lToken);
        ed.putString(SaverConfig.OPEN_ID,openId);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getter called right after sees the new values.
        ed.apply();
    }
    public static String getToken(Context context){
        SharedPreferences   sp  = context.getSharedPreferences(SaverConfig.SP_NAME,Activity.MODE_PRIVATE);
        return sp.getString(SaverConfig.TOKEN,null);
    }
    public static String getLToken(Context context){
        SharedPreferences   sp  = context.getSharedPreferences(SaverConfig.SP_NAME,Activity.MODE_PRIVATE);
       return sp.getString(SaverConfig.L_TOKEN,null);
    }
    public static String getOpenId(Context context){
        SharedPreferences   sp  = context.getSharedPreferences(SaverConfig.SP_NAME,Activity.MODE_PRIVATE);
        return sp.getString(SaverConfig.OPEN_ID,null);
    }

    public static void clear(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SaverConfig.SP_NAME,Activity.MODE_PRIVATE);
        SharedPreferences.Editor sps = sharedPreferences.edit();
        // clear empties the whole SP_NAME file, including any keys other than these three.
        sps.clear();
        sps.apply();
    }
}
