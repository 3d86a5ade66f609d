/*
 * Runs a local NanoHTTPD server that the player talks to in place of the remote stream host. start
 * should run before initTracker, because the tracker's host URL is built from the hostAddress that
 * start records. initTracker chooses a DASH or HLS tracker from the source URL and registers this
 * proxy with the dispatcher. serve then sends playlist paths to servePlaylist, which fetches them
 * whole. Other paths go to serveSegment, which streams them through a pipe and falls back to a
 * direct fetch against baseUri when the tracker has no such segment. baseUri is shared state, set
 * by setBaseUri and replaced on redirects.
 */
package com.dorsaren.sdk;

import android.net.Uri;

import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.loadtasks.interfaces.RedirectListener;
import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.PlaylistTracker;
import com.dorsaren.sdk.playlists.dash.DashPlaylistTracker;
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException;
import com.dorsaren.sdk.playlists.hls.HlsPlaylistTracker;
import com.dorsaren.sdk.requests.PlayerRequest;
import com.dorsaren.sdk.requests.PlaylistPlayerRequest;
import com.dorsaren.sdk.requests.SegmentPlayerRequest;
import com.dorsaren.sdk.requests.SimplePlayerRequest;
import com.dorsaren.sdk.utils.HeadersUtils;

import fi.iki.elonen.NanoHTTPD;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.regex.Pattern;

class HttpProxy extends NanoHTTPD implements RedirectListener {
    private static final String TAG = "HttpProxy";
    private final Dispatcher dispatcher;
    /**
     * find with a trailing $ matches only paths ending in the extension, so "/live/index.m3u8"
     * matches HLS and "/seg1.ts" matches neither.
     */
    private final static Pattern HLS_PATTERN = Pattern.compile("(m3u8)$");
    private final static Pattern DASH_PATTERN = Pattern.compile("(mpd)$");
    private PlaylistTracker playlistTracker;
    private Pattern playlistPattern;
    private String hostAddress;
    private Uri baseUri;
    private TeleportEvents teleportEvents;

    HttpProxy(int port, Dispatcher dispatcher) {
        super("localhost", port);
        this.dispatcher = dispatcher;
    }

    /**
     * Keeps baseUri's scheme and authority but takes path and query from the request: a base at
     * /x/master.m3u8 and a request for /x/seg5.ts with query a=1 give the same host's
     * /x/seg5.ts?a=1. The response streams whatever the dispatcher writes into the pipe, always
     * labelled video/mp2t.
     */
    private Response serveDirect(IHTTPSession session) throws IOException {
        String original = session.getUri();
        Uri requestUri = baseUri.buildUpon().path(session.getUri())
                .encodedQuery(session.getQueryParameterString()).build();
        PipedOutputStream outputStream = new PipedOutputStream();
        PipedInputStream inputStream = new PipedInputStream(outputStream);
        SimplePlayerRequest request = (SimplePlayerRequest) applyHeaders(new SimplePlayerRequest(requestUri, outputStream), session);
        dispatcher.execute(request);
        return newChunkedResponse(Response.Status.OK, "video/mp2t", inputStream);
    }

    /**
     * Picks the remote URI in three steps: a path equal to baseUri's path (ignoring case) uses
     * baseUri itself with its own query; otherwise the tracker maps the path's Id; if that yields
     * null, the request path and query are appended to baseUri's scheme and authority. Failures go
     * to teleportEvents and come back as 202 with the exception message as the body.
     */
    private Response servePlaylist(IHTTPSession session) {
        InputStream stream;
        String uriRequest = session.getUri();
        Uri uri = null;
        if (session.getUri().compareToIgnoreCase(baseUri.getPath()) == 0) {
            uri = baseUri;
        } else {
            uri = playlistTracker.getPlaylistUri(Id.fromPath(session.getUri()));
        }

        if (uri == null) {
            uri = buildRequestUri(baseUri.getScheme() + "://" + baseUri.getAuthority(), session);
        }

        PlaylistPlayerRequest request = (PlaylistPlayerRequest) applyHeaders(new PlaylistPlayerRequest(uri), session);
        try {
            stream = dispatcher.execute(request);
            // The content length is taken from available() on the dispatcher's stream.
            return newFixedLengthResponse(Response.Status.OK, "application/vnd.apple.mpegurl", stream, stream.available());
        } catch (Exception ex) {
            if (teleportEvents != null) {
                teleportEvents.onError(ex);
            }
            return newFixedLengthResponse(Response.Status.ACCEPTED, "text/plain", ex.getMessage());
        }
    }

    /**
     * The pipe is created before the segment lookup; on NoSuchSegmentException it is dropped and
     * serveDirect builds its own pipe and request.
     */
    private Response serveSegment(IHTTPSession session) throws IOException {
        SegmentPlayerRequest request;
        String uri = session.getUri();
        final PipedInputStream inputStream = new PipedInputStream();
        PipedOutputStream outputStream = new PipedOutputStream(inputStream);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);

        try {
            Segment segment = playlistTracker.getSegment(Id.fromPath(uri));
            request = (SegmentPlayerRequest) applyHeaders(new SegmentPlayerRequest(segment, bufferedOutputStream), session);
        } catch (NoSuchSegmentException ex) {
            return serveDirect(session);
        }

        dispatcher.execute(request);

        return newChunkedResponse(Response.Status.OK, "video/mp2t", inputStream);
    }

    /**
     * Registered with the dispatcher in initTracker, so later playlist fallbacks and direct
     * fetches target the redirected URI; a null redirect keeps the current base.
     */
    @Override
    public void onRedirect(Uri redirect) {
        if (redirect != null) {
            baseUri = redirect;
        }
    }

    /**
     * Any exception from either path becomes a 400 with no body. Only the exception's cause is
     * reported, and nothing is reported when the cause is null. Before initTracker,
     * playlistPattern is null, so every request lands here.
     */
    @Override
    public Response serve(IHTTPSession session) {
        Response res;
        String url = session.getUri();
        try {
            if (playlistPattern.matcher(url).find()) {
                res = servePlaylist(session);
            } else {
                res = serveSegment(session);
            }
        } catch (Exception ex) {
            if (teleportEvents != null) {
                Throwable t = ex.getCause();
                if (t != null)
                    teleportEvents.onError(t);
            }
            res = newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", null);
        }
        return res;
    }

    public void setTeleportEvents(TeleportEvents teleportEvents) {
        this.teleportEvents = teleportEvents;
    }

    @Override
    public void start() throws IOException {
        // Starts as a daemon with a 60 000 ms socket read timeout, then stores "host:port" for
        // building local URLs.
        super.start(60 * 1000, true);
        hostAddress = getHostname() + ":" + getListeningPort();
    }

    private Uri buildRequestUri(String base, IHTTPSession session) {
        Uri uri = Uri.parse(base + session.getUri());

        if (session.getQueryParameterString() != null) {
            uri = uri.buildUpon()
                    .encodedQuery(session.getQueryParameterString())
                    .build();
        }

        return uri;
    }

    /**
     * DASH is tested before HLS on the last path segment only, so ".../index.mpd" selects DASH;
     * any other ending throws before the dispatcher is touched.
     */
    void initTracker(Uri unparsed) {
        String hostUrl = "http://" + hostAddress;
        if (DASH_PATTERN.matcher(unparsed.getLastPathSegment()).find()) {
            playlistTracker = new DashPlaylistTracker(hostUrl, unparsed);
            playlistPattern = DASH_PATTERN;
        } else if (HLS_PATTERN.matcher(unparsed.getLastPathSegment()).find()) {
            playlistPattern = HLS_PATTERN;
            playlistTracker = new HlsPlaylistTracker(hostUrl, unparsed);
        } else {
            throw new IllegalArgumentException("Can`t recognize HLS or DASH URL format");
        }
        dispatcher.setRedirectListener(this);
        dispatcher.setPlaylistTracker(playlistTracker);
    }

    void setBaseUri(Uri uri) {
        if (uri != null) {
            baseUri = uri;
        }
    }

    /**
     * NanoHTTPD stores request header names in lower case, hence the lowercase keys. Only Range
     * and User-Agent are forwarded, and Cyrillic characters in the user agent are replaced first.
     * The same object is returned, so callers cast it back to the type they passed in.
     */
    private PlayerRequest applyHeaders(PlayerRequest playerRequest, IHTTPSession session) {
        String range = session.getHeaders().get("range");
        if (range != null) {
            playerRequest.setHeader("Range", range);
        }

        String userAgent = session.getHeaders().get("user-agent");
        if (HeadersUtils.haveCyrilic(userAgent)) {
            userAgent = HeadersUtils.replaceCirylicChars(userAgent);
        }

        if (userAgent != null) {
            playerRequest.setHeader("User-Agent", userAgent);
        }

        return playerRequest;
    }

    /**
     * Swaps only scheme and authority, keeping baseUri's path and query. The player's first
     * request therefore carries baseUri's path, which servePlaylist matches and serves from
     * baseUri directly.
     */
    Uri getProxyUri() {
        return baseUri.buildUpon()
                .scheme("http")
                .encodedAuthority(hostAddress)
                .build();
    }
}
