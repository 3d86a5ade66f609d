package com.elbenia.ctc.basic;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class HListViewAdapter<T> extends ArrayAdapter<T>{

	/**
	 * Each item's toString is written into android.R.id.text1 of the given layout.
	 */
	public HListViewAdapter(Context context, int resource, List<T> objects) {
		//The id of the TextView within the layout resource to be populated
		super(context, resource, android.R.id.text1, objects);
	}
}
