/*
 * Redirect resolves one redirect step off the main thread. RedirectTask opens a connection to the
 * given URL without following redirects and reads the Location header. It then reports on the main
 * thread: a new target goes to the success listener, and anything else goes to the error listener.
 */
package com.elbenia.ctc.basic;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

public class Redirect {
	public interface OnRedirectListener {
		public void onRedirectCompleted(String url);
	}
	
	public interface OnRedirectErrorListener {
		public void onRedirectError(Exception error);
	}
	
	public static class RedirectTask extends AsyncTask<String, Void, String> 
	{
		private OnRedirectListener listener;
		private OnRedirectErrorListener errorListener;
		/**
		 * Holds the requested URL so onPostExecute can reject a redirect that points back to
		 * itself.
		 */
		private String url = null;
		private Exception exception;
		
		public RedirectTask(OnRedirectListener listenter, OnRedirectErrorListener errorListener){
			this.listener = listenter;
			this.errorListener = errorListener;
			exception = null;
		}
		
		@Override
		protected String doInBackground(String... urls) {
			String redirectUrl = null;
			try {
			  url = urls[0];
			  URL url = new URL(urls[0]);
			  HttpURLConnection ucon = (HttpURLConnection) url.openConnection(); 
			  // Keeps the connection on the first response so its Location header, not the final
			  // page, is read.
			  ucon.setInstanceFollowRedirects(false);
			 
			  redirectUrl = ucon.getHeaderField("Location");
			} catch (Exception e)
			  {
				exception = e;
			  }
			return redirectUrl; 
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Success needs no exception, a Location header and a target unlike the request; a
			// missing header reaches the error listener with a null exception.
			if(exception == null && result!=null && !result.equals(url))
				listener.onRedirectCompleted(result);
			else 
			{
				if(exception!=null) exception.printStackTrace();
				errorListener.onRedirectError(exception);
			}
		}
	}
}
