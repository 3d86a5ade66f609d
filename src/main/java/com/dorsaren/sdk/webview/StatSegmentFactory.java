package com.dorsaren.sdk.webview;

import com.dorsaren.sdk.model.SegmentLoadStat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the page's reports of a segment loaded or given to a peer: {"url", "size", "duration"}.
 */
class StatSegmentFactory {

    static SegmentLoadStat downloadStatFromJSON(JSONObject stat) throws JSONException {
        return fromJSON(stat);
    }

    static SegmentLoadStat uploadStatFromJSON(JSONObject stat) throws JSONException {
        return fromJSON(stat);
    }

    private static SegmentLoadStat fromJSON(JSONObject stat) throws JSONException {
        // All three keys are required, and a missing one throws JSONException. Downloads and
        // uploads share this format.
        return new SegmentLoadStat(stat.getString("url"), stat.getLong("size"), stat.getLong("duration"));
    }
}
