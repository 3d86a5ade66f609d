package com.dorsaren.sdk.model;

/**
 * Bytes loaded from the origin and from peers, bytes given to peers, the peers connected, and the
 * span in milliseconds that these cover.
 */
public class Stats {

    /**
     * Through StatsAggregator, cdn also holds the bytes that the SDK loaded directly.
     */
    private final long cdn;
    private final long p2p;
    private final long upload;
    /**
     * In SINCE_LAST_CALL answers this stays the current count, while the other fields are
     * differences.
     */
    private final int peers;
    private final long duration;

    public Stats(long cdn, long p2p, long upload, int peers, long duration) {
        this.cdn = cdn;
        this.p2p = p2p;
        this.upload = upload;
        this.peers = peers;
        this.duration = duration;
    }

    public long getCdn() {
        return cdn;
    }

    public long getP2p() {
        return p2p;
    }

    public long getUpload() {
        return upload;
    }

    public int getPeers() {
        return peers;
    }

    public long getDuration() {
        return duration;
    }
}
