/*
 * Plain holder for one location: coordinates, a city with its code, and a readable address. Each
 * field is set and read through its own accessor, with no checks or conversions.
 */
package com.velnevex.gaowei.helper.location;

/**
 * A location fix, or a place the user chose.
 */
public class LocationBean {
    /**
     * Coordinates are primitive doubles, so an unset one reads as 0 rather than null.
     */
    private double latitude;
    private double longitude;
    /**
     * The text fields stay null until their setters are called.
     */
    private String city;
    private String cityCode;
    private String addressString;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddressString() {
        return addressString;
    }

    public void setAddressString(String addressString) {
        this.addressString = addressString;
    }
}
