/*
 * Declares the GCM shared preferences: a registration id that defaults to empty, and an app
 * version that defaults to Integer.MIN_VALUE. That default never equals a real, positive version
 * code.
 */
package com.elbenia.ctc.utils.gcm;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface GCMPrefs {

    @DefaultString("")
    String regId();

    @DefaultInt(Integer.MIN_VALUE)
    int appVersion();

}
