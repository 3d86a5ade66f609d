package com.dorsaren.sdk;

import android.net.Uri;

import com.elbenia.ctc.data.api.ServerAddress;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the network that the SDK started: one GET of its pixel, whose answer is not read.
 */
public class ZeroPixelManager {

    private final OkHttpClient client;
    private final Uri pixelUri;

    public ZeroPixelManager(OkHttpClient client, Uri pixelUri) {
        this.client = client;
        this.pixelUri = pixelUri;
    }

    public void send() {
        // The pixel URI goes through ServerAddress.INSTANCE.route before the request is built.
        Request request = new Request.Builder().url(ServerAddress.INSTANCE.route(pixelUri.toString())).get().build();
        // Sent asynchronously: send returns at once, and nothing reports the outcome.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // a lost pixel is not retried
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is closed unread so its connection is freed.
                response.close();
            }
        });
    }
}
