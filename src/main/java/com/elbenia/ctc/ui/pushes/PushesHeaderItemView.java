/*
 * A list row showing a section header's text. setContentView reads the PushesHeader, sets the
 * TextView and returns the row itself for display. The TextView field is only assigned by
 * PushesHeaderItemView_ after inflation, so rows must be made through that subclass.
 */
package com.elbenia.ctc.ui.pushes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.netutils.Pinnable;
import com.elbenia.ctc.netutils.ViewMapperItemView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_item_pushes_header)
public class PushesHeaderItemView extends FrameLayout implements Pinnable,
		ViewMapperItemView
{
	@ViewById
	TextView $header;

	public PushesHeaderItemView(Context context)
	{
		super(context);
	}

	public PushesHeaderItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PushesHeaderItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public ViewGroup setContentView(Object oListItemData, Object oListData)
	{
		// Throws ClassCastException if the item is not a PushesHeader. The list data argument is
		// ignored.
		PushesHeader header = (PushesHeader) oListItemData;
		$header.setText(header.header);
		return this;
	}
}
