/*
 * Retrofit contract for the init call: a form-encoded POST to a URL given on each call, carrying
 * eight string fields and answered by the code/msg/data reply wrapped around InitResult.
 */
package com.galneza.net.api;

import com.galneza.net.http.ResponseHandler;
import com.galneza.net.model.InitResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public interface InitService {
    @FormUrlEncoded
    @POST
    Observable<ResponseHandler.Reply<InitResult>> init(@Url String url, @Field("appid") String appId,
            @Field("device") String device, @Field("sign") String sign, @Field("login") String login,
            @Field("debug") String debug, @Field("sdkver") String sdkVersion, @Field("time") String time,
            @Field("agent") String agent);
}
