package com.dorsaren.sdk.webview.exceptions;

/**
 * A segment asked of the engine before its script is ready.
 */
public class ScriptNotInitializedException extends RuntimeException {

    /**
     * Unchecked, so a caller need not catch or declare it.
     */
    public ScriptNotInitializedException(String message) {
        super(message);
    }
}
