/*
 * Parsed by Gson with keys equal to field names; the same class serves provinces and cities
 * because cityList nests further CityBean objects.
 */
package com.velnevex.gaowei.bean;

import com.velnevex.gaowei.bean.base.BaseBean;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Entry of assets car_city.json: a province has a cityList, a city has none and carries its own
 * province.
 */
public class CityBean extends BaseBean {
    @Expose
    @SerializedName("province")
    private String province;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("pcode")
    private String pcode;
    /**
     * Stays null on a city, since Gson leaves a field unset when its key is missing; check it
     * before iterating.
     */
    @Expose
    @SerializedName("cityList")
    private List<CityBean> cityList;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }
}
