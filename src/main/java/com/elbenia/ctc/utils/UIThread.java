/*
 * Runs a task at once when called on the main thread, and otherwise posts it to a handler.
 */
package com.elbenia.ctc.utils;

import android.os.Handler;
import android.os.Looper;

public class UIThread {

	/**
	 * Binds to the looper of the thread that creates this object, which must have a looper.
	 */
	Handler handler = new Handler();
	
	public void go(Runnable runnable) {
		if (isInUiThread())
			runnable.run();
		else
			handler.post(runnable);
	}
	
	boolean isInUiThread() {
		return Thread.currentThread().equals(Looper.getMainLooper().getThread());
	}
}
