package com.dorlara.duokala.service;

/**
 * 司机端持续定位上报服务，与 LocationOnceService 做同样的事(每10分钟定位并上报)
 */
public class LocationService extends LocationOnceService {
}
