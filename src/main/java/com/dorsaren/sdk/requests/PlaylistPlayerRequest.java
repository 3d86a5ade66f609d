/*
 * A playlist request: the playlist's URI plus the player's headers it inherits.
 */
package com.dorsaren.sdk.requests;

import android.net.Uri;

public class PlaylistPlayerRequest extends PlayerRequest {

    private final Uri playlistUri;

    public PlaylistPlayerRequest(Uri playlistUri) {
        this.playlistUri = playlistUri;
    }

    public Uri getPlaylistUri() {
        return playlistUri;
    }
}
