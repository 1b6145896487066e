package com.bellelia.wasu.zhdj.wasuview.api;

import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.api.Body;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_UserLoginResult;

import java.util.HashMap;

import retrofit2.http.POST;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Login against the main API. The request runs on the io scheduler, the Body envelope is
 * unwrapped through APIUtils.FlatBody and the result is delivered on the main thread.
 */
public class WASU_UserApi {
    /**
     * Created once when the class loads; the path resolves against APIUtils' base URL.
     */
    private static final UserService service = APIUtils.request(UserService.class);

    /**
     * The credentials go in the JSON body. user/authorize is the URL QueryInterceptor leaves
     * without an accessToken.
     */
    public static Observable<WASU_UserLoginResult> login(String loginName, String password) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("loginName", loginName);
        body.put("password", password);
        return service
                .login(body)
                .subscribeOn(Schedulers.io())
                .flatMap(new APIUtils.FlatBody<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private interface UserService {
        @POST("user/authorize")
        Observable<Body<WASU_UserLoginResult>> login(@retrofit2.http.Body HashMap body);
    }
}
