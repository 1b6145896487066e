/*
 * Declares passenger endpoints as a public Retrofit service created once through APIUtils.request.
 * There are no wrapper methods, so callers invoke service directly, and none of these calls
 * carries time, token or sign query parameters. Add, edit and delete send a Passenger body.
 * Listing sends a map body, and the detail lookup sends a RouteOrder.
 */
package com.bellelia.wasu.zhdj.api;

import com.bellelia.wasu.zhdj.model.Passenger;
import com.bellelia.wasu.zhdj.model.RouteOrder;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.POST;

import rx.Observable;

public class PassengerAPI {
    public static final String URL_ADD_PASSENGER = "";
    public static final String URL_GET_ONE_PASSENGER = "";
    public static final String URL_DELETE_PASSENGER = "";
    public static final String URL_GET_ALL_PASSENGERS = "";
    public static final String URL_EDIT_PASSENGER = "";

    public static PassengerAPIService service = APIUtils.request(PassengerAPIService.class);

    public interface PassengerAPIService {
        @POST(URL_ADD_PASSENGER)
        Observable<Body<Passenger>> addPassenger(@retrofit2.http.Body Passenger passenger);

        @POST(URL_EDIT_PASSENGER)
        Observable<Body<Passenger>> editPassenger(@retrofit2.http.Body Passenger passenger);

        @POST(URL_DELETE_PASSENGER)
        Observable<Body<Object>> deletePassenger(@retrofit2.http.Body Passenger passenger);

        @POST(URL_GET_ALL_PASSENGERS)
        Observable<Body<List<Passenger>>> getAllPassengers(@retrofit2.http.Body HashMap<String, String> userCode);

        @POST(URL_GET_ONE_PASSENGER)
        Observable<Body<Passenger>> getOnePassengerDetail(@retrofit2.http.Body RouteOrder passengerCode);
    }
}
