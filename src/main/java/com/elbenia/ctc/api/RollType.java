/*
 * The kinds of ad roll: pre, middle, post, pause and content.
 */
package com.elbenia.ctc.api;

public enum RollType {
    PRE_ROLL,
    MIDDLE_ROLL,
    POST_ROLL,
    PAUSE_ROLL,
    CONTENT_ROLL
}
