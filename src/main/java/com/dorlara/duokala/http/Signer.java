package com.dorlara.duokala.http;

import com.dorlara.duokala.utils.MD5Tools;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数签名
 */
public class Signer {

    /**
     * Signs the entries already in the map: they are sorted by key, joined as "key=value" pairs
     * with "&", and hashed with MD5 (32 lower-case hex digits). Call it before "sign" is put.
     * An empty map signs the empty string.
     */
    public static String joinParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return MD5Tools.MD5(sb.toString());
    }
}
