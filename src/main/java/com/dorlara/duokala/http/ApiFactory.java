/*
 * Builds a fresh OkHttp client and Retrofit instance on every call; nothing is cached between
 * calls. Every client shares the same timeouts and the static header interceptor, uses Gson for
 * bodies and returns RxJava 2 types. The cache-time variant adds one more interceptor, after the
 * header one, that sets Cache-Control on each request.
 */
package com.dorlara.duokala.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit请求工厂
 * The base URL is the system property "duokala.host" when set (it must end with "/"), otherwise
 * HttpConstant.HOST. Every request carries the static fields below as the headers token,
 * version_name and version_code, read when the request is sent.
 */
public class ApiFactory {

    /**
     * These are static and read when each request is sent, so a value set after a Retrofit was
     * built still applies to its later calls, and it is shared by all instances.
     */
    public static String apiToken;
    public static String versionName;
    public static String versionCode;

    public ApiFactory() {
    }

    public Retrofit getRetrofitInstance() {
        return createRetrofit(createClientBuilder().build());
    }

    /**
     * @param cacheTime 缓存时间(秒)，作为请求头 Cache-Control: max-age 发送
     */
    public Retrofit getRetrofitInstance(long cacheTime) {
        // Registered after headerInterceptor, so it receives the request with the common headers
        // already set. header() replaces any Cache-Control the service method declared; for
        // example, cacheTime 60 sends "max-age=60".
        OkHttpClient client = createClientBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Cache-Control", "max-age=" + cacheTime)
                        .build()))
                .build();
        return createRetrofit(client);
    }

    private OkHttpClient.Builder createClientBuilder() {
        // Connecting uses HTTP_CONNECT_TIMEOUT, while reading and writing share conn_timeout; all
        // three are in milliseconds.
        return new OkHttpClient.Builder()
                .connectTimeout(HttpConstant.HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(HttpConstant.conn_timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(HttpConstant.conn_timeout, TimeUnit.MILLISECONDS)
                .addInterceptor(headerInterceptor);
    }

    private Retrofit createRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("duokala.host", HttpConstant.HOST))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 公共请求头，null 按空串发送
     */
    private static final Interceptor headerInterceptor = chain -> {
        // header() replaces rather than appends, so a token header declared on a service method is
        // overwritten by apiToken.
        Request request = chain.request().newBuilder()
                .header("token", apiToken == null ? "" : apiToken)
                .header("version_name", versionName == null ? "" : versionName)
                .header("version_code", versionCode == null ? "" : versionCode)
                .build();
        return chain.proceed(request);
    };
}
