/*
 * Reports video viewing minutes to the statistics API as a Volley GET request and parses its JSON
 * reply. The short postStatistics derives the host from the played URL and uses the GCM
 * registration id as the session id. It then delegates to the full overload, which queues the
 * request.
 */
package com.elbenia.ctc.basic;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.elbenia.ctc.api.ApiRequestBuilder;
import com.elbenia.ctc.utils.gcm.GCMUtils_;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class VideoStatisticsHelper {

    public static class RootObject {
        public Response status;
    }

    public static class Response {
        public String code;
        public String message;
    }

    public static RootObject getResponse (String response) {
        Gson gson = new GsonBuilder().create();


        // Drops a '#' or '-' that directly follows any double quote before Gson parses, so
        // {"#status":{"-code":"1"}} maps onto status.code. This also applies to values, turning
        // "-5" into "5".
        final RootObject responseObj = gson.fromJson(response.replaceAll("\"#", "\"").replaceAll("\"-", "\""), RootObject.class);

        return responseObj;
    }

    public static void postStatistics(String project_id, String videomore_id, String minutes, String realUrl) {

        postStatistics(project_id, videomore_id, minutes, getHost(realUrl),
                        GCMUtils_.getInstance_(CTCApp.context).regId(),
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // Empty bodies are skipped, and parse failures are only logged.
                        if (response.length() > 0) {
                            try {
                                Log.d("HELL", "postStatistics: " + response);
                                VideoStatisticsHelper.getResponse (response);
                            } catch (Exception e) {
                                Log.d("HELL_ADV", "crash: videoStatistic: getResponse");
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    public static void postStatistics(String project_id, String videomore_id, String minutes, String host, String session_id, com.android.volley.Response.Listener<String> successListener, com.android.volley.Response.ErrorListener errorListener) {


        // Requests go on the shared CTCVolley queue; nothing is sent until the queue processes
        // them.
        final RequestQueue queue = CTCVolley.getInstance(CTCApp.context).getRequestQueue();

        StringRequest myReq = new StringRequest(Request.Method.GET,
                ApiRequestBuilder.Statistics( project_id, videomore_id, minutes, session_id, host) ,
                successListener,
                errorListener );

        queue.add(myReq);
    }

    public static String getHost( String url ) {
        String host;
        if(url == null || url.length() == 0)
            host = "";
        else{
            int doubleslash = url.indexOf("//");
            if(doubleslash == -1)
                doubleslash = 0;
            else
                doubleslash += 2;
            int end = url.indexOf('/', doubleslash);
            end = end >= 0 ? end : url.length();
            host = url.substring(doubleslash, end);
        }
        return host;
    }
}
