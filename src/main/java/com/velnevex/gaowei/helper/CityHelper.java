/*
 * Reads the city list bundled as the asset car_city.json and parses it with Gson, keeping only
 * fields marked @Expose. setCity2Local stores a list through SpHelper, but only when it is
 * non-null and non-empty.
 */
package com.velnevex.gaowei.helper;

import android.content.Context;

import com.velnevex.gaowei.bean.CityBean;
import com.velnevex.gaowei.util.AssetsReader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CityHelper {


    public List<CityBean> getCityFromLocal(Context context) {
        String str = AssetsReader.getText("car_city.json", context);
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        List<CityBean> list = gson.fromJson(str, new TypeToken<List<CityBean>>() {
        }.getType());
        return list;
    }

    private void setCity2Local(Context context, List<CityBean> list) {
        if (list != null && list.size() != 0) {
            SpHelper.setCity(context, list);
        }
    }

}
