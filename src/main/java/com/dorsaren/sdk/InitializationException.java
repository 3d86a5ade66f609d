package com.dorsaren.sdk;

/**
 * Thrown by {@link TeleportSDK#start} when the SDK can't start.
 */
public class InitializationException extends Exception {

    /**
     * Only the message is carried; no cause is kept.
     */
    public InitializationException(String message) {
        super(message);
    }
}
