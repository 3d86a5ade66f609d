package com.elbenia.ctc.gcm;

/**
 * The body that tells the push server that this device's push token changed.
 */
public class ChangeTokenString {
    /**
     * The snake_case name matters: Gson writes field names into the JSON body as they are.
     */
    public String old_token;
    public String token;

    public ChangeTokenString(String oldToken, String token) {
        this.old_token = oldToken;
        this.token = token;
    }
}
