package com.dorsaren.sdk.network;

import android.net.Uri;

import java.io.InputStream;
import java.util.Map;

/**
 * A loaded file: the URI asked for, the answer's headers and its body.
 */
public class NetworkResponse {

    /**
     * The URI asked for, not the one after redirects; that one is in the headers' Location.
     */
    public final Uri mUri;
    public final Map<String, String> headers;
    public final InputStream stream;

    public NetworkResponse(Uri uri, Map<String, String> headers, InputStream stream) {
        this.mUri = uri;
        this.headers = headers;
        this.stream = stream;
    }
}
