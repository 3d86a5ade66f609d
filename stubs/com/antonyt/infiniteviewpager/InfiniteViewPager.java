/*
 * Replacement for InfiniteViewPager (a library that no registry serves), written from the older
 * tablet main page's calls: a ViewPager over an InfinitePagerAdapter whose current item is counted
 * in the wrapped adapter's pages, starting far enough from the first page to be swiped both ways.
 */
package com.antonyt.infiniteviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class InfiniteViewPager extends ViewPager {

    private static final int ROUNDS_BEFORE = 100;

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        setCurrentItem(0);
    }

    /**
     * Unlike the library's, getCurrentItem here gives count*100+n after setCurrentItem(n), not n.
     */
    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof InfinitePagerAdapter && ((InfinitePagerAdapter) adapter).getRealCount() > 0) {
            int count = ((InfinitePagerAdapter) adapter).getRealCount();
            item = count * ROUNDS_BEFORE + item % count;
        }
        super.setCurrentItem(item, smoothScroll);
    }
}
