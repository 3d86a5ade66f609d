/*
 * Splash screen that prepares SplashActivity before the base class's onCreate runs and installs
 * splash_activity afterwards. onCreate requests the no-title window feature, sets the gcm and rest
 * fields and runs initGCM, then calls the base onCreate, then sets the layout. Setting the layout
 * notifies onViewChanged, which runs init() once the views exist. postResponse is moved onto the
 * main thread, and IntentBuilder_ starts this screen from a context or from either kind of
 * fragment.
 */
package com.elbenia.ctc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import com.elbenia.ctc.R;
import com.elbenia.ctc.gcm.RestClient_;
import com.elbenia.ctc.utils.gcm.GCMUtils_;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_
    extends SplashActivity
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so work posted from any thread runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are injected when the layout is set, so onViewChanged runs inside onCreate, after
        // the base class's own onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout comes last, after the previous notifier is restored, and the notification
        // still reaches this activity because it goes through its own notifier field.
        setContentView(R.layout.splash_activity);
    }

    /**
     * Registers with whichever notifier is current, which onCreate has just set to this activity's
     * own.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Window features must be requested before any content is set, so this runs before the
        // base onCreate and before the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        gcm = GCMUtils_.getInstance_(this);
        rest = new RestClient_();
        // initGCM therefore runs before the base class's onCreate, with gcm and rest already set.
        initGCM();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change reruns onViewChanged and so init(); setting the layout twice would
        // run init() twice.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SplashActivity_.IntentBuilder_ intent(Context context) {
        return new SplashActivity_.IntentBuilder_(context);
    }

    public static SplashActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SplashActivity_.IntentBuilder_(fragment);
    }

    public static SplashActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SplashActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids must match splash_activity; a missing id leaves the field null.
        init();
    }

    @Override
    public void postResponse() {
        // REUSE: runs at once on the main thread, is posted to it from any other.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.postResponse();
        } else {
            // On this path the caller returns before the base method runs.
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    // The qualified super call reaches the base implementation; a plain
                    // postResponse() here would land in this override again.
                    SplashActivity_.super.postResponse();
                }

            }
            );
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SplashActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SplashActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // getActivity() is null while the fragment is not attached to an activity, so build
            // the intent only from an attached fragment.
            super(fragment.getActivity(), SplashActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SplashActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // start() comes here with -1: a fragment starts it as itself, an activity as the
            // caller, any other context (a view's, the application's) as a plain start.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
        }

    }

}
