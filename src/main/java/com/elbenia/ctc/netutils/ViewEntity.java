/*
 * Pairs an int type with a View, with no behavior.
 */
package com.elbenia.ctc.netutils;

import android.view.View;

class ViewEntity {

    int type;
    View view;
}
