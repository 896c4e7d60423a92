package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for Amap location's AMapLocation: a platform Location plus Amap's error code (0 = a
 * good fix), location type and the address of the place (country, province, city, district,
 * codes) taken from the place data.
 */
public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    int locationType;
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String road = "";
    String cityCode = "";
    String adCode = "";
    String address = "";

    AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** 1 GPS, 5 Wi-Fi/network, 9 a cached last position (fused or passive). */
    public int getLocationType() {
        return locationType;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getRoad() {
        return road;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }
}
