package com.dorsaren.sdk.playlists;

import java.util.regex.Pattern;

/**
 * Holds shared patterns only; it can't be instantiated.
 */
public final class PlaylistContract {

    /**
     * The scheme and authority at the start of an absolute URI ("http://host:port").
     */
    public static final Pattern REGEX_AUTHORITY = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#\\s]+");

    private PlaylistContract() {
    }
}
