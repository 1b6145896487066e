package com.bellelia.wasu.zhdj.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server setting of every client, added last. When enabled and the Java system property
 * "zhdj.server" holds a URL (e.g. http://127.0.0.1:18080), each request goes to that server
 * instead: scheme, host and port are replaced, path and query are kept. With the property unset,
 * requests go where the code names. The property is read on every request, so it may be set
 * after the clients were built.
 */
public class FakeInterceptor implements Interceptor {
    public static final String PROPERTY_SERVER = "zhdj.server";

    private final boolean enabled;

    public FakeInterceptor(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(PROPERTY_SERVER);
        if (!enabled || server == null || server.trim().isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl target = HttpUrl.parse(server.trim());
        if (target == null) {
            throw new IOException(PROPERTY_SERVER + " is not an http(s) URL: " + server);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
