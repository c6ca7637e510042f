/*
 * Turns results from the location singleton into one city label that is handed to a
 * CityLocationCallBack, with a non-empty selectCity always winning over a fix. cityName is shared
 * static state that holds the city being shown, or null while locating or when no city is known.
 */
package com.velnevex.gaowei.helper.location;

import android.content.Context;

import com.velnevex.gaowei.util.StringCheck;

/**
 * 计算定位相关数据
 */

public class LocationHelper {
    public static String cityName="";
    public static String selectCity="";

    /**
     * A chosen city is reported at once and no fix is run; otherwise a placeholder is shown and a
     * fresh run starts, and each callback checks selectCity again in case it was set meanwhile.
     */
    public static void location2view(Context context, final LocationHelper.CityLocationCallBack back) {
        if(!StringCheck.isEmptyString(selectCity)){
            back.cityString(selectCity);
            cityName=selectCity;
            return;
        }
        back.cityString("定位中...");
        LocationClass.getInstance().runLocationNew(context, new LocationStateListener() {
            @Override
            public void scuess(LocationBean bean) {
                if(!StringCheck.isEmptyString(selectCity)){
                    back.cityString(selectCity);
                    cityName=selectCity;
                    return;
                }
                String city = bean.getCity();
                cityName=city;
                // An empty city from the fix shows "中国" and leaves cityName null.
                if(StringCheck.isEmptyString(cityName)){
                    cityName=null;
                    city="中国";
                }
                back.cityString(city);
            }

            @Override
            public void doing() {
                if(!StringCheck.isEmptyString(selectCity)){
                    cityName=selectCity;
                    back.cityString(selectCity);
                    return;

                }
                cityName=null;
                back.cityString("定位中...");
            }

            @Override
            public void error() {
                if(!StringCheck.isEmptyString(selectCity)){
                    cityName=selectCity;
                    back.cityString(selectCity);
                    return;

                }
                cityName=null;
                back.cityString("中国");
            }
        });
    }

    public static String getSelectCity() {
        return selectCity;
    }

    /**
     * Sets both statics; an empty value lets the next location2view locate again.
     */
    public static void setSelectCity(String selectCity) {
        LocationHelper.selectCity = selectCity;
        cityName=selectCity;
    }

    public interface CityLocationCallBack {
        void cityString(String vaule);
    }
}
