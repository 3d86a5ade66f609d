package com.dorsaren.sdk.playlists.dash;

import android.net.Uri;

import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.PlaylistTracker;
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A DASH stream: the player gets the MPD with the absolute URLs of its own origin pointed at the
 * proxy; its segments (templates, not a list) are not tracked, so the proxy loads each from the
 * origin.
 */
public class DashPlaylistTracker implements PlaylistTracker {

    private final String hostUrl;

    /**
     * @param hostUrl     the proxy's scheme and authority
     * @param manifestUri the stream's manifest at its origin
     */
    public DashPlaylistTracker(String hostUrl, Uri manifestUri) {
        this.hostUrl = hostUrl;
    }

    @Override
    public InputStream handlePlaylist(InputStream playlist, Uri uri) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // The whole MPD is read into memory before any of it is returned.
        while ((read = playlist.read(buffer)) != -1) {
            text.write(buffer, 0, read);
        }
        String origin = uri.getScheme() + "://" + uri.getEncodedAuthority();
        String manifest = new String(text.toByteArray(), StandardCharsets.UTF_8).replace(origin, hostUrl);
        return new ByteArrayInputStream(manifest.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Segment getSegment(Id segment) throws NoSuchSegmentException {
        // This always throws, because no DASH segment is ever known here.
        throw new NoSuchSegmentException("DASH segments are loaded from the origin: " + segment);
    }

    @Override
    public Uri getPlaylistUri(Id playlist) {
        // Always null, because no playlist URI is kept for DASH.
        return null;
    }
}
