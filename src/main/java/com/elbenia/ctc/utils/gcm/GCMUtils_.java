/*
 * Singleton GCMUtils that adds the threading its annotations ask for. init runs the base setup on
 * a background executor, while onGCMReady and error run the base callbacks directly on the main
 * thread or post them there from other threads. getInstance_ builds one instance on its first
 * call, from the application context, and later calls reuse it whatever context they pass.
 */
package com.elbenia.ctc.utils.gcm;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GCMUtils_ extends GCMUtils {
    /**
     * Created by the first getInstance_ call and shared by all later calls.
     */
    private static GCMUtils_ instance_;

    private Handler handler_ = new Handler(Looper.getMainLooper());
    private Context context_;

    private GCMUtils_(Context context) {
        context_ = context;
    }

    public static GCMUtils_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while the instance is built and then restored, so
            // construction does not register with the caller's active notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Only the application context is kept, so the singleton holds no reference to the
            // caller's Activity.
            instance_ = new GCMUtils_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        prefs = new GCMPrefs_(context_);
        // An application context is not an Activity, so through getInstance_ this branch only logs
        // the warning and activity stays null.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("GCMUtils_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
        context = context_;
    }

    @Override
    public void error(final Throwable t) {
        // On the main thread the base callback runs synchronously; on any other thread it is
        // queued to the main looper and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.error(t);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    GCMUtils_.super.error(t);
                }
            });
        }
    }

    @Override
    public void onGCMReady() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onGCMReady();
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    GCMUtils_.super.onGCMReady();
                }
            });
        }
    }

    @Override
    public void init(final GCMReadyApplication client) {
        // The task has an empty id and serial and no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    GCMUtils_.super.init(client);
                } catch (Throwable e) {
                    // Any failure in the background setup is passed to the default uncaught
                    // exception handler instead of ending silently on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
