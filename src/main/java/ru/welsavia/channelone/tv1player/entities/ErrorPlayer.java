/*
 * Mutable holder for a player error: an integer code, a message and a flag saying whether the
 * error is fatal. Each value can be changed after construction through its setter or directly,
 * since all fields are public.
 */
package ru.welsavia.channelone.tv1player.entities;

public class ErrorPlayer {
    public String message;
    public int code;
    public boolean isFatal;

    public ErrorPlayer(int code, String message, boolean isFatal) {
        this.code = code;
        this.message = message;
        this.isFatal = isFatal;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFatal() {
        return isFatal;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFatal(boolean fatal) {
        isFatal = fatal;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
