/*
 * Holds a parsed media playlist: segments keyed by Id, the host, and the cached manifest text.
 * getSegment turns a stored HlsSegment into a Segment. Bitrate, type, id and size come from the
 * variant set through setVariant, or default to -1, UNKNOWN and "-1" when none was set.
 */
package com.dorsaren.sdk.playlists.hls;

import android.net.Uri;

import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.model.SegmentType;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException;

import java.util.concurrent.ConcurrentHashMap;

class MediaHlsPlaylist extends HlsPlaylist {


    /**
     * Stays null until setVariant is called; it is read on every getSegment call, so setting it
     * later changes the results that follow.
     */
    private HlsVariant variant;
    //TODO хранить время обновления
    private final ConcurrentHashMap<Id, HlsSegment> segments;
    private final String host;

    private final String manifest;


    MediaHlsPlaylist(String uri, int playlistType, String host, ConcurrentHashMap<Id, HlsSegment> segments, String manifest) {
        super(uri, playlistType);
        this.segments = segments;
        this.host = host;
        this.manifest = manifest;
    }

    ConcurrentHashMap<Id, HlsSegment> getSegments() {
        return segments;
    }

    boolean containsSegment(Id segment) {
        return segments.containsKey(segment);
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getManifest() {
        return manifest;
    }


    /**
     * Сегмент медиа плейлиста
     */
    Segment getSegment(Id segment) throws NoSuchSegmentException {
        int bitrate = -1;
        SegmentType segmentType = SegmentType.UNKNOWN;
        String id = "-1";
        int width = -1;
        int height = -1;

        if (variant != null) {
            bitrate = variant.getBandwidth();
            segmentType = variant.getSegmentType();
            id = variant.getId();
            width = variant.getWidth();
            height = variant.getHeight();
        }

        // An Id absent from segments raises NoSuchSegmentException instead of returning null.
        HlsSegment seg = segments.get(segment);

        if (seg == null) {
            throw new NoSuchSegmentException("No such segment: " + segment);
        }

        //TODO поработать над типом Duration . Лучше рабоать с Int
        double duration = seg.getDuration();

        // The stored string is the URL the parser resolved, so relative playlist entries arrive
        // here as full addresses.
        Uri uri = Uri.parse(seg.getUrl());

        return new Segment(uri, duration, bitrate, id, segmentType, width, height);
    }

    void setVariant(HlsVariant variant) {
        this.variant = variant;
    }
}
