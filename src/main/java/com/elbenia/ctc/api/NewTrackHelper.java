/*
 * Loads the track list for one project from a stored JSON string or from the network and hands it,
 * with the project id, to static listeners. getNewTrack runs ParseTask, which parses a stored body
 * in the background or queues a request. getNewTrackForce always queues the request, with a
 * 30-second timeout and one retry. ResponseListener parses the reply, reports an embedded error or
 * stores the raw body under the project id, then calls success. The listeners are shared static
 * fields, so each call replaces those used by any still-pending request.
 */
package com.elbenia.ctc.api;

import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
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

public class NewTrackHelper {


	private static SuccessListener successListener;
	private static ErrorListener errorListener;

	public static interface SuccessListener {
		void onSuccess(Long project_id, ArrayList<TracksHelper.VideoPost> projects);

	}

	/**
	 * A body whose first non-blank character is [ is read as the track list wrapped under
	 * response, e.g. " [ {...} ]". Any other body is read as an error object. An empty or blank
	 * body makes charAt(0) throw, which ResponseListener reports as 500.
	 */
	public static TracksHelper.Response getResponse(String response){
		String modified = "{response: " + response + "}";

		Type ArrayListProjectPostType = new TypeToken<ArrayList<TracksHelper.VideoPost>>() {
		}.getType();

		Gson gson = new GsonBuilder()
				.registerTypeAdapter(ArrayListProjectPostType, new TracksHelper.VideoPostArrayDeserializer())
				.create();

		TracksHelper.Response responseObj = new TracksHelper.Response();

		if(response.trim().charAt(0)=='['){
			responseObj = gson.fromJson(modified, TracksHelper.Response.class);
			// The two branches keep response and error exclusive, so callers test error alone.
			responseObj.error = null;
		}else{
			TracksHelper.Error _responseObj = gson.fromJson(response, TracksHelper.Error.class);
			responseObj.error = _responseObj.error;
			responseObj.response = null;
		}
		return responseObj;
	}

	public static Response.ErrorListener reqErrorListener() {
		return new Response.ErrorListener() {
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

	/**
	 * project_id must not be null; it is unboxed for ParseTask.
	 */
	public static void getNewTrack(Long project_id, SuccessListener mSuccessListener, ErrorListener mErrorListener) {
		successListener = mSuccessListener;
		errorListener = mErrorListener;
		new ParseTask(project_id).execute();
	}

	/**
	 * project_id must not be null, because ResponseListener takes a primitive long.
	 */
	public static void getNewTrackForce(Long project_id, SuccessListener mSuccessListener, ErrorListener mErrorListener) {
		successListener = mSuccessListener;
		errorListener = mErrorListener;
		RequestQueue queue = CTCVolley.getInstance(CTCApp.context).getRequestQueue();
		StringRequest myReq = new StringRequest(Request.Method.GET, ApiRequestBuilder.NewTrack(""+project_id), new ResponseListener(project_id), reqErrorListener());
		// 30 s first timeout and one retry; with the default multiplier of 1 the retry waits 30 +
		// 30 × 1 = 60 s.
		myReq.setRetryPolicy(new DefaultRetryPolicy(
				30*1000,
				1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(myReq);
	}

	/**
	 * Carries the project id so the stored body and the success callback refer to the right
	 * project.
	 */
	static class ResponseListener implements Response.Listener<String>{
		long project_id;

		ResponseListener(long project_id){
			this.project_id = project_id;
		}

		@Override
		public void onResponse(String response) {
			try {
				TracksHelper.Response tracks = getResponse(response);
				if (tracks.error != null){
					errorListener.onError(tracks.error.code);

				}else {
					// The id is stored as its decimal string, e.g. 42 becomes "42"; error replies
					// never reach this line, so they never replace a stored list.
					SharedPreferencesDB.updateNewTrack("" + project_id, response);
					successListener.onSuccess(project_id, tracks.response);
				}

			} catch (Throwable t) {
				// Any failure, including a blank body or one thrown by the success listener, is
				// reported as code 500.
				Log.e("TAG", "Парсинг " + "NewTrackHelper" + " " + t.getMessage());
				errorListener.onError(500);
			}
		}
	}

	private static class ParseTask extends AsyncTask<Void, Void, ArrayList<TracksHelper.VideoPost>> {
		long project_id = 0;

		public ParseTask(long project_id) {
			this.project_id = project_id;
		}

		@Override
		protected ArrayList<TracksHelper.VideoPost> doInBackground(Void... params) {
			String jsonResponse = SharedPreferencesDB.getNewTrack(project_id);
			TracksHelper.Response response;
			if (jsonResponse != null) {
				response = getResponse(jsonResponse);
				return response.response;
			} else {
				RequestQueue queue = CTCVolley.getInstance(CTCApp.context).getRequestQueue();
				StringRequest myReq = new StringRequest(Request.Method.GET, ApiRequestBuilder.NewTrack("" + project_id),
						new ResponseListener(project_id), reqErrorListener());
				myReq.setRetryPolicy(new DefaultRetryPolicy(
						30*1000,
						1,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
				));
				queue.add(myReq);
				// null keeps onPostExecute silent; the network result reaches successListener
				// through ResponseListener instead.
				return null;
			}

		}

		@Override
		protected void onPostExecute(ArrayList<TracksHelper.VideoPost> response) {
			super.onPostExecute(response);
			// Only a list parsed from the stored body is delivered here, on the main thread.
			if (response != null) {
				successListener.onSuccess(project_id, response);
			}
		}
	}


}
