package com.elbenia.ctc.gcm;

/**
 * The body that registers this device's push token with the push server.
 */
public class TokenString {
    public String token;

    /**
     * The token is stored as given, with no check for null.
     */
    public TokenString(String token) {
        this.token = token;
    }
}
