package com.dorsaren.sdk.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The engine needs the WebRTC of a WebView from version 58 on, read from its user agent
 * ("Chrome/<version>").
 */
public final class WebRtcChecker {

    private static final int MIN_VERSION = 58;
    private static final Pattern VERSION = Pattern.compile("Chrome/(\\d+)");

    private WebRtcChecker() {
    }

    public static boolean isValidWebViewVersion(String userAgent) {
        if (userAgent == null) {
            return false;
        }
        Matcher matcher = VERSION.matcher(userAgent);
        // The first Chrome/<digits> decides. Chrome/57 gives false and Chrome/58 gives true; no
        // match gives false.
        return matcher.find() && Integer.parseInt(matcher.group(1)) >= MIN_VERSION;
    }
}
