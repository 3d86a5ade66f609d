/*
 * Builds the screen that lists a user's push subscriptions or reminders. Before the base onCreate
 * runs, the activity registers with its own notifier, loads both title strings, reads the type
 * extra, and gets the sharer, scroller, network and push helpers plus a new REST client. Setting
 * activity_subscriptions_pushes binds the pinned-section list and then calls init(). initScroller
 * and onError are moved to the main thread through handler_, while onSuccess hands its work to
 * BackgroundExecutor. IntentBuilder_ writes the type extra that injectExtras_ reads back.
 */
package com.elbenia.ctc.ui.pushes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.ProjectsEntity;
import com.elbenia.ctc.gcm.RestClient_;
import com.elbenia.ctc.netutils.CursorScrollListener_;
import com.elbenia.ctc.utils.NetContent_;
import com.elbenia.ctc.utils.Sharer_;
import com.elbenia.ctc.utils.gcm.GCMUtils_;
import com.hb.views.PinnedSectionListView;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubscriptionsPushesActivity_
    extends SubscriptionsPushesActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Current only while init_ and the base onCreate run, so registration in init_ attaches to
     * this notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String TYPE_EXTRA = "type";
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread.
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
        setContentView(R.layout.activity_subscriptions_pushes);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        mySubscriptions = resources_.getString(R.string.my_subscriptions);
        // Both strings are loaded before the base onCreate runs, whatever type the screen was
        // opened with.
        myReminders = resources_.getString(R.string.my_reminders);
        injectExtras_();
        sharer = Sharer_.getInstance_(this);
        scroller = CursorScrollListener_.getInstance_(this);
        net = NetContent_.getInstance_(this);
        gcm = GCMUtils_.getInstance_(this);
        // Each activity gets its own client, while the other helpers come from their getInstance_
        // factories.
        client = new RestClient_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static SubscriptionsPushesActivity_.IntentBuilder_ intent(Context context) {
        return new SubscriptionsPushesActivity_.IntentBuilder_(context);
    }

    public static SubscriptionsPushesActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SubscriptionsPushesActivity_.IntentBuilder_(fragment);
    }

    public static SubscriptionsPushesActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SubscriptionsPushesActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids must match activity_subscriptions_pushes; a missing id leaves the field null.
        list = ((PinnedSectionListView) hasViews.findViewById(R.id.list));
        // Runs after list is bound; a missing id leaves list null.
        init();
    }

    private void injectExtras_() {
        // Only extras that are present replace the field defaults.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                // With no type extra, the field keeps its default value.
                type = extras_.getInt(TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void initScroller() {
        // REUSE: runs at once on the main thread, is posted to it from any other.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.initScroller();
        } else {
            // Called from another thread, the method returns at once and the base initScroller
            // runs later, when the main looper reaches the Runnable.
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    SubscriptionsPushesActivity_.super.initScroller();
                }

            }
            );
        }
    }

    @Override
    public void onError(final int errorId) {
        // REUSE: runs at once on the main thread, is posted to it from any other.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(errorId);
        } else {
            // errorId is final so the Runnable can capture it. For example, onError(3) from a
            // network thread posts the call, and super.onError(3) runs later on the main thread.
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    SubscriptionsPushesActivity_.super.onError(errorId);
                }

            }
            );
        }
    }

    @Override
    public void onSuccess(final ProjectsEntity[] data) {
        // onSuccess returns to its caller at once, and the base onSuccess then runs on an executor
        // thread with the same data array. Because initScroller and onError move themselves to the
        // main thread, the base code may call them from there.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    // Any Throwable from the base method is caught, including an Error.
                    SubscriptionsPushesActivity_.super.onSuccess(data);
                } catch (Throwable e) {
                    // A failure goes to the default handler instead of dying in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SubscriptionsPushesActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SubscriptionsPushesActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), SubscriptionsPushesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SubscriptionsPushesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // start() comes here with -1: a fragment starts it as itself, an activity as the
            // caller, any other context (a view's, the application's) as a plain start.
            if (fragmentSupport_!= null) {
                // This path passes no start options, while the other two hand on lastOptions.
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

        public SubscriptionsPushesActivity_.IntentBuilder_ type(int type) {
            // Stored as an int, so injectExtras_ reads it back with getInt unchanged. For example,
            // type(1) makes the field 1.
            return super.extra(TYPE_EXTRA, type);
        }

    }

}
