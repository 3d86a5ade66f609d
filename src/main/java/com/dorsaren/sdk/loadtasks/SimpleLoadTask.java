/*
 * Streams a player request over the shared OkHttp client into the request itself, then closes the
 * request and records a SegmentLoadStat with its URI, size and elapsed milliseconds. The finally
 * block runs on success and on IOException alike, so a failed load is still closed and counted.
 */
package com.dorsaren.sdk.loadtasks;

import com.dorsaren.sdk.StatsAggregator;
import com.dorsaren.sdk.model.SegmentLoadStat;
import com.dorsaren.sdk.network.OkHttpProvider;
import com.dorsaren.sdk.requests.SimplePlayerRequest;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SimpleLoadTask extends Task {

    private static final String TAG = "SimpleLoadTask";

    private final SimplePlayerRequest request;
    private final StatsAggregator statsAggregator;

    public SimpleLoadTask(final SimplePlayerRequest request, final StatsAggregator statsAggregator) {
        this.request = request;
        this.statsAggregator = statsAggregator;
    }

    @Override
    public void run() {
        final Request.Builder builder = applyHeaders(new Request.Builder());

        builder.get().url(request.getUri().toString());

        // Taken before the call, so the recorded duration covers connecting, headers and the whole
        // body transfer.
        final long requestStartTime = System.currentTimeMillis();
        try {
            // The response is closed once its body is written; the request is closed in finally.
            try (final Response response = OkHttpProvider.getConnection().newCall(builder.build()).execute()) {
                final ResponseBody body = response.body();
                // With a null body nothing is written; the request is still closed and a stat
                // recorded with whatever size the request reports.
                if (body != null) {
                    request.write(body.source());
                }
            }
        } catch (IOException e) {
            // a failed load is still closed and recorded below
        } finally {
            try {
                request.getUri().toString();
                request.close();
                // If close throws an IOException, this line is skipped and no stat is recorded for
                // the load.
                statsAggregator.addStat(new SegmentLoadStat(request.getUri().toString(), request.getSize(), System.currentTimeMillis() - requestStartTime));
            } catch (IOException ignored) {
            }
        }
    }

    private Request.Builder applyHeaders(Request.Builder builder) {
        // Copies the request's header map as it is; Headers.of throws on a null name or value, and
        // that happens before the try block.
        return builder.headers(Headers.of(request.getHeaders()));
    }
}
