package com.dorsaren.sdk.requests;

import com.dorsaren.sdk.model.Segment;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A segment that the playlists name, written into the stream that the proxy answers from.
 */
public class SegmentPlayerRequest extends PlayerRequest {

    private final Segment segment;
    /**
     * The dispatcher may hand this stream to a direct load, which then writes the answer into it.
     */
    private final OutputStream outputStream;

    public SegmentPlayerRequest(Segment segment, OutputStream outputStream) {
        this.segment = segment;
        this.outputStream = outputStream;
    }

    public Segment getSegment() {
        return segment;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Ends the proxy's answer.
     */
    public void close() throws IOException {
        // Closing ends the player's answer; nothing can be written after it.
        outputStream.close();
    }
}
