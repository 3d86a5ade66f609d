package com.elbenia.ctc.api;

import com.elbenia.ctc.basic.CTCApp;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The promos of the main page's pager: each shows a picture and opens its project.
 */
public class PromosHelper {

    public interface SuccessListener {
        void onSuccess(ArrayList<PromoPost> promos);
    }

    public static class PromoPost {
        public long project_id;
        public String medium2_picture_url;
    }

    /** The promos, from the device's copy while it is at most an hour old. */
    public static void getPromos(SuccessListener successListener, ErrorListener errorListener) {
        load(Api.CACHE_TIME, successListener, errorListener);
    }

    /**
     * Skips the device's copy and always asks the server; otherwise the same request as getPromos.
     */
    public static void getPromosForce(SuccessListener successListener, ErrorListener errorListener) {
        load(Api.NO_CACHE, successListener, errorListener);
    }

    private static void load(int cacheTime, final SuccessListener successListener, ErrorListener errorListener) {
        // The request is signed; cacheTime alone decides whether a stored reply may answer it.
        new ApiUtils(CTCApp.context, errorListener).GET(ApiRequestBuilder.signed("promos.json"), cacheTime,
                new ApiUtils.SuccessListener<PromoPost[]>() {
                    @Override
                    public void onSuccess(PromoPost[] promos) {
                        // Arrays.asList is fixed-size, so the copy into a new ArrayList lets the
                        // listener add or remove promos.
                        successListener.onSuccess(new ArrayList<>(Arrays.asList(promos)));
                    }
                }, PromoPost[].class);
    }
}
