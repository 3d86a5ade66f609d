package com.elbenia.ctc.api;

import android.content.Context;

import org.apache.commons.lang3.StringUtils;

/**
 * The older app's API: every call is a signed GET (ApiUtils.requestUrl) whose answer is parsed
 * into the listener's type; lists and pages that change slowly are kept for an hour, what
 * belongs to the user (a track's access, payments) is never kept.
 */
public class Api extends ApiUtils {

    /** Seconds an answer is served from the store before it is asked for again. */
    static final int CACHE_TIME = 60 * 60;
    /**
     * Zero seconds in the store. It is used for answers that belong to the user, such as a track's
     * access and payments.
     */
    static final int NO_CACHE = 0;

    public Api(Context context, ErrorListener errorListener) {
        super(context, errorListener);
    }

    private String url(String method, String... params) {
        // Every address is signed by requestUrl over the API base. params come as name, value
        // pairs.
        return requestUrl(ApiRequestBuilder.base() + method, params);
    }

    private static String ids(long... ids) {
        String[] strings = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            strings[i] = String.valueOf(ids[i]);
        }
        // For example, ids 3 and 17 become "3,17". No ids at all give an empty string.
        return StringUtils.join(strings, ",");
    }

    private static String text(Object value) {
        // A null becomes an empty string rather than the text "null".
        return value == null ? "" : value.toString();
    }

    /** All projects, or those with the given ids. */
    public void projects(SuccessListener<ProjectsEntity[]> listener, long... projectIds) {
        // No ids asks for every project. Passing ids() of an empty list would instead send an
        // empty ids parameter.
        String url = projectIds.length == 0 ? url("projects/list.json") : url("projects/list.json", "ids", ids(projectIds));
        GET(url, CACHE_TIME, listener, ProjectsEntity[].class);
    }

    /** The tracks with the given ids. */
    public void tracks(SuccessListener<TracksEntity[]> listener, long... trackIds) {
        // With no ids, the ids parameter is sent empty; there is no fall-back to every track.
        GET(url("tracks/list.json", "ids", ids(trackIds)), CACHE_TIME, listener, TracksEntity[].class);
    }

    /** One track as this user may watch it: with its stream when paid for, and its subscriptions. */
    public void track(SuccessListener<TracksHelper.VideoPost> listener, int trackId, boolean withSubscriptions, String userId) {
        // Not kept, because the answer depends on userId and on what that user has paid for.
        GET(url("track.json", "id", String.valueOf(trackId), "subscriptions", String.valueOf(withSubscriptions),
                "user_id", userId), NO_CACHE, listener, TracksHelper.VideoPost.class);
    }

    public void getTvProgram(SuccessListener<TvProgramEntity[]> listener) {
        GET(url("tvprogram.json"), CACHE_TIME, listener, TvProgramEntity[].class);
    }

    /** A project's promo banners. */
    public void getBrand(long projectId, SuccessListener<PromoProjectEntity> listener) {
        GET(url("brand.json", "project_id", String.valueOf(projectId)), CACHE_TIME, listener, PromoProjectEntity.class);
    }

    /** The ids of the promoted brands. */
    public void getBrandsList(SuccessListener<BrandsListResult> listener) {
        GET(url("brands.json"), CACHE_TIME, listener, BrandsListResult.class);
    }

    /** A project's special page, or "all" for the main page's. */
    public void specpage(String projectId, SuccessListener<SpecPageEntity> listener) {
        // projectId is a String so that "all" can be passed for the main page.
        GET(url("specpage.json", "project_id", projectId), CACHE_TIME, listener, SpecPageEntity.class);
    }

    public void news(long projectId, SuccessListener<NewsEntity[]> listener) {
        GET(url("news.json", "project_id", String.valueOf(projectId)), CACHE_TIME, listener, NewsEntity[].class);
    }

    public void heroes(long projectId, SuccessListener<HeroEntity[]> listener) {
        GET(url("heroes.json", "project_id", String.valueOf(projectId)), CACHE_TIME, listener, HeroEntity[].class);
    }

    public void person(long personId, SuccessListener<PersonEntity> listener) {
        GET(url("person.json", "id", String.valueOf(personId)), CACHE_TIME, listener, PersonEntity.class);
    }

    public void photos(long projectId, SuccessListener<PhotoEntity[]> listener) {
        GET(url("photos.json", "project_id", String.valueOf(projectId)), CACHE_TIME, listener, PhotoEntity[].class);
    }

    /** The banner addresses (full screen and bottom). */
    public void getAdvertising(SuccessListener<AdvUrlsEntity> listener) {
        // Kept for CACHE_TIME, so changed banner addresses can reach the app up to an hour late.
        GET(url("advertising.json"), CACHE_TIME, listener, AdvUrlsEntity.class);
    }

    /** Tells the server this device's id, so that it may hold subscriptions. */
    public void authorizeSubscriptionDevice(SuccessListener<PaymentHelper.AuthSubscriptionDeviceModel> listener, String userId) {
        // Not kept, so every call reaches the server.
        GET(url("subscriptions/authorize_device.json", "user_id", userId), NO_CACHE, listener,
                PaymentHelper.AuthSubscriptionDeviceModel.class);
    }

    /** Sends a store receipt for a subscription bought for an object (project, season or track). */
    public void transaction(SuccessListener<PaymentHelper.TransactionResponse> listener, Long subId, Long objectId,
                            PaymentHelper.TransactionObjectType objectType, String promoCode, String receipt, String userId) {
        // A null value is sent empty, and its pair stays in place. objectType is sent as its
        // getValue() text.
        GET(url("subscriptions/transaction.json", "sub_id", text(subId), "object_id", text(objectId),
                "object_type", objectType == null ? "" : objectType.getValue(), "promo_code", text(promoCode),
                "receipt", text(receipt), "user_id", userId), NO_CACHE, listener, PaymentHelper.TransactionResponse.class);
    }

    /** Sends again the receipt of a purchase restored from the store. */
    public void transactions(SuccessListener<PaymentHelper.TransactionResponse> listener, Long subId, Long objectId,
                             PaymentHelper.TransactionObjectType objectType, String promoCode, String receipt, String userId) {
        // Takes the same parameters as transaction; only the method name differs.
        GET(url("subscriptions/transactions.json", "sub_id", text(subId), "object_id", text(objectId),
                "object_type", objectType == null ? "" : objectType.getValue(), "promo_code", text(promoCode),
                "receipt", text(receipt), "user_id", userId), NO_CACHE, listener, PaymentHelper.TransactionResponse.class);
    }

    /** The paid subscriptions, of an object or with a store product id (bundle id). */
    public void paidSubscriptions(SuccessListener<PaymentHelper.SubscriptionsResponse> listener, Long objectId,
                                  PaymentHelper.TransactionObjectType objectType, Long subId, String bundleId) {
        // Any of the four filters may be null and is then sent empty, so a caller fills in only
        // the filters it means.
        GET(url("subscriptions.json", "object_id", text(objectId), "object_type",
                objectType == null ? "" : objectType.getValue(), "sub_id", text(subId), "bundle_id", text(bundleId)),
                NO_CACHE, listener, PaymentHelper.SubscriptionsResponse.class);
    }
}
