/*
 * Pairs the list's adapter with an integer type that the item rows read.
 */
package com.elbenia.ctc.ui.pushes;

import com.elbenia.ctc.netutils.ViewMapperAdapter;

public class ListData
{

	ViewMapperAdapter adapter;
	int type;

	public ListData(ViewMapperAdapter adapter, int type)
	{
		this.adapter = adapter;
		this.type = type;
	}

}
