/*
 * Fetches the track list of a project season from the tracks API and turns its JSON into VideoPost
 * objects, serving a copy cached in SharedPreferencesDB when one exists. getTracks first runs
 * ParseTask, which reads the cache off the main thread and falls back to a Volley request, while
 * getTracksForce always sends the request. Either way each response body goes through getResponse,
 * is stored under its project and season on success, and is reported to the SuccessListener and
 * ErrorListener kept in static fields. Each call replaces those listeners, so callbacks go to the
 * listeners of the most recent call. The map ties each in-flight Volley listener to the ids it was
 * issued for.
 */
package com.elbenia.ctc.api;

import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.elbenia.ctc.basic.CTCApp;
import com.elbenia.ctc.basic.CTCVolley;
import com.elbenia.ctc.db.SharedPreferencesDB;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TracksHelper {
    /**
     * Declared type of the parsed post list; registering the adapter under it makes Gson use
     * VideoPostArrayDeserializer for any ArrayList<VideoPost> field such as Response.response,
     * which then accepts either an array or a single object.
     */
    static Type ArrayListProjectPostType = new TypeToken<ArrayList<TracksHelper.VideoPost>>() {
    }.getType();
    /**
     * Shared parser carrying both custom adapters; VideoPostArrayDeserializer also calls it per
     * element, so a Roll inside a post still goes through RollDeserializer.
     */
    static Gson gson = new GsonBuilder()
            .registerTypeAdapter(ArrayListProjectPostType, new TracksHelper.VideoPostArrayDeserializer())
            .registerTypeAdapter(TracksHelper.Roll.class, new TracksHelper.RollDeserializer())
            .create();
    /**
     * Set by getTracks and getTracksForce and read when a response or error arrives, not when the
     * request was made.
     */
    private static TracksHelper.SuccessListener successListener;
    private static ErrorListener errorListener;
    // Request listener -> ids of the project/season it was issued for
    private static HashMap<com.android.volley.Response.Listener<String>, TracksHelper.ProjectIdAndSeasonId> map = new HashMap<>();

    public TracksHelper() {
    }

    /**
     * Turns a raw body into a Response: a body whose first non-blank character is '[' becomes the
     * post list with error null, and anything else is read as an error object with the list null.
     */
    public static TracksHelper.Response getResponse(String response) {
        TracksHelper.Response responseObj = new TracksHelper.Response();
        Log.d("COMMON getResponse", response);

        try {
            // Throws on an empty or blank body, because charAt(0) has nothing to read; that
            // exception is reported below as a format error.
            if (response.trim().charAt(0) == '[') {
                // The array is wrapped so Gson can map it to the response field, e.g. [{"id":5}]
                // is parsed as {response: [{"id":5}]}, relying on Gson's lenient reading of the
                // unquoted key.
                responseObj = (TracksHelper.Response) gson.fromJson("{response: " + response + "}", TracksHelper.Response.class);
                responseObj.error = null;
            } else {
                // Expects an object of the form {error: {code, message}}; if the error member is
                // absent both fields of the result end up null, which callers treat as success
                // with a null list.
                TracksHelper.Error errorResponse = (TracksHelper.Error) gson.fromJson(response, TracksHelper.Error.class);
                responseObj.error = errorResponse.error;
                responseObj.response = null;
            }
        } catch (JsonSyntaxException | StringIndexOutOfBoundsException syntaxException) {
            syntaxException.printStackTrace();
            responseObj.error = new TracksHelper.ErrorMessage();
            responseObj.error.code = -1;
            responseObj.error.message = "Ошибка формата";
            responseObj.response = null;
        } catch (OutOfMemoryError memoryError) {
            memoryError.printStackTrace();
            responseObj.error = new TracksHelper.ErrorMessage();
            responseObj.error.code = -1;
            responseObj.error.message = "Не достаточно памяти";
            responseObj.response = null;
        }

        return responseObj;
    }

    /**
     * Builds the Volley error callback shared by both request paths; it reports the HTTP status
     * when a network response carries a non-zero one and 0 otherwise, e.g. 0 for a timeout with no
     * response, 404 for a missing resource.
     */
    public static com.android.volley.Response.ErrorListener reqErrorListener() {
        return new com.android.volley.Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                int serverCode = 0;
                if (error != null && error.networkResponse != null && error.networkResponse.statusCode != 0) {
                    serverCode = error.networkResponse.statusCode;
                }

                // Reads the static listener at delivery time, so it reaches whichever listener the
                // latest call set.
                TracksHelper.errorListener.onError(serverCode);
            }
        };
    }

    /**
     * Cache-first load: stores the listeners, then ParseTask either delivers the cached list from
     * onPostExecute or issues a network request whose own listener reports the result.
     */
    public static void getTracks(Long project_id, Integer season_id, TracksHelper.SuccessListener mSuccessListener, ErrorListener mErrorListener) {
        successListener = mSuccessListener;
        errorListener = mErrorListener;
        (new TracksHelper.ParseTask(project_id.longValue(), season_id.intValue())).execute(new Void[0]);
    }

    /**
     * Network-only load that skips the cache check and rewrites the cached body on success.
     */
    public static void getTracksForce(Long project_id, Integer season_id, TracksHelper.SuccessListener mSuccessListener, ErrorListener mErrorListener) {
        successListener = mSuccessListener;
        errorListener = mErrorListener;
        com.android.volley.Response.Listener<String> listener = new com.android.volley.Response.Listener<String>() {
            public void onResponse(String response) {
                // The anonymous listener is its own map key, so removing this recovers the ids of
                // the request being answered even after later calls replaced the static fields.
                TracksHelper.ProjectIdAndSeasonId current = (TracksHelper.ProjectIdAndSeasonId) TracksHelper.map.remove(this);
                TracksHelper.Response tracks = TracksHelper.getResponse(response);
                if (tracks.error != null) {
                    TracksHelper.errorListener.onError(tracks.error.code);
                } else {
                    // The raw body, not the parsed list, is cached, so ParseTask can run it
                    // through getResponse again on the next cache-first load.
                    SharedPreferencesDB.updateTracks("" + current.project_id, "" + current.season_id, response);
                    TracksHelper.successListener.onSuccess(Long.valueOf(current.project_id), Integer.valueOf(current.season_id), tracks.response);
                }

            }
        };
        // Registered before queueing so the entry exists when the response is delivered.
        map.put(listener, new TracksHelper.ProjectIdAndSeasonId(project_id.longValue(), season_id.intValue()));
        RequestQueue queue = CTCVolley.getInstance(CTCApp.context).getRequestQueue();
        // Method 0 is Volley's GET; the URL comes from ApiRequestBuilder.Tracks with both ids
        // passed as strings.
        StringRequest myReq = new StringRequest(0, ApiRequestBuilder.Tracks(project_id + "", season_id + ""), listener, reqErrorListener());
        queue.add(myReq);
    }

    /**
     * Linear scan returning the first post whose id matches, or null for an empty list or no
     * match.
     */
    public static TracksHelper.VideoPost getTrackById(List<TracksHelper.VideoPost> posts, int id) {
        Iterator<TracksHelper.VideoPost> iterator = posts.iterator();

        TracksHelper.VideoPost post;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            post = iterator.next();
        } while (post.id != id);

        return post;
    }

    /**
     * Lets a roll arrive either as an object with url1, url2 and promo_url or as a bare URL string
     * that becomes url1 alone; any other JSON kind, or a primitive that cannot be read as a
     * string, yields null.
     */
    public static class RollDeserializer implements JsonDeserializer<TracksHelper.Roll> {
        public RollDeserializer() {
        }

        @Override
        public TracksHelper.Roll deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) {
            TracksHelper.Roll roll = null;
            if (json.isJsonObject()) {
                // Deserializing as JsonRoll rather than Roll keeps Gson from matching the Roll
                // adapter again and recursing; Gson then fills the inherited fields reflectively.
                roll = (Roll) ctx.deserialize(json, JsonRoll.class);
            } else if (json.isJsonPrimitive()) {
                try {
                    String url = json.getAsString();
                    roll = new Roll(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return roll;
        }
    }

    /**
     * Accepts an array of posts or a single post object, returning a one-element list for the
     * latter; any other JSON kind throws IllegalStateException.
     */
    public static class VideoPostArrayDeserializer implements JsonDeserializer<ArrayList<TracksHelper.VideoPost>> {
        public VideoPostArrayDeserializer() {
        }

        public ArrayList<TracksHelper.VideoPost> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) {
            ArrayList<TracksHelper.VideoPost> vals = new ArrayList<>();
            if (json.isJsonArray()) {
                Iterator<JsonElement> iterator = json.getAsJsonArray().iterator();

                while (iterator.hasNext()) {
                    JsonElement e = iterator.next();
                    // Each element goes through the shared gson so nested Roll values still use
                    // RollDeserializer.
                    vals.add(TracksHelper.gson.fromJson(e, TracksHelper.VideoPost.class));
                }
            } else {
                if (!json.isJsonObject()) {
                    throw new IllegalStateException("Unexpected JSON type: " + json.getClass());
                }

                vals.add(TracksHelper.gson.fromJson(json, TracksHelper.VideoPost.class));
            }

            return vals;
        }
    }

    /**
     * Snapshot of the ids a request was issued with, kept in map so the response is cached and
     * reported under those ids.
     */
    private static class ProjectIdAndSeasonId {
        long project_id;
        int season_id;

        public ProjectIdAndSeasonId(long project_id, int season_id) {
            this.project_id = project_id;
            this.season_id = season_id;
        }
    }

    /**
     * Result of getResponse: the parsed posts, or an error when the body was an error object or
     * could not be parsed.
     */
    public static class Response {
        public TracksHelper.ErrorMessage error;
        public ArrayList<TracksHelper.VideoPost> response;

        public Response() {
        }
    }

    /**
     * The code is the server's error code, or -1 for bodies getResponse could not parse or hold in
     * memory.
     */
    public static class ErrorMessage {
        public Integer code;
        public String message;

        public ErrorMessage() {
        }
    }

    /**
     * Shape of an error body, used only to pull out its error member.
     */
    public static class Error {
        public TracksHelper.ErrorMessage error;

        public Error() {
        }
    }

    public static class RootObject {
        public TracksHelper.Response response;

        public RootObject() {
        }
    }

    /**
     * One track as delivered by the tracks API, each field filled by Gson from the JSON member of
     * the same name.
     */
    public static class VideoPost {
        public String big_thumbnail_url;
        public ArrayList<String> big_thumbnail_urls;
        public String channel;
        public String description;
        public String description_raw;
        public Integer duration;
        public String embed;
        public String hls;
        public int id;
        public String normal_thumbnail_url;
        public String small_thumbnail_url;
        public ArrayList<String> small_thumbnail_urls;
        public TracksHelper.Midrolls midrolls;
        public Advertisement advertisement;
        public Integer rating;
        public String sharing_url;
        public String title;
        public String tv;
        public Long project_id;
        public String season_title;
        public Integer season_id;
        public String q1;
        public String q2;
        public String q3;
        public String q4;
        public String q5;
        public boolean encrypted;
        public String sharing_disabled;
        public String iframe_embed;
        public String video_for_ipad;
        public String qx720;
        public ArrayList<String> normal_thumbnail_urls;
        public String widevine;
        public boolean paid;
        public ArrayList<PaymentHelper.SubscriptionModel> subscriptions;

        public VideoPost() {
        }

        /** Whether the server gave a stream to play (it gives none for a paid track not paid for). */
        public boolean isValidVideoUrl() {
            return hls != null && !hls.trim().isEmpty();
        }

        /**
         * True only for a non-null, non-empty list.
         */
        public boolean isSubscriptionsValid() {
            return subscriptions != null && !subscriptions.isEmpty();
        }

        /**
         * Equality and hashCode use id alone, so two posts with the same id count as one in sets,
         * maps and list lookups whatever their other fields hold.
         */
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                TracksHelper.VideoPost videoPost = (TracksHelper.VideoPost) o;
                return this.id == videoPost.id;
            } else {
                return false;
            }
        }

        public int hashCode() {
            return this.id;
        }
    }

    /**
     * Target type for object-form rolls in RollDeserializer; it differs from Roll only in its
     * type, which is what keeps the Roll adapter from matching it.
     */
    public class JsonRoll extends TracksHelper.Roll {
        public JsonRoll(String url1) {
            super(url1);
        }
    }

    /**
     * URLs for one advertising slot; the constructor sets only url1, and url2 and promo_url are
     * filled only from the object form via Gson.
     */
    public static class Roll {
        String url1;
        String url2;
        String promo_url;

        public Roll(String url1) {
            this.url1 = url1;
        }

        public String getUrl1() {
            return this.url1;
        }

        public String getUrl2() {
            return this.url2;
        }

        public String getPromo_url() {
            return this.promo_url;
        }

        public String toString() {
            return "Roll {\n|   url1 = " + this.url1 + "\n|   url2 = " + this.url2 + "\n|   promo_url = " + this.promo_url + "\n| }";
        }
    }

    /**
     * Advertising slots of a post; a slot is null when the JSON lacks it or gives a form
     * RollDeserializer does not accept, and pre_pause_roll is read only by toString.
     */
    public class Advertisement {
        TracksHelper.Roll pre_roll;
        TracksHelper.Roll pause_roll;
        TracksHelper.Roll post_roll;
        TracksHelper.Roll mid_roll;
        TracksHelper.Roll pre_pause_roll;

        public Advertisement() {
        }

        public TracksHelper.Roll getPre_roll() {
            return this.pre_roll;
        }

        public TracksHelper.Roll getPause_roll() {
            return this.pause_roll;
        }

        public TracksHelper.Roll getPost_roll() {
            return this.post_roll;
        }

        public TracksHelper.Roll getMid_roll() {
            return this.mid_roll;
        }

        public String toString() {
            return "Advertisement{pre_roll=" + this.pre_roll + ", pause_roll=" + this.pause_roll + ", post_roll=" + this.post_roll + ", mid_roll=" + this.mid_roll + ", pre_pause_roll=" + this.pre_pause_roll + '}';
        }
    }

    /**
     * Filled by Gson from the post's midrolls member.
     */
    public class Midrolls {
        public ArrayList<Double> points;
        public int max_midrolls;
        public int start_time;

        public Midrolls() {
        }
    }

    /**
     * Reads the cache off the main thread: on a hit it returns the parsed list, delivered to
     * successListener in onPostExecute on the main thread, and on a miss it queues a network
     * request and returns null, leaving the reporting to that request's listener.
     */
    private static class ParseTask extends AsyncTask<Void, Void, ArrayList<TracksHelper.VideoPost>> {
        long project_id = 0L;
        int season_id = 0;

        public ParseTask(long project_id, int season_id) {
            this.project_id = project_id;
            this.season_id = season_id;
        }

        protected ArrayList<TracksHelper.VideoPost> doInBackground(Void... voids) {
            ArrayList<TracksHelper.VideoPost> posts = null;
            String jsonResponse = SharedPreferencesDB.getTracks(this.project_id, this.season_id);
            com.android.volley.Response.Listener<String> listener;
            // A cached body that holds no list, such as a cached error, leaves posts null, so this
            // task makes no callback for it.
            if (jsonResponse != null) {
                Response cachedResponse = TracksHelper.getResponse(jsonResponse);
                posts = cachedResponse.response;
            } else {
                listener = new com.android.volley.Response.Listener<String>() {
                    public void onResponse(String response) {
                        TracksHelper.ProjectIdAndSeasonId current = (TracksHelper.ProjectIdAndSeasonId) TracksHelper.map.remove(this);

                        // Any failure while parsing, caching or inside the success callback is
                        // reported as error code 500.
                        try {
                            TracksHelper.Response tracks = TracksHelper.getResponse(response);
                            if (tracks.error != null) {
                                TracksHelper.errorListener.onError(tracks.error.code);
                            } else {
                                SharedPreferencesDB.updateTracks("" + current.project_id, "" + current.season_id, response);
                                TracksHelper.successListener.onSuccess(Long.valueOf(current.project_id), Integer.valueOf(current.season_id), tracks.response);
                            }
                        } catch (Throwable throwable) {
                            Log.e("TAG", "Парсинг TracksHelper " + throwable.getMessage());
                            TracksHelper.errorListener.onError(500);
                        }

                    }
                };
                // Put from the background thread before the request is queued, so the entry is
                // present when the listener removes it.
                TracksHelper.map.put(listener, new TracksHelper.ProjectIdAndSeasonId(this.project_id, this.season_id));
                RequestQueue queue = CTCVolley.getInstance(CTCApp.context).getRequestQueue();
                StringRequest myReq = new StringRequest(0, ApiRequestBuilder.Tracks(this.project_id + "", this.season_id + ""), listener, TracksHelper.reqErrorListener());
                queue.add(myReq);
            }

            return posts;
        }

        protected void onPostExecute(ArrayList<TracksHelper.VideoPost> response) {
            super.onPostExecute(response);
            // Null means either a cache miss, handled by the network listener, or a cached body
            // without a list.
            if (response != null) {
                TracksHelper.successListener.onSuccess(Long.valueOf(this.project_id), Integer.valueOf(this.season_id), response);
            }

        }
    }

    /**
     * Receives the ids the tracks were fetched for together with the parsed posts; errors go to
     * the separate ErrorListener.
     */
    public static interface SuccessListener {
        void onSuccess(Long projectId, Integer seasonId, ArrayList<TracksHelper.VideoPost> posts);
    }
}
