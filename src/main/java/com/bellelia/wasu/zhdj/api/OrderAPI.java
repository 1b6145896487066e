/*
 * Order and notice requests go through a Retrofit service built once by APIUtils.request. Each
 * public wrapper reads a default token and a timestamp, derives a sign from them plus the request
 * body, and passes all three as query parameters. The returned Observable makes the call on the IO
 * scheduler and reduces the Body<T> envelope to T through APIUtils.FlatBody. It then hands results
 * to the Android main thread. cancelOrder and the JsonObject getOrderList overload have no wrapper
 * here and take no time, token or sign parameters.
 */
package com.bellelia.wasu.zhdj.api;

import com.google.gson.JsonObject;
import com.bellelia.wasu.zhdj.model.Notice;
import com.bellelia.wasu.zhdj.model.Order;
import com.bellelia.wasu.zhdj.model.PayOrderRequest;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderAPI {

    public static final String GET_ORDER_LIST = "";
    public static final String PAY_ORDER = "";
    public static final String CANCEL_ORDER = "";

    /**
     * Created when the class is first loaded and shared by every caller; it is public, so
     * endpoints without a wrapper are called on it directly.
     */
    public static OrderAPIService service = APIUtils.request(OrderAPIService.class);

    public interface OrderAPIService {

      @POST(PAY_ORDER)
      Observable<Body<String>> payOrder(@Query("time") String time,
                                        @Query("token") String token,
                                        @Query("sign") String sign,
                                        @retrofit2.http.Body PayOrderRequest payOrderRequest);

      @POST("")
      Observable<Body<Notice>> getNotice(@Query("time") String time,
                                                @Query("token") String token,
                                                @Query("sign") String sign);
        /**
         * Older overload that posts a raw JsonObject to the same path as the signed getOrderList
         * below, with no query parameters.
         */
        @Deprecated
        @POST(GET_ORDER_LIST)
        Observable<Body<List<Order>>> getOrderList(@retrofit2.http.Body JsonObject objectBody);

      @POST(CANCEL_ORDER)
      Observable<Body<String>> cancelOrder(@retrofit2.http.Body Order order);

      @POST(GET_ORDER_LIST)
      Observable<Body<List<Order>>> getOrderList(@Query("time") String time, @Query("token") String token,
                                                 @Query("sign") String sign, @retrofit2.http.Body HashMap<String, String> deviceCode);

      @POST("")
      Observable<Body<JsonObject>> pay(@retrofit2.http.Body HashMap<String, String> body);
    }


  public static Observable<String> payOrder(PayOrderRequest payOrderRequest) {
    String token = APIUtils.getDefaultToken();
    String timestamp = APIUtils.getTime();
    // The sign is derived from the timestamp and token read above together with the same body
    // object that is sent, so those two reads must come first.
    String sign = APIUtils.getSign(timestamp, token, payOrderRequest);

    // The HTTP call runs on the IO scheduler, FlatBody runs on the computation scheduler, and
    // subscribers receive the String payload on the main thread.
    return service.payOrder(timestamp, token, sign, payOrderRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.computation())
        .flatMap(new APIUtils.FlatBody<String>())
        .observeOn(AndroidSchedulers.mainThread());
  }


  public static Observable<Notice> getNotice() {
    String token = APIUtils.getDefaultToken();
    String timestamp = APIUtils.getTime();
    String sign = APIUtils.getSign(timestamp, token, null);

    // Unlike the other wrappers there is no computation hop, so FlatBody runs on the IO thread
    // before results move to the main thread; the sign gets null as its body part.
    return service.getNotice(timestamp, token, sign)
        .subscribeOn(Schedulers.io())
        .flatMap(new APIUtils.FlatBody<Notice>())
        .observeOn(AndroidSchedulers.mainThread());
  }


  public static Observable<List<Order>> getOrderList(HashMap<String, String> deviceCode) {
    String token = APIUtils.getDefaultToken();
    String timestamp = APIUtils.getTime();
    // deviceCode is passed to getSign and also sent as the request body, so both use the same map.
    String sign = APIUtils.getSign(timestamp, token, deviceCode);

    return service.getOrderList(timestamp, token, sign, deviceCode)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.computation())
        .flatMap(new APIUtils.FlatBody<List<Order>>())
        .observeOn(AndroidSchedulers.mainThread());
    }
}
