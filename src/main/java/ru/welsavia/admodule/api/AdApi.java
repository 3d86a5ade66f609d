/*
 * Retrofit endpoints that GET a full URL given on each call and read the answer as a Vast or an
 * Lpdid.
 */
package ru.welsavia.admodule.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import ru.welsavia.admodule.parse.Lpdid;
import ru.welsavia.admodule.parse.Vast;

public interface AdApi {

    @GET
    Call<Vast> getVast(@Url String url);

    @GET
    Call<Lpdid> getLpdid(@Url String url);
}
