/*
 * Keeps the logged-in user's data in one private SharedPreferences file. It holds the token and
 * uid, the login name and password, the user object and a city list as JSON, and two one-way
 * boolean flags. The password is stored encrypted by crypt with an AES-GCM key in the Android
 * keystore and is decrypted on read. setUser strips the password from the stored user JSON, so it
 * exists only in that encrypted entry, and getPwd converts a password stored unencrypted into the
 * encrypted form the first time it reads it. All writes use apply(), so they reach disk
 * asynchronously while later reads in the same process already see them.
 */
package com.velnevex.gaowei.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.velnevex.gaowei.bean.CityBean;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.util.StringCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

public class SpHelper {

    /**
     * Keys inside the TOKEN_FILE_NAME file; PWD_KEY is not a preference key but the alias of the
     * keystore key.
     */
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
    private static final String PWD_KEY = "pwd_key";

    /**
     * Passing null stores "", which getUser reads back as null.
     */
    public static void setUser(Context mContext, UserInfoBean user) {
        SharedPreferences preferences = mContext.getSharedPreferences(SpHelper.TOKEN_FILE_NAME, Context.MODE_PRIVATE);
        String uString = "";
        if (user != null) {
            // The password is kept only encrypted, by setNamePwd.
            JsonObject json = new Gson().toJsonTree(user).getAsJsonObject();
            // Removed from the JSON tree, so the stored user has no password field whatever the
            // bean holds.
            json.remove("password");
            uString = json.toString();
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
            // Only fields marked @Expose are read back, while setUser writes every field with a
            // plain Gson, so fields without @Expose come back at their default values.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            return gson.fromJson(userString, UserInfoBean.class);
        }
    }

    /**
     * One-way flag: nothing here clears YS, so once it is set getYs stays true until the
     * preferences file is cleared.
     */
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

    /**
     * Same one-way flag pattern as setYs, under the INDEX key.
     */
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

    /**
     * Both values go through one editor and one apply, so they are saved together.
     */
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
        // Kept encrypted with the app's key of the Android keystore (from Android 6 on, where it has one).
        editor.putString(SpHelper.PWD, crypt(Cipher.ENCRYPT_MODE, pwd));
        editor.apply();
    }

    /**
     * Gets token.
     *
     * @param mContext the m context
     * @return the token
     */
    public static String getToken(Context mContext) {
        // A null context yields "" rather than throwing; getUid, getName and getPwd do the same.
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
        String pwd = sp.getString(SpHelper.PWD, "");
        String plain = crypt(Cipher.DECRYPT_MODE, pwd);
        // A non-empty stored value that fails to decrypt is taken as plain text saved before
        // encryption. It is re-saved encrypted, the user is re-saved so any password in its JSON
        // is dropped, and the plain value is returned. Below Android 6 crypt returns the text
        // unchanged, so this branch is not taken there.
        if (plain.isEmpty() && !pwd.isEmpty()) {
            // kept as typed by an earlier version (also in the kept user): encrypted from now on
            setNamePwd(mContext, getName(mContext), pwd);
            setUser(mContext, getUser(mContext));
            return pwd;
        }
        return plain;
    }

    /**
     * The text encrypted (Base64 of the IV, ":" and the encrypted text) or decrypted with the app's AES key of
     * the Android keystore, made on first use; "" for an empty text, or when that cannot be done (a text not
     * encrypted with this key). Before Android 6 the keystore holds no such key: the text stays as it is.
     */
    private static String crypt(int mode, String text) {
        // Checked first so that an unset password never touches the keystore.
        if (StringCheck.isEmptyString(text)) {
            return "";
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return text;
        }
        try {
            // AndroidKeyStore is loaded with no input stream, as it needs none; the key is
            // generated once under PWD_KEY and reused by every later call.
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (!keyStore.containsAlias(PWD_KEY)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                // GCM keys in the keystore are made with no padding, to match the
                // "AES/GCM/NoPadding" cipher below.
                generator.init(new KeyGenParameterSpec.Builder(PWD_KEY, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build());
                generator.generateKey();
            }
            Key key = keyStore.getKey(PWD_KEY, null);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            if (mode == Cipher.ENCRYPT_MODE) {
                // The keystore picks a fresh random IV for each encryption. It is saved in front
                // of the ciphertext as "ivBase64:cipherBase64" because decryption needs the same
                // IV.
                cipher.init(mode, key);
                byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
                return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(out, Base64.NO_WRAP);
            }
            // Base64 never produces ':', so the split gives [iv, ciphertext]. For a text without
            // ':' the parts[1] access throws; that exception, like a failed GCM tag check, ends in
            // the catch and returns "".
            String[] parts = text.split(":");
            // 128 is the GCM tag length in bits expected for the stored ciphertext.
            cipher.init(mode, key, new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * null stores "", which getCity reads back as null.
     */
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
            // The TypeToken keeps the List<CityBean> element type for Gson; as in getUser, only
            // @Expose fields are filled.
            return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(userString, new TypeToken<List<CityBean>>() {
            }.getType());
        }
    }

}
