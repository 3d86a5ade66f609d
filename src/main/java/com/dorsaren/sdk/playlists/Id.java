package com.dorsaren.sdk.playlists;

import java.net.URL;

/**
 * Names a playlist or segment by its path, which the proxy's URLs keep from the origin's.
 */
public final class Id {

    private final String path;

    private Id(String path) {
        this.path = path;
    }

    /**
     * Only the path counts for equality, so host and query never tell two ids apart.
     */
    public static Id fromPath(String path) {
        return new Id(path);
    }

    public static Id fromURL(URL url) {
        return new Id(url.getPath());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Id && ((Id) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
