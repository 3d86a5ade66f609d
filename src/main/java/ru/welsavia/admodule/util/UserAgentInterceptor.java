/*
 * Sets a fixed User-Agent header on every OkHttp request that passes through the chain, replacing
 * any header of that name already present.
 */
package ru.welsavia.admodule.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A null or empty value forwards the request unchanged instead of sending an empty header.
        if (userAgent != null && !userAgent.isEmpty()) {
            Request originalRequest = chain.request();
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .header("User-Agent", userAgent)
                    .build();
            return chain.proceed(requestWithUserAgent);
        } else {
            return chain.proceed(chain.request());
        }
    }
}
