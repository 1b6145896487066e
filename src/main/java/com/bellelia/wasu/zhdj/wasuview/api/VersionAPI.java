/*
 * Fetches app version data from a second Retrofit service that is built the same way as in
 * Live_API but has its own holder and host. getVersionBody posts with no body and passes the
 * VersionBean through Live_API.LiveFlatBody unchanged. getVersionBodyByNewMethod posts a map and
 * hands the Body<VersionBean> reply to APIUtils.FlatBody, returning the result as a VersionBean
 * stream. Both methods run the call on the io scheduler and deliver on the main thread.
 */
package com.bellelia.wasu.zhdj.wasuview.api;

import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.api.Body;
import com.bellelia.wasu.zhdj.api.FakeInterceptor;
import com.bellelia.wasu.zhdj.api.MyGsonConverterFactory;
import com.bellelia.wasu.zhdj.api.QueryInterceptor;
import com.bellelia.wasu.zhdj.wasuview.wasubean.VersionBean;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VersionAPI {
    /**
     * Built once at class initialization from the holder's Retrofit, and both public methods share
     * it.
     */
    private static VersionAPIService service = request(VersionAPIService.class);

    private interface VersionAPIService {
        @POST("fileService/app/wasuDown.html")
        Observable<VersionBean> getVersionBody();

        @POST("api/softwareVersion/list")
        Observable<Body<VersionBean>> getVersionBodyByNewMethod(@retrofit2.http.Body HashMap body);
    }

    //holder模式
    private static class VersionAPIRetrofitHolder {
        private static final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://djapi.media.example/")
                .client(new OkHttpClient.Builder()
                        .addInterceptor(new QueryInterceptor())
                        .addInterceptor(new HttpLoggingInterceptor()
                                .setLevel(HttpLoggingInterceptor.Level.BODY))
                        .readTimeout(20, TimeUnit.SECONDS)
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .addInterceptor(new FakeInterceptor(true))
                        .build())
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static <T> T request(Class<T> clazz) {
        return VersionAPIRetrofitHolder.retrofit.create(clazz);
    }


    public static Observable<VersionBean> getVersionBodyByNewMethod() {
        // Each call builds a new map whose only entry is type set to apk.
        HashMap body = new HashMap();
        body.put("type", "apk");
        return service.getVersionBodyByNewMethod(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<VersionBean> getVersionBody() {
        return service.getVersionBody().subscribeOn(Schedulers.io())
                .flatMap(new Live_API.LiveFlatBody())
                .observeOn(AndroidSchedulers.mainThread());
    }

    static class VersionAPIFlatBody<T> implements Func1<T, Observable<T>> {

        @Override
        public Observable<T> call(final T body) {
            return Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    subscriber.onNext(body);
                }
            });
        }
    }

}
