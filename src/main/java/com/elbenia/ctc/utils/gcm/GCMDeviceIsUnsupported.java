/*
 * Unchecked exception for a device that cannot use Google Play Services; the no-argument form uses
 * a fixed message.
 */
package com.elbenia.ctc.utils.gcm;

public class GCMDeviceIsUnsupported extends RuntimeException {
    GCMDeviceIsUnsupported(String detailMessage) {
        super(detailMessage);
    }

    GCMDeviceIsUnsupported() {
        this("The device is unsupported");
    }
}
