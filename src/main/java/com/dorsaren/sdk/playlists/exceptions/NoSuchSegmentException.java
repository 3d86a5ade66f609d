/*
 * Thrown when a tracker has no Segment for the Id asked.
 */
package com.dorsaren.sdk.playlists.exceptions;

public class NoSuchSegmentException extends Exception {

    public NoSuchSegmentException(String message) {
        super(message);
    }
}
