package com.amap.api.services.geocoder;

/**
 * Stand-in for Amap search's GeocodeQuery: the address text to look up and the city to look in
 * (a name, citycode or adcode; "" for the whole country).
 */
public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
