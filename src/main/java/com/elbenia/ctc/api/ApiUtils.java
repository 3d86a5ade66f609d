/*
 * Wraps Volley GET requests with Gson parsing and a string cache in SharedPreferencesDB, keyed by
 * request URL. GET either serves a cached body or queues a request; both paths end in
 * ResponseDeserializer.onResponse. That method parses the body, optionally stores it and calls the
 * SuccessListener. Parse and network failures both go to onErrorResponse, which falls back to the
 * last stored body before reporting a code to ErrorListener. requestUrl builds the signed query
 * strings used for these URLs.
 */
package com.elbenia.ctc.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.elbenia.ctc.basic.CTCVolley;
import com.elbenia.ctc.db.SharedPreferencesDB;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.InvalidParameterException;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class ApiUtils {
	final String TAG = "API";

	/**
	 * May be null; the no-cache failure path then logs the error body instead of reporting it.
	 */
	ErrorListener errorListener;
	/**
	 * Shared queue taken from the CTCVolley singleton, so every ApiUtils instance feeds the same
	 * queue.
	 */
	final RequestQueue queue;
	public Gson gson;

	public ApiUtils(Context context, ErrorListener errorListener) {
		initializeGson();
		this.context = context;
		this.errorListener = errorListener;
		queue = CTCVolley.getInstance(context).getRequestQueue();
	}

	// <editor-fold desc="Gson deserialization">
	private void initializeGson() {
		GsonBuilder gBuilder = new GsonBuilder();
		// Dates are read with this SimpleDateFormat pattern, which ends in a general time-zone
		// name.
		gBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssz");
		// Unannotated camelCase fields read snake_case keys, e.g. field shortDescription reads key
		// short_description; @SerializedName overrides this.
		gBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

		gson = gBuilder.create();
	}
	// </editor-fold>

	Context context;


	public static interface SuccessListener<T> {
		void onSuccess(T data);
	}

	/**
	 * On the cached path onSuccess runs synchronously, before GET returns; on the network path it
	 * runs later, when the queue delivers the response.
	 */
	public <T> void GET(String url, Integer cacheTime, SuccessListener<T> onSuccess, Class<T> classOfT) {
		Log.d("API_REQUEST", "request: " + url);

		String cache = null;
		// cacheTime must not be null because it is unboxed here; zero or negative skips the cache
		// lookup entirely.
		if(cacheTime>0)
			cache = SharedPreferencesDB.getTable(url, cacheTime);

		ResponseDeserializer<T> deserializerAndCacher = new ResponseDeserializer<>(url, classOfT, onSuccess);

		if(cache==null) { // Получаем данные сети, сохраняем в кеш
			// Only a positive cacheTime stores the fresh body, so cacheTime 0 always hits the
			// network and never writes the cache.
			deserializerAndCacher.updateCache = cacheTime > 0;
			GETForce(url, onSuccess, classOfT, deserializerAndCacher);
		} else { // Не получаем данные из сети, достаем из кеша
			// The body came from the cache, so writing it back would only repeat the same value.
			deserializerAndCacher.updateCache = false;
			deserializerAndCacher.onResponse(cache);
		}
	}

	/**
	 * Queues a GET whose success and error both go to the given deserializer, which already holds
	 * the target class and listener.
	 */
	public <T> void GETForce(String url, SuccessListener<T> onSuccess, Class<T> classOfT, ResponseDeserializer<T> deserializerAndCacher) {
		StringRequest request = new StringRequest(Request.Method.GET, url, deserializerAndCacher, deserializerAndCacher);
		queue.add(request);
	}
	
	/**
	 * Network-only fetch: updateCache stays false, so the body is not stored, but a failure can
	 * still fall back to an older stored body.
	 */
	public <T> void GETForce(String url, SuccessListener<T> onSuccess, Class<T> classOfT) {
		ResponseDeserializer<T> deserializerAndCacher = new ResponseDeserializer<>(url, classOfT, onSuccess);
		StringRequest request = new StringRequest(Request.Method.GET, url, deserializerAndCacher, deserializerAndCacher);
		queue.add(request);
	}

	/**
	 * Volley success and error listener for one URL, bound to one target class.
	 */
	class ResponseDeserializer<T> implements Response.Listener<String>, Response.ErrorListener {
		Class<T> classOfT;
		SuccessListener successListener;
		/**
		 * When true, failures go straight to errorListener without the stored-body fallback.
		 */
		public boolean dontUseCache;
		public boolean updateCache;
		String url;

		ResponseDeserializer(String url, Class<T> classOfT, SuccessListener<T> successListener) {
			this.classOfT = classOfT;
			this.successListener = successListener;
			this.url = url;
		}

		@Override
		public void onResponse(String response) {
			try {
				Log.d("ApiUtils", response);
				T data = gson.fromJson(response, classOfT);

				Log.d("HELL", "gson.fromJson: " + data);
				// The cache is written only after fromJson returned, so a body that throws while
				// parsing is never stored.
				if (updateCache) {
					SharedPreferencesDB.updateTable(url, response);
				}

				// Exceptions thrown by the listener itself are caught below as well and handled
				// like a parse failure.
				successListener.onSuccess(data);
			} catch (Throwable t) {
				try {
					Log.e("API", "Parsing of " +
							new URI(url).getPath() +
							": " + t.getMessage());
					Log.e("API", response);

					// A parse failure becomes a synthetic 500 so it takes the same fallback path
					// as a network error; if the failing body came from the cache, the fallback
					// parses it again and reports 500.
					VolleyError error = new VolleyError(new NetworkResponse(500, null, null, false));
					onErrorResponse(error);
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
				}
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// 0 means there was no network response or no status, as with a timeout or no
			// connection.
			int code = 0;

			if (error!=null && error.networkResponse!=null && error.networkResponse.statusCode!=0) {
				code = error.networkResponse.statusCode;
			}

			if (dontUseCache)
				errorListener.onError(code);
			else {
				// Uses the lookup without cacheTime to find any body stored earlier for url.
				String oldCache = SharedPreferencesDB.getTable(url);

				if (oldCache == null) { // Кеша нет
					if (errorListener != null)
						errorListener.onError(code);

					else {
						String response = ", response: ";
						if (error!=null && error.networkResponse!=null && error.networkResponse.data!=null)
							response += new String(error.networkResponse.data);

						Log.e("NET", "Error is occurred. Error code: " + code + response);
					}
				} else {
					try {
						T data = gson.fromJson(oldCache, classOfT);
						// The stale body is delivered through the normal success callback, so the
						// caller cannot tell it from fresh data.
						successListener.onSuccess(data);
					} catch (Throwable t) {
						InvalidParameterException e = new InvalidParameterException(
								"Can't deserialize cache. " +
										"Please, check your Helper class! " +
										"(" + classOfT.getName() + ")" +
										"Data: " + oldCache);
						e.initCause(t);
						// A cache that fails to deserialize is logged and sent to errorListener.
						Log.e(TAG, e.getMessage(), e);
						if (errorListener != null)
							errorListener.onError(code);
					}
				}
			}
		}
	}

	// <editor-fold desc="md5 version of ApiRequestBuilder">
	String requestUrl(String methodName, String... params) {
		// params are key/value pairs, e.g. ("id", "5", "page", "2"); an odd count throws before
		// anything is built.
		if(params.length%2!=0)
			throw new IllegalArgumentException("Invalid parameter 'params' - numbers of arguments should be even! 'params' are: \n" + StringUtils.join(params, ", "));

		// TreeMap sorts the keys, so the signed string does not depend on argument order; a caller
		// key "app_id" replaces the default because put overwrites.
		SortedMap<String, String> map = new TreeMap<>();
		map.put("app_id", ApiRequestBuilder.app_id);
		for(int i=0; i<params.length; i+=2)
			map.put(params[i], params[i+1]);

		String mapString = null;
		try {
			mapString = ApiRequestBuilder.MapToRequestParam(map);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The signature is the md5 of the query string followed by the secret, appended as the
		// last parameter, giving methodName?query&sig=hash.
		String result = methodName + "?" + mapString + "&sig=" + ApiRequestBuilder.md5(mapString + ApiRequestBuilder.secret);

		return result;
	}
	// </editor-fold>
}
