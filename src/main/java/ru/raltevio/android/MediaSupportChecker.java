package ru.raltevio.android;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/** A class for checking for embedded plugins (SWF, animated GIF)
 *  during application initialization. */
class MediaSupportChecker {
	
	private static final boolean LOCAL_LOGV = false;
	private static final String TAG = "FlashSupportChecker";
	
	/** Key for passing info about plugin support state via {@link Message} objects. */
	private static final String SUPPORT_STATE_TAG = "MediaSupportChecker.SUPPORT_STATE_TAG";
	
	/** Javascript code for checking for Flash plugin presence. */
	private static final String checkFlashJavascript = 
			"<script language='javascript'>" +
				"if(navigator.mimeTypes[\"application/x-shockwave-flash\"]){" +
				"window.flash_check.flashPresent();" +
				"} else {" +
				"window.flash_check.flashAbsent();" +
				"}" +
			"</script>";
	
	/** Whether the check results are available. */
	private static boolean isChecked = false;
	
	/** Before exact check was performed this means that presence of Flash support is
	 * UNKNOWN; After the check it either means presence or absence of Flash support. */
	public enum SupportState { UNCHECKED, CHECKING, ABSENT, PRESENT };
	
	/** Internal worker variable. */
	private static SupportState flashPluginState = SupportState.UNCHECKED;
	
	/** Internal worker variable. */
	private static SupportState gifAnimationSupport = SupportState.UNCHECKED;
	
	/** Passes the check result from the JavaScript interface to the main thread. */
	private static Handler handler;
	
	/** Helper {@link WebView} for checking Flash support. */
	private static WebView flashCheckWebView;
	
	/** The main method for the checker. This method initializes the handler
	 *  and loads the check script into the helper WebView.
	 * @param context
	 * @return true if the check results are available right after this call.
	 */
	public static boolean beginChecking(Context context) {
		// A call during a running check returns false and does not start a second check. A call
		// after a check has finished starts a new one.
		if (flashPluginState == SupportState.CHECKING) {
			return false;
		}
		flashPluginState = SupportState.CHECKING;
		
		if (getSDKInt() < 8) {
			// forcing no Flash and no animations below API level 8
			flashPluginState = SupportState.ABSENT;
			gifAnimationSupport = SupportState.ABSENT;
			isChecked = true;
			return true;
		} else  {
			// GIF support depends only on the API level. The WebView check below covers Flash
			// only.
			gifAnimationSupport = SupportState.PRESENT;
		}
		
		// This reads the flag set by AdManager.checkForEmulator. If that has not run yet, the flag
		// is false and the WebView check runs.
		if (AdManager.isEmulator()) {
			// no need for checking Flash support on emulator
			flashPluginState = SupportState.ABSENT;
			isChecked = true;
			return true;
		}
		
		// The Handler binds to the calling thread's Looper. The JavaScript interface methods run
		// on another thread, so their results are posted back here.
		handler = new Handler() {
		
			@Override
			public void handleMessage(Message msg) {
				Bundle bundle = msg.getData();
				// The state travels as its ordinal, so reordering SupportState changes what a
				// message means. A missing key gives 0, which is UNCHECKED.
				int stateOrdinal = bundle.getInt(SUPPORT_STATE_TAG, 0);
				onSupportChecked(SupportState.values()[stateOrdinal]);
			}
		};
		
		flashCheckWebView = new WebView(context);
		flashCheckWebView.getSettings().setJavaScriptEnabled(true);
		// The name must match window.flash_check in the script.
		flashCheckWebView.addJavascriptInterface(new JScriptInterface(), "flash_check");
		flashCheckWebView.loadData(checkFlashJavascript, "text/html", "UTF-8");
		return false;
	}
	
	private static int getSDKInt() {
		// Build.VERSION.SDK is a string. A non-numeric value throws NumberFormatException.
		return Integer.valueOf(android.os.Build.VERSION.SDK);
	}
	
	/**
	 * isChecked is set before AdManager notifies the waiting views, so each notified view already
	 * sees the result.
	 */
	private static void onSupportChecked(SupportState newPluginState) {
		flashPluginState = newPluginState;
		isChecked = true;
		if (flashCheckWebView != null) {
			flashCheckWebView.destroy();
			flashCheckWebView = null;
		}
		AdManager.onMediaCheckFinished();
	}
	
	/**
	 * Will be called by {@link AdManager} to check if the check is finished.
	 * @return true if check results are available
	 */
	public static boolean isCheckFinished() {
		return isChecked;
	}
	
	/**
	 * Should be called only after checking 
	 * if the {@link MediaSupportChecker} finished checking.
	 */
	public static boolean isFlashSupported() {
		return SupportState.PRESENT.equals(flashPluginState);
	}
	
	/**
	 * Should be called only after checking 
	 * if the {@link MediaSupportChecker} finished checking.
	 */
	public static boolean isGifAnimationSupported() {
		return SupportState.PRESENT.equals(gifAnimationSupport);
	}
	
	/** The class for passing results of JavaScript call from sub-thread to main one. */
	private static class JScriptInterface {
		
		@JavascriptInterface
		public void flashPresent() {
			sendMessage(SupportState.PRESENT);
		}

		@JavascriptInterface
		public void flashAbsent() {
			sendMessage(SupportState.ABSENT);
		}
		
		private void sendMessage(SupportState state) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putInt(SUPPORT_STATE_TAG, state.ordinal());
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
}
