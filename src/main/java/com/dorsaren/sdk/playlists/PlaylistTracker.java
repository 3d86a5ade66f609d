package com.dorsaren.sdk.playlists;

import android.net.Uri;

import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps what the stream's playlists tell, and rewrites each for the player to load through the
 * proxy.
 */
public interface PlaylistTracker {

    /**
     * Reads the playlist loaded from [uri] and gives the form the player gets.
     */
    InputStream handlePlaylist(InputStream playlist, Uri uri) throws IOException;

    /**
     * An unknown segment throws here, while getPlaylistUri answers null instead.
     */
    Segment getSegment(Id segment) throws NoSuchSegmentException;

    /**
     * The origin's URI of a playlist the tracker knows, or null.
     */
    Uri getPlaylistUri(Id playlist);
}
