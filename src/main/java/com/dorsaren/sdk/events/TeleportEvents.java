/*
 * Callbacks for connection, peer, mode, transfer and error events; each reports one happening by
 * its URL, peer id, mode, stat or throwable.
 */
package com.dorsaren.sdk.events;

import com.dorsaren.sdk.model.PeeringMode;
import com.dorsaren.sdk.model.SegmentLoadStat;

/**
 * What the SDK tells the player while it works.
 */
public interface TeleportEvents {

    void onServerConnected(String url);

    void onPeerConnected(String peerId);

    void onPeerDisconnected(String peerId);

    void onPeeringModeChanged(PeeringMode mode);

    void onSegmentLoaded(SegmentLoadStat stat);

    void onSegmentUploaded(SegmentLoadStat stat);

    void onError(Throwable error);
}
