package com.elbenia.ctc.netutils;

import java.util.Collection;

/**
 * Small checks that the list classes share.
 */
public class Utils {

    /** Whether the collection is null or holds nothing. */
    public static boolean isEmpty(Collection<?> collection) {
        // Null counts as empty, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }
}
