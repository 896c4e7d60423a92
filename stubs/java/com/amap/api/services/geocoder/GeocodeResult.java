package com.amap.api.services.geocoder;

import java.util.List;

/**
 * Stand-in for Amap search's GeocodeResult: the places found for one query (empty when none).
 */
public class GeocodeResult {
    private final List<GeocodeAddress> geocodeAddressList;

    GeocodeResult(List<GeocodeAddress> geocodeAddressList) {
        this.geocodeAddressList = geocodeAddressList;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }
}
