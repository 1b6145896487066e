package com.bellelia.wasu.zhdj.api;

import com.bellelia.wasu.zhdj.model.User;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户相关API (the older signed family: time, token and sign go in the query).
 */
public class UserAPI {
    public static final String URL_LOGIN = "app/service/user/login";

    /**
     * Built once when the class loads and shared by every call.
     */
    public static UserAPIService service = APIUtils.request(UserAPIService.class);

    public interface UserAPIService {
        @POST(URL_LOGIN)
        Observable<Body<User>> login(@Query("time") String time,
                                     @Query("token") String token,
                                     @Query("sign") String sign,
                                     @retrofit2.http.Body User.LoginBody loginBody);
    }

    /**
     * Login is made before a user token exists, so it may go out with the guest token. The sign
     * covers the same time, token and body that are sent.
     */
    public static Observable<User> login(User.LoginBody loginBody) {
        String token = APIUtils.getDefaultToken(true);
        String timestamp = APIUtils.getTime();
        String sign = APIUtils.getSign(timestamp, token, loginBody);

        return service.login(timestamp, token, sign, loginBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new APIUtils.FlatBody<User>())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
