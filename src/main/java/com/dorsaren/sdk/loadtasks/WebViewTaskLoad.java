/*
 * Loads a media segment through the engine, passing the player buffer length in seconds, and
 * writes the returned bytes into the request's output stream. Results arrive only through the
 * TaskLoadCallback given to JsRequest. On an error callback it downloads the segment directly with
 * OkHttp instead, asking for the bytes after those already recorded. The success path closes the
 * request in finally, whether or not the write worked.
 */
package com.dorsaren.sdk.loadtasks;

import com.dorsaren.sdk.Engine;
import com.dorsaren.sdk.loadtasks.interfaces.TaskLoadCallback;
import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.model.SegmentResult;
import com.dorsaren.sdk.network.OkHttpProvider;
import com.dorsaren.sdk.requests.SegmentPlayerRequest;

import java.util.Map;
import java.util.Objects;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class WebViewTaskLoad extends Task {

  private static final String TAG = "WebViewTaskLoad";

  private final SegmentPlayerRequest request;
  private final Engine engine;

  private final float bufferSeconds;
  /**
   * Resume offset for the fallback download; it stays 0 until onSegmentLoaded sets it.
   */
  private int loadedBytes = 0;

  public WebViewTaskLoad(Engine engine, SegmentPlayerRequest request, final long bufferSizeMS) {
    this.engine = engine;
    this.request = request;

    // Converted once at construction; for example 2500 ms becomes 2.5 seconds.
    bufferSeconds = msToSeconds(bufferSizeMS);
  }

  @Override
  public void run() {
    final JsRequest jsRequest = new JsRequest(request, new TaskLoadCallback() {
      @Override
      public void onSegmentLoadError(Exception exception) {
        // falls back to a direct download from the already loaded position
        try {
          // If the fallback fails, the request is closed so the consumer does not keep waiting.
          downloadFrom(loadedBytes);
        } catch (Exception e) {
          try {
            request.close();
          } catch (final Exception closeException) {
          }
        }
      }

      @Override
      public void onSegmentLoaded(final SegmentResult result) {
        try {
          request.getOutputStream().write(result.getData());
          // Records the length of this result's data.
          loadedBytes = result.getData().length;
        } catch (final Exception e) {
          // write errors are ignored; the request is closed below
        } finally {
          try {
            request.close();
          } catch (final Exception e) {
          }
        }
      }
    });

    engine.getSegment(jsRequest, bufferSeconds);
  }

  private float msToSeconds(final long millis) {
    return (float) millis / 1000.0F;
  }

  private void downloadFrom(final int position) throws Exception {

    Objects.toString(request.getSegment().getSegmentUri());
    final Request request = buildRequest(position);

    final Response response = OkHttpProvider.getConnection().newCall(request).execute();

    final ResponseBody body = response.body();

    // With no body it returns without writing anything.
    if (body == null) return;

    final BufferedSource source = body.source();


      // Skips position bytes only when the server ignored the Range header and sent the whole body.
      if (position > 0 && response.code() != 206) source.skip(position);

      // Copies the body in 1024-byte chunks until read returns -1 at the end of the stream.
      final byte[] buffer = new byte[1024];
      int length;
      while ((length = source.read(buffer)) != -1) {
        this.request.getOutputStream().write(buffer, 0, length);
      }

      response.close();
      this.request.close();

  }

  /**
   * Copies every header of the player request; resuming at 4096 bytes adds Range: bytes=4096-,
   * asking for the rest of the segment, and at 0 no Range header is sent.
   */
  private Request buildRequest(final int loadedBytes) {
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(request.getSegment().getSegmentUri().toString());
    for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
      requestBuilder.addHeader(header.getKey(), header.getValue());
    }
    if (loadedBytes > 0)
      requestBuilder.addHeader("Range", "bytes=" + loadedBytes + "-"); //use 'Range' header
    return requestBuilder.build();
  }
}
