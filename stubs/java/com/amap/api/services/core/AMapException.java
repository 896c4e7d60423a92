package com.amap.api.services.core;

/**
 * Stand-in for Amap search's AMapException: the checked exception its search constructors declare.
 */
public class AMapException extends Exception {
    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
