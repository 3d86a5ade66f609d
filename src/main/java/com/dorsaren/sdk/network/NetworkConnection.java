package com.dorsaren.sdk.network;

import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a file from the network, following redirects.
 */
public class NetworkConnection {

    /**
     * The answer's headers, with "Location" set to where the file was found when the request was
     * redirected; an answer other than 2xx is an IOException.
     */
    public NetworkResponse downloadFromNetwork(Uri uri, Map<String, String> requestHeaders) throws IOException {
        Request.Builder builder = new Request.Builder().url(uri.toString()).get();
        // header replaces any earlier value, so a player header of the same name is sent once.
        for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Response response = OkHttpProvider.getConnection().newCall(builder.build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            // Closed before throwing, so the caller never holds an unsuccessful response.
            throw new IOException("HTTP " + response.code() + " for " + uri);
        }
        Map<String, String> headers = new HashMap<>();
        for (String name : response.headers().names()) {
            // header gives the last value, so only one value of a repeated header is kept.
            headers.put(name, response.header(name));
        }
        // A prior response means a redirect was followed; Location then holds the final URL.
        if (response.priorResponse() != null) {
            headers.put("Location", response.request().url().toString());
        }
        // The body stays open, and the caller closes the stream to free the connection.
        return new NetworkResponse(uri, headers, response.body().byteStream());
    }
}
