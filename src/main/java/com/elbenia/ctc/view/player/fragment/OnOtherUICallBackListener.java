/*
 * Declares an empty listener interface with no methods, usable only as a marker type.
 */
package com.elbenia.ctc.view.player.fragment;

public interface OnOtherUICallBackListener {
}
