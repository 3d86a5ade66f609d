/*
 * Replacement for ViewPagerIndicator's PageIndicator (a source-only library, not served), written
 * from the older app's calls: an indicator follows the pages of the pager it is given.
 */
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);
}
