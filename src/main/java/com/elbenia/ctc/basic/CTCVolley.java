/*
 * CTCVolley lazily creates one shared holder for a Volley request queue, an image loader cached by
 * BitmapLruCache, and a cookie manager set as the process default. getInstance always builds it
 * from the application context, whatever context is passed. getRequestQueue(client) creates a
 * separate queue running on a given Apache HTTP client and remembers that client.
 */
package com.elbenia.ctc.basic;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.net.CookieHandler;
import java.net.CookieManager;

import org.apache.http.impl.client.DefaultHttpClient;

public class CTCVolley {
	private static CTCVolley mInstance = null;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	public CookieManager cookieManage;
	public DefaultHttpClient mHttpClient;
	public DefaultHttpClient mHttpClientCookie;
	private Context context;
	
	private CTCVolley(Context context) {
	    mRequestQueue = Volley.newRequestQueue(context);
	    mImageLoader = new ImageLoader(this.mRequestQueue, new BitmapLruCache());
	    
	    cookieManage = new CookieManager();
	    cookieManage.getCookieStore();
	    // Setting the default handler makes HttpURLConnection-based requests in the process store
	    // and send cookies through this manager.
	    CookieHandler.setDefault(cookieManage);
	}
	
	public static CTCVolley getInstance(Context context) {
	    if (mInstance == null) {
	        // The application's context: a screen's own may not be attached yet (Api fields).
	        mInstance = new CTCVolley(CTCApp.context);
	    }
	    return mInstance;
	}
	
	public RequestQueue getRequestQueue() {
	    return mRequestQueue;
	}

	/**
	 * Every call creates and starts a new queue whose requests go through the given client and its
	 * cookies; the shared queue is untouched.
	 */
	public RequestQueue getRequestQueue(DefaultHttpClient client) {
		mHttpClientCookie =client;
		
		RequestQueue queue = Volley.newRequestQueue(CTCApp.context, new HttpClientStack(client));
		
		return queue;
	}

	public ImageLoader getImageLoader() {
	    return mImageLoader;
	}
}
