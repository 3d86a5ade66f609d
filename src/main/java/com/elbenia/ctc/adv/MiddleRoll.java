/*
 * A mid-roll position with its shown flag, which starts false on construction.
 */
package com.elbenia.ctc.adv;

public class MiddleRoll {
    public int midRollPosirion;
    public boolean midRollWasShown;

    public MiddleRoll(int midRollPosirion) {
        this.midRollPosirion = midRollPosirion;
    }
}
