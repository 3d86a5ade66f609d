package com.dorsaren.sdk.interfaces;

import android.net.Uri;

/**
 * Gives the form of a segment's URL that tells it apart on the network.
 */
public interface UrlCleaner {

    /**
     * Two URIs that clean to the same string count as one segment.
     */
    String cleanUrl(Uri uri);
}
