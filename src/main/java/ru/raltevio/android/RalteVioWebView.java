package ru.raltevio.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a banner URL as an img inside a small page. It tries the cached URLs first, then the
 * requested URL once from the server, then reports failure to the image listener.
 */
class RalteVioWebView extends WebView {
	private static final String TAG = "RalteVioWebView";
	static final boolean LOCAL_LOGV = true;
	private RalteVioView mParent;
	private RalteVioImageListener mImageListener;
	
	// These variables are needed to support cacheing:
	private List<String> urlsToTry = new ArrayList<String>(0);
	private RalteVioWebView mThis = this;
	private boolean mTriedLoadingFromServer;
	private String mRequestedUrl;
	private String mCurrentUrl;
	private boolean mUsingCache;

	RalteVioWebView(Context context, RalteVioView parent, RalteVioImageListener imageListener) {
		super(context);
		mParent = parent;
		mImageListener = imageListener;
		init(context);
	}

	public interface OnUrlLoadingListener {
		public void onUrlLoading(String url);
	}

	private OnUrlLoadingListener mLoadingListener;

	private void init(Context context) {
		setVisibility(View.INVISIBLE);
		setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		
		WebSettings webSettings = getSettings(); 
		webSettings.setJavaScriptEnabled(true);
		this.setWebViewClient(new RalteVioWebViewClient());
		// The name must match window.droid in the script that onPageFinished runs.
		addJavascriptInterface(new MyJavaScriptInterface(), "droid");
	}

	public void loadBanner(String url, boolean useCache) {
		
		// The requested URL is kept so that it can be loaded from the server
		// when none of the cached URLs can be loaded.
		mRequestedUrl = url;
		
		// This field is a bit weird. It keeps the last URL loaded in this ad view, but it also is
		// used to check whether this ad view was already used at least once, so don't touch it.
		mCurrentUrl = null;
		mUsingCache = useCache;
		
		stopLoading();	// smth has to be loaded, so stop loading any previous stuff.
		
		if (useCache) {
			
			Log.d(TAG, "USING_CACHE URL" + url);
			
			synchronized(urlsToTry) {
				urlsToTry = RalteVioCacheManager.getCachedUrls(url);
				
				mTriedLoadingFromServer = false;
				Log.v("RESULT", "4");
				tryLoadFromCache();
			}
		} else {		
			Log.d(TAG, "WITHOUT_CACHE URL:" + url);
			getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			loadData(packUrlToHTML(url), "text/html", "en_US");
		}
	}
	
	public void loadHtmlData(String html) {
		Log.d(TAG, "loadHtmlData:" + html );
		stopLoading();
		loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		mImageListener.onImageLoaded();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Move events never reach the WebView, so the banner does not scroll. Every event is
		// reported as handled.
		if (ev.getAction() != MotionEvent.ACTION_MOVE)
			super.onTouchEvent(ev);
		return true;
	}

	private void tryLoadFromCache() {
		synchronized(urlsToTry) {
			// Each attempt removes the head URL. On an error, onReceivedError calls back here for
			// the next candidate.
			if (urlsToTry.size() > 0) {
				String url = urlsToTry.get(0);

				if(LOCAL_LOGV) Log.v(TAG, "Seems cached. Trying: " + url);
				// The flag is cleared on every cached attempt, so the server is tried only once
				// the list is empty.
				mTriedLoadingFromServer = false;
				getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);				
				loadData(packUrlToHTML(url), "text/html", "en_US");
				urlsToTry.remove(0);
			} else {
				
				if (mTriedLoadingFromServer) {
					
					// We've already tried all cached URLs, and now we tried to load from server.
					// We don't wanna try that again, so we inform the listener.
					mImageListener.onImageLoadingFailed();
				} else {
					
					// No cached URLs were found;
					// Try to load from server.
					if(LOCAL_LOGV) Log.v(TAG, "Not cached. Loading: " + mRequestedUrl);
					mTriedLoadingFromServer = true;
					getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
					loadData(packUrlToHTML(mRequestedUrl), "text/html", "en_US");
				}
			}
		}
	}
	
	/**
	 * String.valueOf turns a null url into "null". htmlEncode escapes quotes so the URL stays
	 * inside the src attribute.
	 */
	private String packUrlToHTML(String url) {
		String htmlText = 
			 "<html>"+	
						"<body style=\"margin: 0px\">"+
						  "<img src=\"" + TextUtils.htmlEncode(String.valueOf(url)) + "\" width=\"100%\" height=\"100%\">"+
						"</body>"+
					    "</html>";
		return htmlText;
	}
	
	/**
	 * Only a Flash banner that has loaded at least once (mCurrentUrl is set) is unloaded on GONE
	 * and reloaded on VISIBLE. Repeated calls with the same visibility do nothing.
	 */
	@Override
	public void setVisibility(int visibility) {
		if (visibility != getVisibility()) {
			super.setVisibility(visibility);
			if (isShowingFlash() && mCurrentUrl != null) {
				if (visibility == View.GONE) {
					if (LOCAL_LOGV) Log.v(TAG, "HIDING FLASH");
					this.stopLoading();
					loadUrl("about:blank");
				} else if (visibility == View.VISIBLE) {
					loadBanner(mCurrentUrl, mUsingCache);
				}
			}
		}
	}
	
	private boolean isShowingFlash() {
		// Flash is detected only by ".swf" appearing in the requested URL.
		return mRequestedUrl != null ? mRequestedUrl.contains(".swf") : false;
	}
	
	private class RalteVioWebViewClient extends WebViewClient {
		
		private static final String TAG = "RalteVioWebView.WebViewClient";
		private boolean failedPageLoading = false;		
		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			super.onScaleChanged(view, oldScale, newScale);
		}
		
	    @Override
	    public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
	        
			if (LOCAL_LOGV) Log.v(TAG, "onPageFinished: url = " + url);
			
			if("about:blank".equals(url)) {
				// WebView control is hiding something.
				return;
			}

			// onReceivedError sets this flag, so a failed load neither caches its URL nor reports
			// success. The flag is then cleared for the next load.
			if (failedPageLoading) {
				failedPageLoading = false;
			} else {	// page loaded successfully
				RalteVioCacheManager.addCachedUrl(url);
				mImageListener.onImageLoaded();
				capturePicture(); // pre-rasterizes WebView
				mCurrentUrl = url;
			}

			// Passes the loaded page's HTML to the "droid" JavaScript interface.
			RalteVioWebView.this.loadUrl("javascript:window.droid.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
	    }
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, 
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			
			if (LOCAL_LOGV) Log.v(TAG, "onReceivedError: " +
						"failingUrl = " + failingUrl +
						" errorCode = " + String.valueOf(errorCode) + 
						" description = " + description);
			
			boolean ACCEPT_ANY_ERROR_CODE = true;
			
			// ACCEPT_ANY_ERROR_CODE is true, so every error code is handled like a missing file:
			// the URL is dropped from the cache and the next candidate is tried.
			if (ACCEPT_ANY_ERROR_CODE || errorCode == ERROR_FILE_NOT_FOUND) {
				if(LOCAL_LOGV) Log.v(TAG, failingUrl + " failed. Trying next...");
				failedPageLoading = true;
				RalteVioCacheManager.removeCachedUrl(failingUrl);
				tryLoadFromCache();
			}
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (LOCAL_LOGV) Log.v(TAG, "overrideUrlLoading: url = " + url);
			mParent.processClickOnBanner(url);
			// Every navigation goes to the parent and is never loaded in this view.
			return true;
		}
	}
		
	class MyJavaScriptInterface {
        public void processHTML(String html) {
                // logs the html of the loaded page
        		Log.d("RalteVioWebViewJavaScriptInterface", "HTML: " + html);
        }
   }
}
