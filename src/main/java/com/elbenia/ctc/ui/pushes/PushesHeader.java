/*
 * Section header item for a list, holding its text and an id.
 */
package com.elbenia.ctc.ui.pushes;

import com.elbenia.ctc.netutils.CursorScrollListener;
import com.elbenia.ctc.netutils.Pinnable;

public class PushesHeader implements
		Pinnable, CursorScrollListener.CursorScrollable
{

	private static long globalId = 0;

	public String header;

	private final long id;

	public PushesHeader(String header)
	{
		// Each header takes the next value of a shared static counter, so ids are unique only
		// within one process run.
		id = globalId++;
		this.header = header;
	}

	@Override
	public long getId()
	{
		return id;
	}

}
