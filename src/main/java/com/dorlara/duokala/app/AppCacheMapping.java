/*
 * Key names for cached values: identity review status and login token.
 */
package com.dorlara.duokala.app;

public interface AppCacheMapping {

    /**
     * 身份审核状态
     */
    String Domain_AuthStatus = "Domain_AuthStatus";
    /**
     * TOKEN值
     */
    String TOKEN = "token";
}
