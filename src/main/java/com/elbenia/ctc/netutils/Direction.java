package com.elbenia.ctc.netutils;

/**
 * Contains static constants which can be used to determind the
 * current scroll direction.
 */
public final class Direction
{

    /**
     * Passed as a plain string, so comparisons must use equals rather than identity.
     */
    public static final String UP = "up";
    public static final String DOWN = "down";

}
