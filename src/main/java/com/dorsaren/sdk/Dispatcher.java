package com.dorsaren.sdk;

import com.dorsaren.sdk.interfaces.BufferSizeGetter;
import com.dorsaren.sdk.loadtasks.interfaces.RedirectListener;
import com.dorsaren.sdk.playlists.PlaylistTracker;
import com.dorsaren.sdk.requests.PlaylistPlayerRequest;
import com.dorsaren.sdk.requests.SegmentPlayerRequest;
import com.dorsaren.sdk.requests.SimplePlayerRequest;

import java.io.InputStream;

/**
 * Runs the proxy's requests: playlists are loaded at once and returned rewritten by the tracker,
 * segments and other files are written into their requests' streams by load tasks.
 */
public interface Dispatcher {

    /**
     * The rewritten playlist comes back to the caller, and a failure is thrown rather than
     * reported.
     */
    InputStream execute(PlaylistPlayerRequest request) throws Exception;

    /**
     * Unlike the playlist form, these return nothing: the file is written into the request's own
     * stream.
     */
    void execute(SimplePlayerRequest request);

    void execute(SegmentPlayerRequest request);

    void release();

    void setBufferSizeGetter(BufferSizeGetter bufferSizeGetter);

    void setRedirectListener(RedirectListener redirectListener);

    void setPlaylistTracker(PlaylistTracker playlistTracker);
}
