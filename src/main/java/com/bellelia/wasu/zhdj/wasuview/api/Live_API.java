/*
 * Fetches the live list from a remote service over Retrofit and OkHttp and delivers it to RxJava
 * subscribers on the Android main thread. A static Retrofit built in a holder class creates the
 * LiveService proxy once, when the class is initialized. getLiveList runs the call on the io
 * scheduler and passes each result through LiveFlatBody, which VersionAPI also uses.
 */
package com.bellelia.wasu.zhdj.wasuview.api;

import com.bellelia.wasu.zhdj.api.FakeInterceptor;
import com.bellelia.wasu.zhdj.api.MyGsonConverterFactory;
import com.bellelia.wasu.zhdj.api.QueryInterceptor;
import com.bellelia.wasu.zhdj.wasuview.wasubean.LiveBean;

import java.util.List;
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

public class Live_API {
    /**
     * Created during class initialization, which is also when the holder class is loaded and its
     * Retrofit is built.
     */
    private static LiveService liveService = request(LiveService.class);

    private interface LiveService {
        @POST("vod/jiuling/increment/type/live")
        Observable<List<LiveBean>> getLiveList();
    }

    //holder模式
    private static class LiveRetrofitHolder {
        /**
         * Application interceptors run in the order they were added. QueryInterceptor runs first,
         * then body-level logging records the request it passes on and the response coming back
         * from FakeInterceptor. Connecting times out after 15 seconds and reading after 20
         * seconds.
         */
        private static final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://napi.media.example/")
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
        return LiveRetrofitHolder.retrofit.create(clazz);
    }

    public static Observable<List<LiveBean>> getLiveList(){
        return liveService.getLiveList().subscribeOn(Schedulers.io())
                .flatMap(new LiveFlatBody())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Turns one value into an Observable that emits it once and completes, so flatMap passes each
     * response on unchanged.
     */
    static class LiveFlatBody<T> implements Func1<T, Observable<T>> {

        @Override
        public Observable<T> call(final T body) {
            return Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    subscriber.onNext(body);
                    subscriber.onCompleted();
                }
            });
        }
    }
}
