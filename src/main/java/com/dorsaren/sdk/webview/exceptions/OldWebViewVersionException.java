/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.dorsaren.sdk.webview.exceptions;

public class OldWebViewVersionException extends Exception {

    public OldWebViewVersionException(String message) {
        super(message);
    }
}
