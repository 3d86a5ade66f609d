package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

/**
 * A pull-to-refresh grid whose grid shows the headers of a StickyGridHeaders adapter (a project's
 * episodes under their seasons): PullToRefreshGridView makes a plain GridView, which ignores them,
 * so a StickyGridHeadersGridView of the same attributes takes its place. It is in the library's
 * package, whose base keeps the refreshable view in a package field.
 */
public class PullToRefreshStickyGridView extends PullToRefreshGridView {

	public PullToRefreshStickyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		StickyGridHeadersGridView grid = new StickyGridHeadersGridView(context, attrs);
		// Code that finds the grid by R.id.gridview gets the sticky grid.
		grid.setId(R.id.gridview);
		// The base's grid leaves the wrapper first, so only the sticky grid is laid out and gets
		// touches.
		getRefreshableViewWrapper().removeView(mRefreshableView);
		getRefreshableViewWrapper().addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Later uses of the refreshable view reach the sticky grid, not the removed one.
		mRefreshableView = grid;
		grid.setOnScrollListener(this);
	}
}
