/*
 * Backs a ViewPager with one inflated page per promo in the given list, and tells a page indicator
 * which mark to draw for each page. instantiateItem inflates, fills and attaches a page, then
 * returns the page view itself as the key. isViewFromObject matches that key by identity, and
 * destroyItem detaches the same view.
 */
package com.elbenia.ctc.ui.mainpage;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.PromosHelper;
import com.elbenia.ctc.ui.about.AboutActivity_;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.List;

/**
 * The main page's promo pager: one page per promo, its picture over a placeholder until it has
 * loaded; a tap opens the promoted project's about page. The indicator shows a mark per page.
 */
public class PromoPagerAdapter extends PagerAdapter implements IconPagerAdapter {

    private final Activity activity;
    /**
     * Kept as given, not copied, and getCount reads its size on each call, so any change to the
     * list needs notifyDataSetChanged on this adapter.
     */
    private final List<PromosHelper.PromoPost> items;

    public PromoPagerAdapter(Activity activity, List<PromosHelper.PromoPost> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PromosHelper.PromoPost promo = items.get(position);
        View page = activity.getLayoutInflater().inflate(R.layout.promo_pager_item, container, false);
        ImageView imageView = (ImageView) page.findViewById(R.id.promo_image_view);
        // The two true flags turn on AQuery's memory and file caches. The zeros ask for no target
        // width and no fallback image, and FADE_IN_NETWORK fades the picture in only when it came
        // from the network.
        new AQuery(page).id(imageView).image(promo.medium2_picture_url, true, true, 0, 0, null, AQuery.FADE_IN_NETWORK);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutActivity_.intent(activity).project_id(promo.project_id).start();
            }
        });
        // The page must be added before it is returned, because destroyItem later removes this
        // same view from the container.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getIconResId(int index) {
        return R.drawable.pager_mini_indicator_selector;
    }
}
