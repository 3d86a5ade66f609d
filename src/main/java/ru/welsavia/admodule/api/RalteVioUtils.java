/*
 * Assembles an ad request URL from a template. The template is split at its "&dl=" tail, and the
 * puid30 placement value is taken from the head. Generated pr, eid1 and eid3 parameters and the
 * external id are then inserted between head and tail. pr and eid1 mix the current Unix second
 * with a random int, and eid3 packs whichever device and app identifiers are non-empty into one
 * colon-separated string. Two helpers fill the "{{af_lpdid}}" and "{{rand}}" placeholders, and the
 * lpdid is read and written under one key in the "raltevio_prefs" preferences file.
 */
package ru.welsavia.admodule.api;

import android.content.Context;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds RalteVio ad request URLs and keeps the lpdid in private shared preferences.
 */
public class RalteVioUtils {
    public static final String PREFIX_ANDROID_DEV_ID = "adid:";
    public static final String PREFIX_APP_ID = "app:";
    public static final String PREFIX_ADVERTISING = "advid:";
    public static final String PREFIX_DEVICE_TYPE = "dvtp:";
    public static final String PREFIX_MAC = "mac:";
    public static final Random random = new Random();
    /**
     * Captures the word characters after "puid30=" and stops at the first non-word character; an
     * empty value still matches and gives an empty placement id.
     */
    public static final Pattern puidPattern = Pattern.compile("puid30=([\\w]*)&?");

    public static final String PREFS_KEY_LPDID = "lpdid";

    public static String buildFullAdUrl(String baseUri, String extId, String adId, String appId, String advertId, String deviceType, String macAddress) {

        // baseUri must contain "&dl=": when indexOf returns -1, the substring call below throws.
        // Everything from "&dl=" on is kept verbatim and re-appended last.
        int customParamsStartIndex = baseUri.indexOf("&dl=");

        String customParams = baseUri.substring(customParamsStartIndex);

        baseUri = baseUri.substring(0, customParamsStartIndex);

        Matcher matcher = puidPattern.matcher(baseUri);

        // The search runs only on the head before "&dl=", so a puid30 inside the tail is not seen.
        if (!matcher.find()) {
            throw new RuntimeException("No placement id match found in the base uri");
        }

        String placementId = matcher.group(1);

        // Example: "a?puid30=77&dl=x" gives
        // "a?puid30=77&pr=..&eid1=77:..&eid3=..&extid_tag=raltevio&extid=..&dl=x".
        String pr = buildPr();
        // pr is built once and reused inside eid1, so both carry the same value.
        String eid1 = buildEid1(placementId, buildTimeRandom(), pr);
        String eid3 = buildEid3(advertId, appId, adId, deviceType, macAddress);

        return baseUri
                + "&pr=" + pr
                + "&eid1=" + eid1
                + (eid3 != null ? "&eid3=" + eid3 : "&eid3=")
                + "&extid_tag=raltevio"
                + "&extid=" + extId
                + customParams;
    }

    public static String addLpdidToUrl(String adLoadUrl, String lpdid) {
        // Replaces every occurrence of the placeholder, not just the first.
        return adLoadUrl.replace("{{af_lpdid}}", lpdid);
    }

    public static String buildLpdidRequestUrl(String lpdidRequestUrl) {
        return lpdidRequestUrl.replace("{{rand}}", String.valueOf(nextRandomInt()));
    }

    public static String buildEid1(String placementId, String timeRandom, String pr) {
        return placementId + ":" + timeRandom + ":" + pr;
    }

    /**
     * Fields are appended in a fixed order: device type, Android id, advertising id, MAC, then app
     * id. Each is written as prefix, value and ":", and null or empty ones are skipped; the
     * trailing ":" is cut at the end. Example: with only deviceType "1" and appId "x" the result
     * is "dvtp:1:app:x". Returns null, not "", when all five are null or empty.
     */
    public static String buildEid3(String advId, String appId, String adId, String deviceType, String mac) {
        String resultEid3String = null;

        if (deviceType != null && !deviceType.isEmpty()) {
            resultEid3String = PREFIX_DEVICE_TYPE + deviceType + ":";
        }
        if (adId != null && !adId.isEmpty()) {
            if (resultEid3String == null) {
                resultEid3String = "";
            }
            resultEid3String += PREFIX_ANDROID_DEV_ID + adId + ":";
        }
        if (advId != null && !advId.isEmpty()) {
            if (resultEid3String == null) {
                resultEid3String = "";
            }
            resultEid3String += PREFIX_ADVERTISING + advId + ":";
        }
        if (mac != null && !mac.isEmpty()) {
            if (resultEid3String == null) {
                resultEid3String = "";
            }
            resultEid3String += PREFIX_MAC + mac + ":";
        }
        if (appId != null && !appId.isEmpty()) {
            if (resultEid3String == null) {
                resultEid3String = "";
            }
            resultEid3String += PREFIX_APP_ID + appId + ":";
        }

        if (resultEid3String != null) {
            resultEid3String = resultEid3String.substring(0, resultEid3String.length() - 1);
        }

        return resultEid3String;
    }

    public static String buildPr() {
        // This is an arithmetic sum, not concatenation: 1000 seconds plus random 5 gives "1005".
        return String.valueOf(currentTimeSeconds() + nextRandomInt());
    }

    public static String buildTimeRandom() {
        // Unlike buildPr this concatenates: 1000 seconds and random 5 give "10005".
        return currentTimeSeconds() + "" + nextRandomInt();
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static int nextRandomInt() {
        // The bound is exclusive, so the result lies in 0 to Integer.MAX_VALUE - 1.
        return random.nextInt(Integer.MAX_VALUE);
    }

    public static String getLpdidFromStorage(Context context) {
        // Returns null when no lpdid has been stored yet.
        return context.getSharedPreferences("raltevio_prefs", Context.MODE_PRIVATE)
                .getString(PREFS_KEY_LPDID, null);
    }

    public static void putLpdidToStorage(Context context, String lpdid) {
        // apply() updates the in-memory preferences at once, so getLpdidFromStorage sees the value
        // right away; the disk write happens asynchronously.
        context.getSharedPreferences("raltevio_prefs", Context.MODE_PRIVATE)
                .edit().putString(PREFS_KEY_LPDID, lpdid).apply();
    }
}
