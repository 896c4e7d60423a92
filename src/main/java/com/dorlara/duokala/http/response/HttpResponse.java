/*
 * Adds a typed data payload of type T to the result code and message.
 */
package com.dorlara.duokala.http.response;

/**
 * 服务器返回的带数据的响应
 */
public class HttpResponse<T> extends BaseResponse{

    public T data;

}
