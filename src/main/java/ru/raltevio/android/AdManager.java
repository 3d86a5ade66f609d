/*
 * Keeps the package's shared ad state in static fields. One call to init sets up the cache
 * manager, the emulator flag and the private preferences, loads the saved user id, then starts the
 * media support check. Views that need the check's result register weak references through
 * waitForMediaCheck, and onMediaCheckFinished later calls back each view that is still alive. The
 * user id lives in memory and is mirrored to SharedPreferences, but saving and clearing do nothing
 * until init has opened the preferences.
 */
package ru.raltevio.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/** Package-level API. */
class AdManager {
	private static final boolean LOCAL_LOGV = false;
	private static final String TAG = "AdManager";
	private static final String PREFS_USER_ID = "UserID";
	private static final String RALTEVIO_PREFS = "RalteVioPrefs";

	/**
	 * Here we will store references to all {@link RalteVioView}'s which are waiting
	 * for the {@link MediaSupportChecker} to finish its job.
	 */
	private static final ArrayList<WeakReference<RalteVioView>> mAdViewsWaitingForFlashCheck = 
		new ArrayList<WeakReference<RalteVioView>>();
	
	/** Flag to track whether this manager is initialized via init(). */
	private static boolean mIsInitialized = false;
	private static boolean mIsEmulator = false;
	private static boolean isFlashEnabled = true;
	private static SharedPreferences mPrefs = null;
	private static String mUserId = null;

	public static void init(Context context) {
		// The flag is set before any setup runs, so every later call returns at once, even with a
		// different context.
		if (!mIsInitialized) {
			mIsInitialized = true;
            RalteVioCacheManager.init(context);
            checkForEmulator();
            // initPrefs must come before loadUserId, because loadUserId silently does nothing
            // while mPrefs is null.
            initPrefs(context);
            loadUserId();
			// Started last because the checker reads AdManager.isEmulator, so checkForEmulator has
			// to have run first.
			MediaSupportChecker.beginChecking(context);
		}
	}
	
	private static void initPrefs(Context context) {
		mPrefs = context.getSharedPreferences(RALTEVIO_PREFS, Context.MODE_PRIVATE);
	}
	
	private static void clearPrefs() {
		if (mPrefs != null) {
			// clear() wipes every key in this preferences file, not just the user id; commit()
			// writes synchronously.
			mPrefs.edit().clear().commit();
		}
	}
	
	private static void loadUserId() {
		if (mPrefs != null) {
			mUserId = mPrefs.getString(PREFS_USER_ID, null);
			Log.v(TAG, "LOADED: UID=" + mUserId);
		}
	}
	
	private static void saveUserId() {
		if (mPrefs != null) {
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString(PREFS_USER_ID, mUserId);
			if (editor.commit()) {
				Log.v(TAG, "SAVED: UID=" + mUserId);
			} else {
				Log.v(TAG, "SAVING FAILED");
			}
		}
	}
	
	private static void checkForEmulator() {
		mIsEmulator = Build.PRODUCT.contains("sdk");
	}
	
	static boolean isEmulator() {
		return mIsEmulator;
	}

	/** 
	 * Stores weak references to {@link RalteVioView}'s until
	 * {@link MediaSupportChecker} finishes its check.
	 */
	static void waitForMediaCheck(RalteVioView adView) {
		synchronized (mAdViewsWaitingForFlashCheck) {
			// Weak references let a discarded view be garbage-collected even while it is still
			// waiting here.
			mAdViewsWaitingForFlashCheck.add(new WeakReference<RalteVioView>(adView));	
		}
	}
	
	static boolean isMediaCheckFinished() {
		return MediaSupportChecker.isCheckFinished();
	}
	
	static boolean isFlashSupported() {
		// Both the local switch and the checker's result must be true; before the check finishes
		// the checker reports false.
		return isFlashEnabled && MediaSupportChecker.isFlashSupported();
	}
	
	static boolean isGifAnimationSupported() {
		return MediaSupportChecker.isGifAnimationSupported();
	}
	
	/** For internal use only. */
	static void onMediaCheckFinished() {
		// Live views stay in the list after being notified, so a later call notifies them again;
		// only cleared references are removed.
		synchronized (mAdViewsWaitingForFlashCheck) {
			Iterator<WeakReference<RalteVioView>> iterator = 
				mAdViewsWaitingForFlashCheck.iterator();
			while (iterator.hasNext()) {
				WeakReference<RalteVioView> weakRef = iterator.next();
				RalteVioView adView = weakRef.get();
				if (adView != null) {
					adView.onMediaChecked();
				} else {
					iterator.remove();
				}
			}
		}
	}
	
	static String getUserId() {
		return mUserId;
	}
	
	static void setUserId(String id) {
		// Passing null clears the id and the whole preferences file, but only if an id was set;
		// passing the current id again writes nothing.
		if (id == null) {
			if (mUserId != null) {
				mUserId = null;
				clearPrefs();
			}
		} else if (!id.equals(mUserId)) {
			mUserId = id;
			saveUserId();
		}
	}
}
