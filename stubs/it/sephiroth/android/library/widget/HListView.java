/*
 * Replacement for HListView (a horizontal ListView library that no registry serves), written from
 * the older main page's calls: a row that scrolls sideways and shows one view per adapter item,
 * rebuilt when the adapter's data change; setSelectionFromLeft scrolls an item to that offset.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fill();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setSelectionFromLeft(final int position, final int x) {
        post(new Runnable() {
            @Override
            public void run() {
                if (position < row.getChildCount()) scrollTo(Math.max(0, row.getChildAt(position).getLeft() - x), 0);
            }
        });
    }

    private void fill() {
        row.removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item's view is made at once, with no view to reuse, unlike the library's
            // HListView, which recycles them.
            View view = adapter.getView(i, null, row);
            row.addView(view);
        }
    }
}
