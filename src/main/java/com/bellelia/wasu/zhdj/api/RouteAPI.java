/*
 * Wraps the route and promotion endpoints in RxJava Observables built on a Retrofit service
 * interface. Each public static method builds a request body and gets a token and a time from
 * APIUtils. It signs the time, token and body together, then sends all three as query parameters
 * alongside the body. Each stream subscribes on the IO scheduler and unwraps the Body envelope on
 * the computation scheduler through APIUtils.FlatBody. Most methods then deliver on the Android
 * main thread, and all of them share one static service instance created when the class loads.
 */
package com.bellelia.wasu.zhdj.api;

import com.bellelia.wasu.zhdj.model.Order;
import com.bellelia.wasu.zhdj.model.ProductDate;
import com.bellelia.wasu.zhdj.model.ProductDateFilter;
import com.bellelia.wasu.zhdj.model.Promotion;
import com.bellelia.wasu.zhdj.model.Route;
import com.bellelia.wasu.zhdj.model.RouteDateItem;
import com.bellelia.wasu.zhdj.model.RouteListFilter;
import com.bellelia.wasu.zhdj.model.RouteOrder;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线路相关API
 */
public class RouteAPI {
    /**
     * Seven of the nine endpoints in RouteAPIService post to this path, so they differ only in
     * body type and response type.
     */
    public static final String ABSOLUTE_URL = "app/service//";
    public static final String URL_GET_ROUTE_ITEMS_BY_ID_AND_DATE = "app/service//";
    /**
     * Saving an order and fetching one through URL_GET_ORDER use the same path string, with a
     * RouteOrder body for saving and a map for fetching.
     */
    public static final String URL_SAVE_ROUTE = "app/service/personal/order/";
    public static final String URL_GET_ORDER = "app/service/personal/order/";
    /**
     * Created once at class load by APIUtils.request and shared by every wrapper below.
     */
    public static RouteAPIService service = APIUtils.request(RouteAPIService.class);

    /**
     * The filter object is both signed and sent as the body, so it must not change between getSign
     * and the service call.
     */
    public static Observable<List<Route>> getRouteList(RouteListFilter filter) {
        String token = APIUtils.getDefaultToken();
        String time = APIUtils.getTime();
        String sign = APIUtils.getSign(time, token, filter);
        // subscribeOn(io) runs the HTTP call off the main thread, FlatBody turns Body<List<Route>>
        // into List<Route> on the computation scheduler, and observeOn(mainThread) lets
        // subscribers update views directly.
        return service.getRouteList(time, token, sign, filter).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Puts the id in a one-entry map under routeId, signs that map and emits the Route; with no
     * final observeOn the Route arrives on a computation thread, so callers that touch views must
     * switch threads themselves.
     */
    public static Observable<Route> getRouteDetail(long id) {
        HashMap<String, Long> body = new HashMap<>();
        body.put("routeId", id);
        String token = APIUtils.getDefaultToken();
        String time = APIUtils.getTime();
        String sign = APIUtils.getSign(time, token, body);
        return service.getRouteDetail(time, token, sign, body).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<>());
    }

    public static Observable<List<ProductDate>> getRouteDates(ProductDateFilter filter) {
        // Clearing num before getSign keeps the signature and the sent body identical; because the
        // same object is modified, the caller's filter loses its num too.
        filter.setNum(null);//请求中不带num
        String token = APIUtils.getDefaultToken();
        String time = APIUtils.getTime();
        String sign = APIUtils.getSign(time, token, filter);
        return service.getRouteDates(time, token, sign, filter).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a copy carrying only routeId, startDate and a fixed num of 15, so a caller's num of 30
     * still sends 15, its other fields are dropped and its own num stays as it was.
     */
    public static Observable<List<ProductDate>> getRouteDatesN(ProductDateFilter filter) {
        //新建filter，不改动调用方传入的filter。
        ProductDateFilter newFilter = new ProductDateFilter();
        newFilter.setRouteId(filter.getRouteId());
        newFilter.setStartDate(filter.getStartDate());
        newFilter.setNum(15);
        String token = APIUtils.getDefaultToken();
        String time = APIUtils.getTime();
        String sign = APIUtils.getSign(time, token, newFilter);
        return service.getRouteDatesN(time, token, sign, newFilter).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Signs an empty map, so the sign is computed over time, token and the same empty body that is
     * sent.
     */
    public static Observable<List<Promotion>> getPromotionList() {
        HashMap<String, String> params = new HashMap<>();
        String token = APIUtils.getDefaultToken();
        String time = APIUtils.getTime();
        String sign = APIUtils.getSign(time, token, params);
        return service.getPromotionList(time, token, sign, params).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both ids go in as strings, e.g. promotionId 7 and routeId 12 give {seckillId=7, routeId=12},
     * which is signed and sent as is.
     */
    public static Observable<Promotion> getPromotionDetail(long promotionId, long routeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("seckillId", String.valueOf(promotionId));
        params.put("routeId", String.valueOf(routeId));
        String token = APIUtils.getDefaultToken();
        String time = APIUtils.getTime();
        String sign = APIUtils.getSign(time, token, params);
        return service.getPromotionDetail(time, token, sign, params).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Each signed method passes time, token and sign as query parameters and the filter or map as
     * the request body, and the reply comes wrapped in Body<...> for FlatBody to unwrap.
     */
    public interface RouteAPIService {
        @POST(ABSOLUTE_URL)
        Observable<Body<List<Route>>> getRouteList(@Query("time") String time, @Query("token") String token, @Query("sign") String sign, @retrofit2.http.Body RouteListFilter filter);

        @POST(ABSOLUTE_URL)
        Observable<Body<Route>> getRouteDetail(@Query("time") String time, @Query("token") String token, @Query("sign") String sign, @retrofit2.http.Body HashMap body);

        @POST(ABSOLUTE_URL)
        Observable<Body<List<ProductDate>>> getRouteDates(@Query("time") String time, @Query("token") String token, @Query("sign") String sign, @retrofit2.http.Body ProductDateFilter body);

        @POST(ABSOLUTE_URL)
        Observable<Body<List<ProductDate>>> getRouteDatesN(@Query("time") String time, @Query("token") String token, @Query("sign") String sign, @retrofit2.http.Body ProductDateFilter body);

        /**
         * Unlike the wrapped methods, this and the two order methods below take only a body, with
         * no time, token or sign query parameters.
         */
        @POST(ABSOLUTE_URL)
        Observable<Body<List<RouteDateItem>>> getRouteItemsByIdAndDate(@retrofit2.http.Body HashMap body);

        @POST(ABSOLUTE_URL)
        Observable<Body<List<Promotion>>> getPromotionList(@Query("time") String time, @Query("token") String token, @Query("sign") String sign, @retrofit2.http.Body HashMap body);

        @POST(ABSOLUTE_URL)
        Observable<Body<Promotion>> getPromotionDetail(@Query("time") String time, @Query("token") String token, @Query("sign") String sign, @retrofit2.http.Body HashMap body);

        /**
         * Replies with an Order, while getRouteOrder posts a map to the same path string and
         * replies with a RouteOrder.
         */
        @POST(URL_SAVE_ROUTE)
        Observable<Body<Order>> saveRouteOrder(@retrofit2.http.Body RouteOrder body);

        @POST(URL_GET_ORDER)
        Observable<Body<RouteOrder>> getRouteOrder(@retrofit2.http.Body HashMap body);
    }
}
