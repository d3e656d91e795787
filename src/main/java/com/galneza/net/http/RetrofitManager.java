/*
 * Singleton that builds a Retrofit for one endpoint number from ApiConfig, sharing one
 * OkHttpClient with 10-second connect and read timeouts.
 */
package com.galneza.net.http;

import com.galneza.net.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    private static final RetrofitManager INSTANCE = new RetrofitManager();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param type 接口地址的编号（见 ApiConfig），以它所在的服务器为 baseUrl
     */
    public Retrofit getRetrofit(int type) {
        // A new Retrofit is built on each call, so URLs set later take effect. Resolving "/" keeps
        // only scheme, host and port, e.g. an init URL whose path is /init becomes the root of the
        // same host and port. HttpUrl.get throws if the stored URL is not http or https.
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.get(ApiConfig.getInstance().getUrl(type)).resolve("/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
