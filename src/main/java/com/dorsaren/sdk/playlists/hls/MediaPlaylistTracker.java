/*
 * Finds a segment across all registered media playlists. It remembers the playlist that last
 * answered, so the next lookup tries it first. addPlaylist keys playlists by Id.fromPath of their
 * uri, replacing any earlier playlist with the same key.
 */
package com.dorsaren.sdk.playlists.hls;

import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Умеет возвращать сегмент из любого медиаплейлиста
 */
class MediaPlaylistTracker {

    private ConcurrentHashMap<Id, MediaHlsPlaylist> playlists = new ConcurrentHashMap<>();

    private MediaHlsPlaylist currentPlaylist;

    void addPlaylist(MediaHlsPlaylist playlist) {
        playlists.put(Id.fromPath(playlist.uri), playlist);
    }

    Segment getSegment(Id segment) throws NoSuchSegmentException {
        Segment seg = null;

        // containsKey is checked before getSegment, so this call cannot hit a missing segment.
        if (currentPlaylist != null && currentPlaylist.getSegments().containsKey(segment)) {
            seg = currentPlaylist.getSegment(segment);
            if (seg != null) {
                return seg;
            }
        }
        // Otherwise the first playlist holding the Id answers and becomes the current one; which
        // playlist is first follows the map's unspecified iteration order.
        for (MediaHlsPlaylist mediaPlaylist : playlists.values()) {
            if (mediaPlaylist.containsSegment(segment)) {
                seg = mediaPlaylist.getSegment(segment);
                currentPlaylist = mediaPlaylist;
                break;
            }
        }

        // Reached empty-handed only when no registered playlist contains the Id.
        if (seg == null) {
            throw new NoSuchSegmentException("No such segment path: " + segment);
        }

        return seg;
    }
}
