/*
 * Replacement for ViewPagerIndicator's IconPagerAdapter (a source-only library, not served): a
 * pager adapter that gives the icon of each page's mark in an IconPageIndicator.
 */
package com.viewpagerindicator;

public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
