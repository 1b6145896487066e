/*
 * Wraps the ticket endpoints in RxJava Observables over a Retrofit service, in the same pattern as
 * the route wrappers. Each method gets a token and a time from APIUtils, signs them with the
 * request body, and posts time, token and sign as query parameters with the body. The call runs on
 * the IO scheduler, and APIUtils.FlatBody unwraps the Body envelope on the computation scheduler.
 */
package com.bellelia.wasu.zhdj.api;

import com.bellelia.wasu.zhdj.model.Order;
import com.bellelia.wasu.zhdj.model.ProductDate;
import com.bellelia.wasu.zhdj.model.ProductDateFilter;
import com.bellelia.wasu.zhdj.model.Ticket;
import com.bellelia.wasu.zhdj.model.TicketDateItem;
import com.bellelia.wasu.zhdj.model.TicketListFilter;
import com.bellelia.wasu.zhdj.model.TicketsOrder;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TicketAPI {
    /**
     * The interface appends "service/" to this prefix, so the four signed ticket endpoints all
     * post to one path.
     */
    public static final String ABSOLUTE_URL = "app/";

    /**
     * Used only by getDateItemsByIdAndDate in TicketAPIService.
     */
    public static final String URL_GET_ROUTE_ITEMS_BY_ID_AND_DATE = "app/service/prod/";
    /**
     * Saving and fetching ticket orders share this path string, differing only in body and
     * response type.
     */
    public static final String URL_SAVE_ROUTE = "app/service/personal//";
    public static final String URL_GET_ORDER = "app/service/personal//";
    /**
     * Built once at class load via APIUtils.request and used by every wrapper below.
     */
    public static TicketAPIService service = APIUtils.request(TicketAPIService.class);


    /**
     * The filter is signed and then sent unchanged as the body, and the ticket list is delivered
     * on the main thread.
     */
    public static Observable<List<Ticket>> getTicketList(TicketListFilter request) {
        String token = APIUtils.getDefaultToken();
        String time = APIUtils.getTime();
        String sign = APIUtils.getSign(time, token, request);
        return service.getTicketList(time, token, sign, request).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Puts the id under ticketId and signs that map; with no final observeOn, the Ticket is
     * emitted on a computation thread.
     */
    public static Observable<Ticket> getTicketDetail(long id) {
        HashMap<String, Long> body = new HashMap<>();
        body.put("ticketId", id);
        String token = APIUtils.getDefaultToken();
        String time = APIUtils.getTime();
        String sign = APIUtils.getSign(time, token, body);
        return service.getTicketDetail(time, token, sign, body).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<>());
    }

    public static Observable<List<ProductDate>> getTicketDates(ProductDateFilter filter) {
        // Clearing num before getSign makes the signature and body match, and it also changes the
        // caller's filter, since the same object is modified.
        filter.setNum(null);//请求中不带num
        String token = APIUtils.getDefaultToken();
        String time = APIUtils.getTime();
        String sign = APIUtils.getSign(time, token, filter);
        return service.getTicketDates(time, token, sign, filter).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a fresh filter with ticketId, startDate and num 15, so a caller's filter with num 30
     * still sends 15 and its other fields are not sent.
     */
    public static Observable<List<ProductDate>> getTicketDatesN(ProductDateFilter filter) {
        //新建filter，不改动调用方传入的filter。
        ProductDateFilter newFilter = new ProductDateFilter();
        newFilter.setTicketId(filter.getTicketId());
        newFilter.setStartDate(filter.getStartDate());
        newFilter.setNum(15);
        String token = APIUtils.getDefaultToken();
        String time = APIUtils.getTime();
        String sign = APIUtils.getSign(time, token, newFilter);
        return service.getTicketDatesN(time, token, sign, newFilter).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public interface TicketAPIService {

        /**
         * ABSOLUTE_URL + "service/" is a compile-time constant, which Java annotation values
         * require.
         */
        @POST(ABSOLUTE_URL + "service/")
        Observable<Body<List<Ticket>>> getTicketList(@Query("time") String time, @Query("token") String token, @Query("sign") String sign, @retrofit2.http.Body TicketListFilter filter);

        @POST(ABSOLUTE_URL + "service/")
        Observable<Body<Ticket>> getTicketDetail(@Query("time") String time, @Query("token") String token, @Query("sign") String sign, @retrofit2.http.Body HashMap body);

        @POST(ABSOLUTE_URL + "service/")
        Observable<Body<List<ProductDate>>> getTicketDates(@Query("time") String time, @Query("token") String token, @Query("sign") String sign, @retrofit2.http.Body ProductDateFilter body);

        @POST(ABSOLUTE_URL + "service/")
        Observable<Body<List<ProductDate>>> getTicketDatesN(@Query("time") String time, @Query("token") String token, @Query("sign") String sign, @retrofit2.http.Body ProductDateFilter body);

        /**
         * This and the two order methods below send only a body, with no time, token or sign query
         * parameters.
         */
        @POST(URL_GET_ROUTE_ITEMS_BY_ID_AND_DATE)
        Observable<Body<List<TicketDateItem>>> getDateItemsByIdAndDate(@retrofit2.http.Body HashMap body);

        @POST(URL_SAVE_ROUTE)
        Observable<Body<Order>> saveTicketsOrder(@retrofit2.http.Body TicketsOrder body);

        @POST(URL_GET_ORDER)
        Observable<Body<TicketsOrder>> getTicketsOrder(@retrofit2.http.Body HashMap body);
    }
}
