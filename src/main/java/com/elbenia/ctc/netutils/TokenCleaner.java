package com.elbenia.ctc.netutils;

/**
 * Implementors of this utility interface can be used for different
 * cleaning tasks.
 */
public interface TokenCleaner {
    /**
     * Utility method that can be used to clear various resources that
     * an instance of this interface has.
     */
    void clear();

}
