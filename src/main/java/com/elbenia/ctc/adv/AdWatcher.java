/*
 * Holds shown flags for the pre roll, the pause roll and each listed mid roll.
 */
package com.elbenia.ctc.adv;

import java.util.ArrayList;

public class AdWatcher {
    public boolean preRollWasShown;
    public ArrayList<MiddleRoll> mMiddleRollPointsList;
    public boolean pauseRollWasShown;
}
