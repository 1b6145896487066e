/*
 * Fetches Port, Carousel, ServerTime, Version, EaseUserInfo and IdxSet data and posts a FavorType,
 * through a private Retrofit service reached only by the static methods here. Each signed wrapper
 * reads a token, then a timestamp, and derives a sign from both plus the body or null. The three
 * are sent as query parameters; getServerTime sends none. Results travel from the IO scheduler
 * through APIUtils.FlatBody on the computation scheduler. Every wrapper except getPort then
 * switches back to the Android main thread before delivery.
 */
package com.bellelia.wasu.zhdj.api;

import com.bellelia.wasu.zhdj.model.Carousel;
import com.bellelia.wasu.zhdj.model.EaseUserInfo;
import com.bellelia.wasu.zhdj.model.FavorType;
import com.bellelia.wasu.zhdj.model.IdxSet;
import com.bellelia.wasu.zhdj.model.Port;
import com.bellelia.wasu.zhdj.model.ServerTime;
import com.bellelia.wasu.zhdj.model.Version;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OtherAPI {

    public static final String URL_GET_SERVER_TIME = "";
    /**
     * Private and built once at class load; the interface is private too, so the wrappers below
     * are the only entry points.
     */
    private static OtherService service = APIUtils.request(OtherService.class);



    private interface OtherService {

        @POST("")
        Observable<Body<List<Port>>> getPort(@Query("time") String time,
                                             @Query("token") String token,
                                             @Query("sign") String sign);

        @POST("")
        Observable<Body<List<Carousel>>> getCarousel(@Query("time") String time,
                                                     @Query("token") String token,
                                                     @Query("sign") String sign);

        /**
         * Takes no query parameters, so server time is requested without a token or sign.
         */
        @POST(URL_GET_SERVER_TIME)
        Observable<Body<ServerTime>> getServerTime();

        @POST("app/service/version")
        Observable<Body<Version>> getVersion(@Query("time") String time,
                                             @Query("token") String token,
                                             @Query("sign") String sign);

        @POST("")
        Observable<Body<Object>> addToFavor(@Query("time") String time,
                                            @Query("token") String token,
                                            @Query("sign") String sign,
                                            @retrofit2.http.Body FavorType favorType);

        @POST("")
        Observable<Body<EaseUserInfo>> getEaseUserInfo(@Query("time") String time,
                                                       @Query("token") String token,
                                                       @Query("sign") String sign,
                                                       @retrofit2.http.Body HashMap<String, String> chatId);

        @POST("")
        Observable<Body<IdxSet>> getIdxSet(@Query("time") String time,
                                            @Query("token") String token,
                                            @Query("sign") String sign);
    }

    public static Observable<List<Port>> getPort() {

        // getPort, getCarousel, getVersion and getIdxSet read the token with the true argument,
        // while addToFavor and getEaseUserInfo use the no-argument form.
        String token = APIUtils.getDefaultToken(true);
        String timestamp = APIUtils.getTime();
        String sign = APIUtils.getSign(timestamp, token, null);

        // No main-thread observeOn follows, so subscribers receive the Port list on a computation
        // thread and must switch threads themselves before touching views.
        return service.getPort(timestamp ,token, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<List<Port>>());
    }
    public static Observable<List<Carousel>> getCarousel() {

        String token = APIUtils.getDefaultToken(true);
        String timestamp = APIUtils.getTime();
        String sign = APIUtils.getSign(timestamp, token, null);

        return service.getCarousel(timestamp, token, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<List<Carousel>>())
                .observeOn(AndroidSchedulers.mainThread());
    }



  public static Observable<ServerTime> getServerTime() {
        // The only wrapper with no token, timestamp or sign, matching the parameterless interface
        // method.
        return service.getServerTime()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody())
                .observeOn(AndroidSchedulers.mainThread());

    }


    public static Observable<Version> getVersion() {

        String token = APIUtils.getDefaultToken(true);
        String timestamp = APIUtils.getTime();
        String sign = APIUtils.getSign(timestamp, token, null);

        return service.getVersion(timestamp, token, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<Version>())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The payload is declared as Object, so callers get whatever FlatBody yields without a
     * specific type.
     */
    public static Observable<Object> addToFavor(FavorType favorType) {

        String token = APIUtils.getDefaultToken();
        String timestamp = APIUtils.getTime();
        String sign = APIUtils.getSign(timestamp, token, favorType);

        return service.addToFavor(timestamp, token, sign, favorType)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<Object>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<EaseUserInfo> getEaseUserInfo(String easeId) {
        // The id is wrapped in a one-entry map under the key chatId, and that same map is both
        // signed and sent as the body; for example easeId "u42" gives {chatId=u42}.
        HashMap<String, String> body = new HashMap<>();
        body.put("chatId", easeId);
        String token = APIUtils.getDefaultToken();
        String timestamp = APIUtils.getTime();
        String sign = APIUtils.getSign(timestamp, token, body);

        return service.getEaseUserInfo(timestamp, token, sign, body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<EaseUserInfo>())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<IdxSet> getIdxSet() {
        // Signed with a null body, like getPort, getCarousel and getVersion, because the request
        // carries only query parameters.
        String token = APIUtils.getDefaultToken(true);
        String timestamp = APIUtils.getTime();
        String sign = APIUtils.getSign(timestamp, token, null);

        return service.getIdxSet(timestamp, token, sign)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .flatMap(new APIUtils.FlatBody<IdxSet>())
            .observeOn(AndroidSchedulers.mainThread());
    }
}
