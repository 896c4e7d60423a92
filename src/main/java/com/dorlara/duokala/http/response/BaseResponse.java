/*
 * The common reply envelope: an integer result code, mapped from JSON "result", and a message.
 */
package com.dorlara.duokala.http.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("result")
    public int result;

    public String message;

}
