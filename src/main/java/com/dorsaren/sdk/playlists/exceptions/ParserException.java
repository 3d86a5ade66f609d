package com.dorsaren.sdk.playlists.exceptions;

import java.io.IOException;

/**
 * A playlist that can't be read.
 */
public class ParserException extends IOException {

    /**
     * It is an IOException, so callers of handlePlaylist that catch IOException also catch parse
     * failures.
     */
    public ParserException(String message) {
        super(message);
    }
}
