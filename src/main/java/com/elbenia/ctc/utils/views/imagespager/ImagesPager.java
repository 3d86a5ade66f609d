/*
 * A ViewPager that shows a set of image URLs through an ImagesPagerAdapter and reacts whenever the
 * adapter's page count changes. setImages filters the URLs through NetContent, attaches the
 * adapter, registers one DataSetObserver and then hands the URLs to the adapter, whose notify runs
 * that observer. On each change the observer removes any page indicator. It then runs
 * onEmptyContentListener when no pages remain, or adds a fresh icon indicator when more than one
 * page exists and the caller did not ask to hide it. The adapter and NetContent fields are filled
 * in by the ImagesPager_ subclass.
 */
package com.elbenia.ctc.utils.views.imagespager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.elbenia.ctc.utils.NetContent;
import com.viewpagerindicator.IconPageIndicator;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public class ImagesPager extends ViewPager {
    @Bean
    ImagesPagerAdapter adapter;
    @Bean
    NetContent content;
    IconPageIndicator indicator;

    /**
     * Public so callers can replace the empty-content reaction; by default it hides the whole
     * pager.
     */
    public Runnable onEmptyContentListener = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };
    DataSetObserver contentChangeListener = new DataSetObserver() {

        @Override
        public void onChanged() {
            adjustView();
            super.onChanged();
        }

        @Override
        public void onInvalidated() {
            adjustView();
            super.onInvalidated();
        }

        // Removing first means every change rebuilds the indicator from scratch; with exactly one
        // page none is shown, so a count drop from 3 to 1 leaves the pager without an indicator.
        private void adjustView() {
            hideIndicator();
            int count = adapter.getCount();
            if (count == 0) {
                onEmptyContentListener.run();
            } else if (count > 1 && !hideIndicator) {
                showIndicator();
            }
        }
    };
    private boolean hideIndicator;
    private boolean contentChangeListenerRegistered;

    public ImagesPager(Context context) {
        super(context);
    }

    public ImagesPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(int indicatorIconResId, boolean zoomable, boolean hideIndicator, String... urls) {
        try {
            // Stored before init because init's notify reaches adjustView synchronously, and
            // adjustView reads this flag.
            this.hideIndicator = hideIndicator;
            String[] available = content.keepAvailable(urls);
            setAdapter(adapter);
            // The flag keeps repeated setImages calls from registering the same observer twice,
            // which DataSetObservable rejects with an exception.
            if (!contentChangeListenerRegistered) {
                adapter.registerDataSetObserver(contentChangeListener);
                contentChangeListenerRegistered = true;
            }
            adapter.init(indicatorIconResId, zoomable, false, available);
        } catch (Throwable t) {
            Log.e("TODO", "fix it: ImagesPager.setImages" + t.getMessage());
        }
    }

    private void showIndicator() {
        LayoutParams layout = new LayoutParams();
        // isDecor makes ViewPager lay the indicator over the pages instead of treating it as a
        // page.
        layout.isDecor = true;
        layout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layout.width = LayoutParams.WRAP_CONTENT;
        layout.height = LayoutParams.WRAP_CONTENT;
        indicator = new IconPageIndicator(getContext());
        addView(indicator, layout);
        // Links the indicator to this pager so it follows the adapter and the current page.
        indicator.setViewPager(this);
    }

    private void hideIndicator() {
        if (indicator != null) {
            removeView(indicator);
        }
    }
}
