/*
 * Decides whether URLs can be loaded, either from the AQuery file cache or over an active network
 * connection, and can fill or clear that cache. The root context must be injected before init
 * runs, because init builds the AQuery instance that every cache method uses.
 */
package com.elbenia.ctc.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.androidquery.AQuery;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class NetContent {

    @RootContext
    Context context;
    AQuery aq;

    @AfterInject
    void init() {
        aq = new AQuery(context);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public boolean isCached(String url) {
        // A URL counts as cached only if AQuery returns a file for it and that file still exists
        // on disk.
        return aq.getCachedFile(url) != null && aq.getCachedFile(url).exists();
    }

    public boolean isAvailable(String url) {
        // Cached URLs count as available even when offline; uncached ones count as available only
        // while a connection is up.
        return isCached(url) || isOnline();
    }

    /**
     * Keeps the input order and drops unavailable URLs; an empty argument list yields an empty
     * array.
     */
    public String[] keepAvailable(String... urls) {
        ArrayList<String> availableUrls = new ArrayList<String>(urls.length);
        for (String url : urls)
            if (isAvailable(url))
                availableUrls.add(url);
        return availableUrls.toArray(new String[0]);
    }

    public void cache(String... urls) {
        for (String url : urls)
            aq.cache(url, 0);
    }

    public void invalidate(String... urls) {
        for (String url : urls)
            aq.invalidate(url);
    }
}
