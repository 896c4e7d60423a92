/*
 * Bundles a picked location's city array, its coordinates and two address strings.
 */
package com.dorlara.duokala.bean;

public class EventBusAmapPair {
    public City[] cityArr;
    public double latitude;
    public double longitude;
    public String amapSearchDetailAddress;
    public String inputAddress;
}
