/*
 * Reply mirrors the JSON envelope, and Gson fills its package-private fields. The function
 * flatMapper returns fits Observable.flatMap.
 */
package com.galneza.net.http;

import rx.Observable;
import rx.functions.Func1;

/**
 * 服务器的返回为 {code, msg, data}：code 为 0 时取出 data，否则作为错误交给订阅者。
 */
public class ResponseHandler {

    public static class Reply<T> {
        int code;
        String msg;
        T data;
    }

    public static <T> Func1<Reply<T>, Observable<T>> flatMapper() {
        return new Func1<Reply<T>, Observable<T>>() {
            @Override
            public Observable<T> call(Reply<T> reply) {
                // The error text joins code and msg, e.g. code 5 with msg "bad sign" gives "5: bad
                // sign"; code 0 emits data even when it is null.
                if (reply.code != 0) {
                    return Observable.error(new RuntimeException(reply.code + ": " + reply.msg));
                }
                return Observable.just(reply.data);
            }
        };
    }
}
