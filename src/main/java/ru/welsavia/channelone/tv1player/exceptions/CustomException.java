/*
 * Checked exception whose getMessage returns the public message field; no message reaches the
 * Exception constructor.
 */
package ru.welsavia.channelone.tv1player.exceptions;

public class CustomException extends Exception {
    public String message;

    public CustomException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
