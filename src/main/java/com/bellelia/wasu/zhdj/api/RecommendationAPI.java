/*
 * Fetches recommendation lists, routes and details. All three service methods post to the same
 * path and differ only in body type and in the payload type FlatBody extracts. Each wrapper reads
 * a token and a timestamp and signs them together with the filter, which is also sent as the body.
 * It then runs the call on the IO scheduler, unwraps on the computation scheduler and delivers on
 * the Android main thread.
 */
package com.bellelia.wasu.zhdj.api;

import com.bellelia.wasu.zhdj.model.Recommendation;
import com.bellelia.wasu.zhdj.model.RecommendationListFilter;
import com.bellelia.wasu.zhdj.model.RecommendationRouteFilter;
import com.bellelia.wasu.zhdj.model.Route;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendationAPI {
    /**
     * Private and created once at class load, so the static wrappers are the usual way in.
     */
    private static RecommendationAPIService service = APIUtils.request(RecommendationAPIService.class);

    public interface RecommendationAPIService {
        @POST("app/service/prod/")
        Observable<Body<List<Recommendation>>> getClassicList(@Query("time") String time,
                                                              @Query("token") String token,
                                                              @Query("sign") String sign,
                                                              @retrofit2.http.Body RecommendationListFilter filter);
        /**
         * Same path as getClassicList; only the RecommendationRouteFilter body and the List<Route>
         * response type set it apart.
         */
        @POST("app/service/prod/")
        Observable<Body<List<Route>>> getClassicRouteList(@Query("time") String time,
                                                          @Query("token") String token,
                                                          @Query("sign") String sign,
                                                          @retrofit2.http.Body RecommendationRouteFilter filter);

        /**
         * Shares RecommendationRouteFilter with getClassicRouteList, so the same filter object can
         * request either the route list or a single Recommendation.
         */
        @POST("app/service/prod/")
        Observable<Body<Recommendation>> getClassicDetail(@Query("time") String time,
                                               @Query("token") String token,
                                               @Query("sign") String sign,
                                               @retrofit2.http.Body RecommendationRouteFilter filter);
    }

    public static Observable<List<Recommendation>> getClassicList(RecommendationListFilter filter) {
        String token = APIUtils.getDefaultToken();
        String timestamp = APIUtils.getTime();
        // The sign is computed here as a String from the current filter, so changes made to the
        // filter after this line are sent in the body but not reflected in the sign.
        String sign = APIUtils.getSign(timestamp, token, filter);

        return service.getClassicList(timestamp, token, sign, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<List<Recommendation>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Recommendation> getClassicDetail(RecommendationRouteFilter filter) {
        String token = APIUtils.getDefaultToken();
        String timestamp = APIUtils.getTime();
        String sign = APIUtils.getSign(timestamp, token, filter);

        return service.getClassicDetail(timestamp, token, sign, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<Recommendation>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<Route>> getClassicRouteList(RecommendationRouteFilter filter) {
        // Uses the no-argument token form, like the other two wrappers in this file.
        String token = APIUtils.getDefaultToken();
        String timestamp = APIUtils.getTime();
        String sign = APIUtils.getSign(timestamp, token, filter);

        return service.getClassicRouteList(timestamp, token, sign, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<List<Route>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
