/*
 * Plain holder for a REST reply's status flag and message text.
 */
package com.elbenia.ctc.utils.gcm;

public class StdRestAnswer {
    /**
     * Boxed, so it can be null when no status was set.
     */
    public Boolean status;
    public String message;
}
