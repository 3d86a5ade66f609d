/*
 * Unchecked exception carrying a Google Play Services status code, with the library's error string
 * for that code as its message.
 */
package com.elbenia.ctc.utils.gcm;

import com.google.android.gms.common.GooglePlayServicesUtil;

public class GCMException extends RuntimeException {
    public int code;

    GCMException(int code) {
        super(GooglePlayServicesUtil.getErrorString(code));
        this.code = code;
    }

}
