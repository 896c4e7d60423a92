/*
 * Shared HTTP settings. HOST is set to the production address, HTTP_CONNECT_TIMEOUT evaluates to
 * 10000 and conn_timeout to 5000.
 */
package com.dorlara.duokala.http;

public interface HttpConstant {


    /*测试环境--------------------------------------------------------------------------------------*/
    String HOST_ONLINE_DEVELOPMENT = "https://test.freight-app.example/";


    // 生产环境
    String HOST_ONLINE_PRODUCTION = "https://app.freight-app.example/";

    // 当前使用的地址
    String HOST = HOST_ONLINE_PRODUCTION;

    int HTTP_CONNECT_TIMEOUT = 1000 * 10;
    // 超时时间
    int conn_timeout = 1000 * 5;

    // 在另一台设备登陆
    int device_other_login = 6000;


}
