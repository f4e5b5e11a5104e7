/*
 * Holds the endpoint addresses for the city list and the per-city hospital list, plus an API key
 * constant, and has no behavior.
 */
package com.dravalor.doctor.common;

/**
 * 天狗数据Api
 * <br> hospital/list
 */

public class SkyDogApi {

    public static final String HOST_GET_CITY = "http://apis.baidu.com/tngou/hospital/city";
    public static final String HOST_GET_CITY_HOSPITAL = "http://apis.baidu.com/tngou/hospital/list";
    public static final String SKY_DOG_KEY = "YOUR_SKY_DOG_API_KEY";

}
