/*
 * Lazily creates one process-wide Retrofit instance that parses responses as VAST XML. Its OkHttp
 * client sets the User-Agent header through an interceptor and can optionally keep cookies across
 * launches in shared preferences.
 */
package ru.welsavia.admodule.api;

import android.content.Context;

import com.elbenia.ctc.data.api.ServerAddress;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import ru.welsavia.admodule.api.cookie.PersistentCookieJar;
import ru.welsavia.admodule.api.cookie.cache.SetCookieCache;
import ru.welsavia.admodule.api.cookie.persistence.SharedPrefsCookiePersistor;
import ru.welsavia.admodule.parse.RalteVioExtensionConverter;
import ru.welsavia.admodule.parse.Vast;
import ru.welsavia.admodule.util.UserAgentInterceptor;

public class RetrofitXmlClient {

    /**
     * Filled by the first getClient call and reused afterwards.
     */
    public static Retrofit retrofit = null;

    public static OkHttpClient createOkHttpClient(Context context, boolean useCookie, String userAgent) {
        // With cookies on, response cookies go to an in-memory set backed by the CookiePersistence
        // preferences file; otherwise no cookies are sent or stored.
        CookieJar cookieJar = useCookie ? new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context)) : CookieJar.NO_COOKIES;
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addInterceptor(new UserAgentInterceptor(userAgent))
                .build();

        return client;
    }

    public static Retrofit getClient(Context context, boolean useCookie, String userAgent) {
        // Only the first call's context, useCookie and userAgent take effect. Later calls return
        // the cached instance whatever arguments they pass.
        if (retrofit == null) {
            // Non-strict conversion lets the XML carry elements the model does not map without
            // failing. Extensions are read by RalteVioExtensionConverter.
            retrofit = new Retrofit
                    .Builder()
                    .baseUrl(ServerAddress.INSTANCE.route("https://example.com/"))
                    .client(createOkHttpClient(context, useCookie, userAgent))
                    .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(
                                            Vast.newSerializer(RalteVioExtensionConverter.class)))
                    .build();
        }
        return retrofit;
    }
}
