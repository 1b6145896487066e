/*
 * Runs on every OkHttp request to attach stored cookies and a language header, to append the
 * stored token as the accessToken query parameter when it is missing, and to capture cookies from
 * the response. Cookies and the token are read and written through PreferManager's shared
 * instance, so the interceptor and the rest of the app see the same values.
 */
package com.bellelia.wasu.zhdj.api;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class QueryInterceptor implements Interceptor {
	private final static String TAG = "QueryInterceptor";

	private static final Charset UTF8 = Charset.forName("UTF-8");

	@Override
	public Response intercept (Chain chain) throws IOException {
		Log.d(TAG, "intercept: ");
        Request.Builder requestBuilder = chain.request().newBuilder();
        // Observable.just delivers synchronously on subscribe, so both headers are on the builder
        // before the URL is changed; addHeader appends, leaving any Cookie header the request
        // already had.
        Observable.just(PreferManager.getInstance().getCookies())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        requestBuilder.addHeader("Cookie",s);
                        requestBuilder.addHeader("Accept-Language", "zh-CN,zh;q=0.8");
                    }
                });
        HttpUrl url = chain.request().url();

        // Requests that already carry accessToken keep it, and the two fixed addresses (the
        // download page and the authorize call) are sent without one.
        if (chain.request().url().queryParameter("accessToken") == null) {
            //下载地址与用户登陆地址不加token
            if (!chain.request().url().toString().equals("http://dj-api.example/fileService/app/appDown.html") &&
                    !chain.request().url().toString().equals("http://dj-api.example/api/user/authorize")) {
                url = chain.request().url().newBuilder()
                        .addQueryParameter("accessToken",PreferManager.getInstance().getToken())
                        .build();
            }
        }
        Response response = null;
        if (url != null) {
            // the access token is left out of the log
            Log.i("buildUrl", "===>" + url.newBuilder().removeAllQueryParameters("accessToken").build());
            // The rebuilt URL replaces the original on the builder that already holds the added
            // headers.
            response = chain.proceed(requestBuilder.url(url).build());
        } else {
            response = chain.proceed(requestBuilder.build());
        }

        if (!response.headers("Set-Cookie").isEmpty()) {
            // Keeps only the part of each Set-Cookie line before its first semicolon and joins the
            // parts with semicolons; for example "a=1; Path=/" and "b=2; HttpOnly" become
            // "a=1;b=2;", which replaces all previously stored cookies.
            final StringBuffer cookieBuffer = new StringBuffer();
            Observable.from(response.headers("Set-Cookie"))
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            String[] cookieArray = s.split(";");
                            return cookieArray[0];
                        }
                    })
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            cookieBuffer.append(s).append(";");
                        }
                    });
            PreferManager.getInstance().setCookies(cookieBuffer.toString());
        }
        return response;

	}
}
