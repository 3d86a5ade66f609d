package com.elbenia.ctc.api;

import com.elbenia.ctc.data.api.ServerAddress;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Addresses of the older app's API, signed as the server checks them: the parameters with
 * app_id, sorted by name and URL-encoded, then sig = md5(that query + secret). Also the clock
 * the programme is read in: Moscow wall time held in a GMT calendar, as TvProgramEntity parses
 * its start times.
 */
public class ApiRequestBuilder {

    public static final String app_id = "YOUR_APP_ID";
    public static final String secret = "YOUR_API_SECRET";

    /** The API's address; every call goes through ServerAddress.route. */
    static String base() {
        return ServerAddress.route("http://api.app.example/v1/");
    }

    public static String MapToRequestParam(SortedMap<String, String> map) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // A null value is encoded as empty, so its key still counts in the signature.
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return query.toString();
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x keeps leading zeros: a digest whose first byte is 0x0f prints as "0f...", 32
            // characters in all.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // The Java platform always provides MD5 and UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /** The signed address of method with the given name/value pairs. */
    static String signed(String method, String... params) {
        SortedMap<String, String> map = new TreeMap<>();
        // app_id is put first, so a pair named app_id in params replaces it.
        map.put("app_id", app_id);
        // Pairs are read two at a time. An odd trailing name has no value and is dropped. A
        // repeated name keeps its last value.
        for (int i = 0; i + 1 < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        try {
            String query = MapToRequestParam(map);
            // The signature covers the sorted, encoded query without sig itself. For example,
            // params b=2 and a=1 give "a=1&app_id=...&b=2" before sig.
            return base() + method + "?" + query + "&sig=" + md5(query + secret);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String NewProjects() {
        return signed("projects/new.json");
    }

    public static String NewTrack(String projectId) {
        return signed("tracks/new.json", "project_id", projectId);
    }

    public static String Tracks(String projectId, String seasonId) {
        return signed("tracks.json", "project_id", projectId, "season_id", seasonId);
    }

    public static String Statistics(String projectId, String trackId, String minutes, String sessionId, String host) {
        return signed("statistics.json", "project_id", projectId, "track_id", trackId, "minutes", minutes,
                "session_id", sessionId, "host", host);
    }

    /** Now, as Moscow wall time in a GMT calendar. */
    public static Calendar getMoscowTime() {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Adds Moscow's raw offset, which leaves out daylight saving, and keeps a GMT zone. The
        // fields then read as Moscow wall time, but getTimeInMillis is not the true instant.
        now.setTimeInMillis(System.currentTimeMillis() + TimeZone.getTimeZone("Europe/Moscow").getRawOffset());
        return now;
    }

    /** Midnight of the day that is days after today, on the same clock as getMoscowTime. */
    public static Calendar getDayFromToday(int days) {
        Calendar day = getMoscowTime();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Days are added after the clock is set to midnight, so -1 gives yesterday's midnight.
        // Month and year ends roll over.
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }
}
