/*
 * Favourites_ supplies the singleton Favourites instance required by its EBean annotation. The
 * first call builds it on the application context and copies that context into the injected field.
 * The view-change notifier is cleared during setup and then restored. Later calls return the same
 * instance and ignore their argument.
 */
package com.elbenia.ctc.basic;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Favourites_
    extends Favourites
{

    private Context context_;
    private static Favourites_ instance_;

    private Favourites_(Context context) {
        context_ = context;
    }

    public static Favourites_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new Favourites_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
    }

}
