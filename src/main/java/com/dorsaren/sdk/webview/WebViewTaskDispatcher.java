/*
 * Picks each request's task from state read as the request arrives, so the tracker, listener and
 * buffer getter may be set at any time. Playlist tasks finish on the caller's thread. File and
 * segment tasks share one cached pool. A segment first turns into a file request when bypass is on
 * and the buffer is short.
 */
package com.dorsaren.sdk.webview;

import android.os.Handler;
import android.os.Looper;

import com.dorsaren.sdk.Dispatcher;
import com.dorsaren.sdk.Engine;
import com.dorsaren.sdk.StatsAggregator;
import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.interfaces.BufferSizeGetter;
import com.dorsaren.sdk.loadtasks.PlaylistDownloadTask;
import com.dorsaren.sdk.loadtasks.SimpleLoadTask;
import com.dorsaren.sdk.loadtasks.WebViewTaskLoad;
import com.dorsaren.sdk.loadtasks.interfaces.RedirectListener;
import com.dorsaren.sdk.playlists.PlaylistTracker;
import com.dorsaren.sdk.requests.PlaylistPlayerRequest;
import com.dorsaren.sdk.requests.SegmentPlayerRequest;
import com.dorsaren.sdk.requests.SimplePlayerRequest;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Runs the proxy's requests: playlists at once on the proxy's thread, segments through the engine
 * (which falls back to the origin when it can't serve one), and other files, or segments while the
 * player's buffer is below the bypass size, directly from the origin.
 */
public class WebViewTaskDispatcher implements Dispatcher {

    /**
     * Longest wait for a buffer size from another looper; past it, 0 is used.
     */
    private static final long BUFFER_SIZE_TIMEOUT_MS = 500;

    private final Engine engine;
    private final Configuration configuration;
    private final StatsAggregator statsAggregator;
    /**
     * Unbounded cached pool, so a slow load never waits behind or holds up another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Volatile because these are set from any thread; each method reads them once into a local or
     * a task.
     */
    private volatile BufferSizeGetter bufferSizeGetter;
    private volatile RedirectListener redirectListener;
    private volatile PlaylistTracker playlistTracker;

    public WebViewTaskDispatcher(Engine engine, Configuration configuration, StatsAggregator statsAggregator) {
        this.engine = engine;
        this.configuration = configuration;
        this.statsAggregator = statsAggregator;
    }

    @Override
    public InputStream execute(PlaylistPlayerRequest request) throws Exception {
        // Runs on the caller's thread, so the rewritten playlist or its exception returns
        // directly.
        return new PlaylistDownloadTask(request, playlistTracker, redirectListener).call();
    }

    @Override
    public void execute(SimplePlayerRequest request) {
        executor.execute(new SimpleLoadTask(request, statsAggregator));
    }

    @Override
    public void execute(SegmentPlayerRequest request) {
        long bufferSizeMs = bufferSizeMs();
        // Example: bypass at 4000 ms and a 3 s buffer give 3000 < 4000, so the segment is loaded
        // directly; with bypass on, an unknown buffer (0) is loaded directly as well.
        if (configuration.isBaypassEnabled() && bufferSizeMs < configuration.getBypassBufferSizeMs()) {
            SimplePlayerRequest direct = new SimplePlayerRequest(request.getSegment().getSegmentUri(), request.getOutputStream());
            // The new request starts with no headers, so the player's are copied.
            direct.getHeaders().putAll(request.getHeaders());
            execute(direct);
        } else {
            executor.execute(new WebViewTaskLoad(engine, request, bufferSizeMs));
        }
    }

    /**
     * The player's buffer in milliseconds, asked on its looper; 0 when unknown.
     */
    private long bufferSizeMs() {
        BufferSizeGetter getter = bufferSizeGetter;
        if (getter == null) {
            return 0;
        }
        Looper looper = getter.looper();
        // On the looper's own thread the getter runs directly; posting and waiting there would
        // hold the thread that the post needs until the timeout.
        if (looper == null || looper.getThread() == Thread.currentThread()) {
            return getter.getBufferSize() * 1000;
        }
        FutureTask<Long> size = new FutureTask<>(getter::getBufferSize);
        new Handler(looper).post(size);
        try {
            // Seconds to milliseconds; a timeout, an interruption or a thrown getter gives 0.
            return size.get(BUFFER_SIZE_TIMEOUT_MS, TimeUnit.MILLISECONDS) * 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void release() {
        // Interrupts running loads and drops queued ones; later file or segment requests are
        // rejected.
        executor.shutdownNow();
    }

    @Override
    public void setBufferSizeGetter(BufferSizeGetter bufferSizeGetter) {
        this.bufferSizeGetter = bufferSizeGetter;
    }

    @Override
    public void setRedirectListener(RedirectListener redirectListener) {
        this.redirectListener = redirectListener;
    }

    @Override
    public void setPlaylistTracker(PlaylistTracker playlistTracker) {
        this.playlistTracker = playlistTracker;
    }
}
