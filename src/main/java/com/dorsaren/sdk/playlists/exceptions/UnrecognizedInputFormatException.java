package com.dorsaren.sdk.playlists.exceptions;

import android.net.Uri;

/**
 * A file that is no playlist.
 */
public class UnrecognizedInputFormatException extends ParserException {

    public UnrecognizedInputFormatException(String message, Uri uri) {
        // The URI is appended directly, so the message should end with its own separator.
        super(message + uri);
    }
}
