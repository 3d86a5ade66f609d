/*
 * Loads the new-projects list from a stored JSON string or from the network and hands it to static
 * listeners. getNewProjects runs ParseTask: a stored body is parsed on a background thread and
 * delivered in onPostExecute, and without one the task queues a request instead.
 * getNewProjectsForce always queues the request. The request's success listener parses the body,
 * reports an embedded error or stores the raw body, then calls success. Each call overwrites the
 * shared static listeners, so a still-pending earlier request reports to the latest caller.
 */
package com.elbenia.ctc.api;

import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.elbenia.ctc.basic.CTCApp;
import com.elbenia.ctc.basic.CTCVolley;
import com.elbenia.ctc.db.SharedPreferencesDB;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NewProjectsHelper {

    private static ProjectsHelper.SuccessListener successListener;
    private static ErrorListener errorListener;

    public static class Response {
        public InnerResponse response;
    }

    public static class InnerResponse {
        public ArrayList<ProjectsHelper.ProjectPost> projects;
        public ProjectsHelper.ErrorMessage error;

        public boolean last_page;
    }


    public static InnerResponse getResponse(String response) {
        // Wraps the raw body as the value of a response key, e.g. {"projects":[...]} becomes
        // {response: {"projects":[...]}}; Gson reads leniently, so the unquoted key is accepted.
        response = "{response: " + response + "}";

        Type ArrayListProjectPostType = new TypeToken<ArrayList<ProjectsHelper.ProjectPost>>() {
        }.getType();

        // The custom deserializers handle the projects list and the seasons type; everything else
        // binds by field name.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ArrayListProjectPostType, new ProjectsHelper.ProjectPostArrayDeserializer())
                .registerTypeAdapter(ProjectsHelper.ProjectSeasons.class, new ProjectsHelper.ProjectSeasonsDeserializer())
                .create();

        Response responseObj = gson.fromJson(response, Response.class);
        return responseObj.response;
    }

    private static com.android.volley.Response.Listener<String> reqSuccessListener() {
        return new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    InnerResponse projects = getResponse(response);
                    // An error object in the body counts as a failure even on HTTP success, and
                    // the stored copy is left untouched.
                    if (projects.error != null){
                        errorListener.onError(projects.error.code);

                    }else {
                        // The raw body is stored, not the parsed list, so the next getNewProjects
                        // re-parses it through getResponse.
                        SharedPreferencesDB.updateNewProjects(response);
                        successListener.onSuccess(projects.projects);
                    }

                } catch (Throwable t) {
                    // Any failure, including one thrown by the success listener, is reported as
                    // code 500.
                    Log.e("TAG", "Парсинг " + "NewProjectsHelper" + " " + t.getMessage());
                    errorListener.onError(500);
                }


            }
        };
    }

    public static com.android.volley.Response.ErrorListener reqErrorListener() {
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 0 means no network response or no status, as with a timeout or no connection.
                int code = 0;
                if (error != null && error.networkResponse != null
                        && error.networkResponse.statusCode != 0) {
                    code = error.networkResponse.statusCode;
                }
                errorListener.onError(code);
            }
        };
    }

    public static void getNewProjects(ProjectsHelper.SuccessListener mSuccessListener, ErrorListener mErrorListener) {
        successListener = mSuccessListener;
        errorListener = mErrorListener;
        new ParseTask().execute();
    }

    /**
     * Always goes to the network, and a successful body replaces the stored copy.
     */
    public static void getNewProjectsForce(ProjectsHelper.SuccessListener mSuccessListener, ErrorListener mErrorListener) {
        successListener = mSuccessListener;
        errorListener = mErrorListener;
        RequestQueue queue = CTCVolley.getInstance(CTCApp.context).getRequestQueue();
        StringRequest myReq = new StringRequest(Request.Method.GET, ApiRequestBuilder.NewProjects(), reqSuccessListener(), reqErrorListener());
        queue.add(myReq);
    }

    private static class ParseTask extends AsyncTask<Void, Void, ArrayList<ProjectsHelper.ProjectPost>> {

        @Override
        protected ArrayList<ProjectsHelper.ProjectPost> doInBackground(Void... params) {
            String jsonResponse = SharedPreferencesDB.getNewProjects();
            InnerResponse response = null;
            if (jsonResponse != null) {
                response = getResponse(jsonResponse);
                return response.projects;
            } else {
                RequestQueue queue = CTCVolley.getInstance(CTCApp.context).getRequestQueue();
                StringRequest myReq = new StringRequest(Request.Method.GET, ApiRequestBuilder.NewProjects(), reqSuccessListener(), reqErrorListener());
                queue.add(myReq);
                return null;
            }

        }

        @Override
        protected void onPostExecute(ArrayList<ProjectsHelper.ProjectPost> response) {
            super.onPostExecute(response);
            if (response != null) {
                successListener.onSuccess(response);
            }
        }
    }


}
