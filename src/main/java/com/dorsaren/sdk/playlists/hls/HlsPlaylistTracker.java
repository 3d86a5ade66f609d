package com.dorsaren.sdk.playlists.hls;

import android.net.Uri;

import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.PlaylistTracker;
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps an HLS stream's master playlist and its media playlists; the player gets each with the
 * origin of its absolute URIs replaced by the proxy's.
 */
public class HlsPlaylistTracker implements PlaylistTracker {

    private final String hostUrl;
    /**
     * Volatile, since it is read without a lock; each method copies it once into a local.
     */
    private volatile MasterHlsPlaylist masterPlaylist;
    private final MediaPlaylistTracker mediaPlaylists = new MediaPlaylistTracker();

    /**
     * @param hostUrl     the proxy's scheme and authority
     * @param manifestUri the stream's manifest at its origin
     */
    public HlsPlaylistTracker(String hostUrl, Uri manifestUri) {
        this.hostUrl = hostUrl;
    }

    @Override
    public InputStream handlePlaylist(InputStream playlist, Uri uri) throws IOException {
        HlsPlaylist parsed = new HlsPlaylistParser(hostUrl, uri).parse(playlist, uri);
        if (parsed instanceof MasterHlsPlaylist) {
            masterPlaylist = (MasterHlsPlaylist) parsed;
        } else {
            MediaHlsPlaylist media = (MediaHlsPlaylist) parsed;
            // A media playlist loaded before any master gets no variant, and none is set on it
            // later.
            MasterHlsPlaylist master = masterPlaylist;
            if (master != null) {
                // A variant is matched by the media playlist's path alone.
                media.setVariant(master.getVariant(Id.fromPath(uri.getPath())));
            }
            mediaPlaylists.addPlaylist(media);
        }
        // Both kinds come back with the proxy's host in their URIs.
        return new ByteArrayInputStream(parsed.getManifest().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Segment getSegment(Id segment) throws NoSuchSegmentException {
        return mediaPlaylists.getSegment(segment);
    }

    @Override
    public Uri getPlaylistUri(Id playlist) {
        MasterHlsPlaylist master = masterPlaylist;
        // Null when no master has been loaded yet or when the path names no variant.
        HlsVariant variant = master == null ? null : master.getVariant(playlist);
        return variant == null ? null : Uri.parse(variant.getVariantUrl());
    }
}
