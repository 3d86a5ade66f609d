package com.dorsaren.sdk.playlists.hls;

/**
 * A parsed playlist: its URI, its type (0 master, 1 media) and the text the player gets.
 */
abstract class HlsPlaylist {

    /**
     * Package-private and final, so only the hls package reads these.
     */
    final String uri;
    final int playlistType;

    HlsPlaylist(String uri, int playlistType) {
        this.uri = uri;
        this.playlistType = playlistType;
    }

    public abstract String getHost();

    public abstract String getManifest();
}
