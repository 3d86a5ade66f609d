/*
 * Pager adapter that turns an array of image URLs into one page each, loading the images with
 * AQuery. init replaces the URL array and notifies observers. instantiateItem builds a WebView for
 * zoomable sets or an ImageView otherwise, and the ImageView callback drops any URL whose bitmap
 * fails to load, then notifies again. Because getItemPosition reports POSITION_NONE, every notify
 * makes the pager rebuild its pages from the current array, so removing a URL never leaves a page
 * bound to a shifted index.
 */
package com.elbenia.ctc.utils.views.imagespager;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.elbenia.ctc.utils.NetContent;
import com.viewpagerindicator.IconPagerAdapter;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.apache.commons.lang3.ArrayUtils;

@EBean
public class ImagesPagerAdapter extends PagerAdapter implements IconPagerAdapter {

    @RootContext
    Context context;
    @Bean
    NetContent net;

    String[] urls;
    private boolean zoomable;
    private AQuery aq;

    private int indicatorIconResId;
    private boolean hideIndicator;

    public void init(int indicatorIconResId, boolean zoomable, boolean hideIndicator, String... urls) {
        this.urls = urls;
        this.zoomable = zoomable;
        this.indicatorIconResId = indicatorIconResId;
        // Observers such as ImagesPager's are called synchronously here and read getCount from the
        // new array.
        notifyDataSetChanged();
        aq = new AQuery(context);
    }

    @Override
    public int getIconResId(int index) {
        // Every page uses the same indicator icon.
        return indicatorIconResId;
    }

    @Override
    public int getCount() {
        // Zero before init, so an unconfigured pager shows no pages.
        return urls == null ? 0 : urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so comparing the view with the
        // key is enough.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url = urls[position];
        View wv;
        if (zoomable) {
            WebView webView = new WebView(context);
            aq.id(webView).webImage(url, true, false, 0);
            wv = webView;
        } else {
            ImageView imageView = new ImageView(context);
            BitmapAjaxCallback cb = new FailedUrlsFilter();
            // The image is cached in memory and on disk; FailedUrlsFilter receives the result
            // instead of AQuery's default handler.
            cb.url(url).imageView(imageView).memCache(true).fileCache(true).animation(-1).networkUrl(url).async(context);
            wv = imageView;
        }
        container.addView(wv);
        return wv;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE forces removal and recreation of all pages after each notify, which is
        // needed because failed URLs shift the array.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * On a null bitmap it tells NetContent to invalidate the URL, removes the URL's first
     * occurrence from urls and notifies; for example [a, b, c] with b failing becomes [a, c] and
     * getCount falls from 3 to 2. Successful loads go to the default handler, which sets the
     * image.
     */
    class FailedUrlsFilter extends BitmapAjaxCallback {
        @Override
        protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
            Log.d("IMAGE", "Callback!");
            if (bm == null) {
                net.invalidate(url);
                urls = ArrayUtils.removeElement(urls, url);
                notifyDataSetChanged();
            } else {
                super.callback(url, iv, bm, status);
            }
        }
    }
}
