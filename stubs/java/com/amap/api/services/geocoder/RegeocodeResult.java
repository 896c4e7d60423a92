package com.amap.api.services.geocoder;

/**
 * Stand-in for Amap search's RegeocodeResult (reverse geocoding). The app only names the type in
 * a callback that this stand-in never calls, since nothing asks for reverse geocoding.
 */
public class RegeocodeResult {
}
