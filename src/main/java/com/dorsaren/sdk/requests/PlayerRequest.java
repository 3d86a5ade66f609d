package com.dorsaren.sdk.requests;

import java.util.HashMap;
import java.util.Map;

/**
 * A request of the player that the proxy passes on, with the player's headers.
 */
public abstract class PlayerRequest {

    private final Map<String, String> headers = new HashMap<>();

    public void setHeader(String name, String value) {
        // Keys are case-sensitive, so headers with different casing are both kept.
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
