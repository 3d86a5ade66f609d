/*
 * List item holding a subscribed flag and a title. Its id comes from a static counter, so each new
 * instance gets the next number within the process.
 */
package com.elbenia.ctc.ui.pushes;

import com.elbenia.ctc.netutils.CursorScrollListener;

public class Subscription implements CursorScrollListener.CursorScrollable
{
	private static long globalId = 0;
	boolean isSubscribed;
	String title;
	private final long id;

	public Subscription(boolean isSubscribed, String title) {
		id = globalId++;
		this.isSubscribed = isSubscribed;
		this.title = title;
	}

	@Override
	public long getId()
	{
		return id;
	}
		
}
