package com.dorsaren.sdk.requests;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

import okio.BufferedSource;

/**
 * A file loaded as it is from [uri] into the stream that the proxy answers from.
 */
public class SimplePlayerRequest extends PlayerRequest {

    private final Uri uri;
    private final OutputStream outputStream;
    private long size;

    public SimplePlayerRequest(Uri uri, OutputStream outputStream) {
        this.uri = uri;
        this.outputStream = outputStream;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Copies [source] to the answer, counting its bytes.
     */
    public void write(BufferedSource source) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read gives -1 at the end. Each partial read is written and counted, so size matches the
        // bytes sent.
        while ((read = source.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
            size += read;
        }
    }

    /**
     * Counts only what write copied: 0 before any write, and bytes written before a failure stay
     * counted.
     */
    public long getSize() {
        return size;
    }

    /**
     * Ends the proxy's answer.
     */
    public void close() throws IOException {
        outputStream.close();
    }
}
