/*
 * Keeps one shared ViewMapper_ in a static field, created lazily from the application context
 * rather than the caller's context.
 */
package com.elbenia.ctc.netutils;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewMapper_
    extends ViewMapper
{

    private static ViewMapper_ instance_;
    private Context context_;

    private ViewMapper_(Context context) {
        context_ = context;
    }

    public static ViewMapper_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while the instance is created, so it registers with no
            // view's notifier, and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ViewMapper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
    }

}
