/*
 * Callback through which the request helpers report a failure as an integer code.
 */
package com.elbenia.ctc.api;

public interface ErrorListener{
    void onError(int errorCode);
}
