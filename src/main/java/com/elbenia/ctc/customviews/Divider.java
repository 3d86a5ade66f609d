package com.elbenia.ctc.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;


import org.androidannotations.annotations.EViewGroup;

/**
 * A thin line between the blocks of a page, filled from item_splitter by Divider_.
 */
@EViewGroup(resName = "item_splitter")
public class Divider extends LinearLayout {

    /**
     * These constructors add no children. Create Divider_, also in XML, so that item_splitter is
     * inflated.
     */
    public Divider(Context context) {
        super(context);
    }

    public Divider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Divider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
