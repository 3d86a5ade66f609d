/*
 * Reads and writes the GCM preferences in a private SharedPreferences file named "GCMPrefs". The
 * field accessors read regId and appVersion with the same defaults that GCMPrefs declares. edit
 * returns a chained editor whose setters each return the editor, so both values can be written and
 * then committed with one apply.
 */
package com.elbenia.ctc.utils.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class GCMPrefs_
        extends SharedPreferencesHelper
{
    private Context context_;

    public GCMPrefs_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        super(context.getSharedPreferences("GCMPrefs", 0));
        context_ = context;
    }

    public GCMPrefsEditor_ edit() {
        return new GCMPrefsEditor_(getSharedPreferences());
    }

    public StringPrefField regId() {
        // This key and its default must match GCMPrefs and the editor's key below, or stored
        // values would not be read back.
        return stringField("regId", "");
    }

    public IntPrefField appVersion() {
        return intField("appVersion", Integer.MIN_VALUE);
    }

    /**
     * Each put on a returned field hands back this editor, which lets several puts chain before a
     * single apply.
     */
    public static final class GCMPrefsEditor_
            extends EditorHelper<GCMPrefsEditor_>
    {

        GCMPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<GCMPrefsEditor_> regId() {
            return stringField("regId");
        }

        public IntPrefEditorField<GCMPrefsEditor_> appVersion() {
            return intField("appVersion");
        }

    }

}
