package com.bellelia.wasu.zhdj.api;

import android.util.Log;

import com.bellelia.wasu.zhdj.utils.GsonUtil;
import com.bellelia.wasu.zhdj.utils.Util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Shared Retrofit client of the main API, the Body unwrapping and the subscriber every screen
 * uses, plus the time/token/sign values of the older signed calls.
 */
public class APIUtils {
    private static final String TAG = "APIUtils";

    public static final String BASE_URL = "http://dj-api.example/api/";

    /**
     * The code a Body carries on success.
     */
    public static final int CODE_SUCCESS = 200;

    //holder模式
    private static class RetrofitHolder {
        /**
         * Built on first access to the holder, with the same interceptor order as Live_API:
         * query first, then logging, then FakeInterceptor last.
         */
        private static final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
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

    /**
     * Each call returns a new proxy; all proxies share one Retrofit and one OkHttp client.
     */
    public static <T> T request(Class<T> clazz) {
        return RetrofitHolder.retrofit.create(clazz);
    }

    /**
     * Current time in milliseconds, as text, for the time query parameter.
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * MD5 over time, token and the JSON of params (nothing when params is null), so the sign
     * covers exactly what is sent.
     */
    public static String getSign(String time, String token, Object params) {
        String json = params == null ? "" : GsonUtil.toJsonString(params);
        return Util.getMD5Str(time + token + json);
    }

    public static String getDefaultToken() {
        return getDefaultToken(false);
    }

    /**
     * The stored token, "" when none is stored. allowGuest marks the public calls that may go out
     * before login; they get the same value, "" standing for the guest.
     */
    public static String getDefaultToken(boolean allowGuest) {
        String token = PreferManager.getInstance().getToken();
        return token == null ? "" : token;
    }

    /**
     * Stores the token in PreferManager, where QueryInterceptor reads it.
     */
    public static void setToken(String token) {
        PreferManager.getInstance().setToken(token == null ? "" : token);
    }

    public static void clearToken() {
        PreferManager.getInstance().setToken("");
    }

    /**
     * The error a Body with a code other than 200 becomes. Its message is the server's msg.
     */
    public static class ApiException extends RuntimeException {
        private final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Unwraps a Body: code 200 emits data (also when it is null), anything else, or no Body at
     * all, fails with an ApiException carrying msg.
     */
    public static class FlatBody<T> implements Func1<Body<T>, Observable<T>> {

        @Override
        public Observable<T> call(Body<T> body) {
            if (body == null) {
                return Observable.error(new ApiException(-1, null));
            }
            if (body.getCode() == CODE_SUCCESS) {
                return Observable.just(body.getData());
            }
            return Observable.error(new ApiException(body.getCode(), body.getMsg()));
        }
    }

    /**
     * The subscriber the screens use: onNext calls success, onError calls error with a readable
     * message, onCompleted does nothing.
     */
    public static abstract class Result<T> extends Subscriber<T> {
        public static final String MSG_NETWORK = "网络连接失败，请检查网络";
        public static final String MSG_DATA = "数据错误";
        public static final String MSG_REQUEST = "请求失败";

        public abstract void error(String msg);

        public abstract void success(T body);

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Log.e(TAG, "request failed", e);
            error(messageOf(e));
        }

        @Override
        public void onNext(T t) {
            success(t);
        }

        private static String messageOf(Throwable e) {
            if (e instanceof ApiException) {
                String msg = e.getMessage();
                if (msg == null || msg.isEmpty()) {
                    return MSG_REQUEST + "(" + ((ApiException) e).getCode() + ")";
                }
                return msg;
            }
            if (e instanceof IOException) {
                return MSG_NETWORK;
            }
            return MSG_DATA;
        }
    }
}
