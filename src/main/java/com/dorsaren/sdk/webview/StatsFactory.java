/*
 * Turns the page's JSON totals into Stats with duration 0, since the page gives no span; missing
 * or mistyped keys throw JSONException.
 */
package com.dorsaren.sdk.webview;

import com.dorsaren.sdk.model.Stats;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the page's totals: {"cdn", "p2p", "upload", "peers"}.
 */
class StatsFactory {

    static Stats createStats(String json) throws JSONException {
        JSONObject stats = new JSONObject(json);
        return new Stats(stats.getLong("cdn"), stats.getLong("p2p"), stats.getLong("upload"), stats.getInt("peers"), 0);
    }
}
