/*
 * Builds a page for one project that shows a web view inside a scroll view with a progress bar.
 * onCreate registers the activity with its own notifier, reads the title and project id extras,
 * gets the sharer, runs the base onCreate and then sets spec_fragment. Setting the layout binds
 * the scroll view, web view, progress bar and main body, wires the gotoActor click and calls
 * init(). IntentBuilder_ writes the two string extras that injectExtras_ reads, and setIntent
 * re-reads them.
 */
package com.elbenia.ctc.ui.specpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.utils.Sharer_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecPage_
    extends SpecPage
    implements HasViews, OnViewChangedListener
{

    /**
     * Current only around init_ and the base onCreate, so this activity's registration goes to
     * this notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Shared with the builder setters; a mismatch on either side leaves the field unset.
     */
    public final static String ACTION_BAR_TITLE_EXTRA = "actionBarTitle";
    public final static String PROJECT_ID_EXTRA = "projectId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are injected when the layout is set, so onViewChanged runs inside onCreate, after
        // the base class has inflated its action bar.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the base onCreate, so a view-change notice fires here and
        // not during the base's own setup.
        setContentView(R.layout.spec_fragment);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // The sharer is ready before the base onCreate runs.
        sharer = Sharer_.getInstance_(this);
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

    public static SpecPage_.IntentBuilder_ intent(Context context) {
        return new SpecPage_.IntentBuilder_(context);
    }

    public static SpecPage_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SpecPage_.IntentBuilder_(fragment);
    }

    public static SpecPage_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SpecPage_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids must match spec_fragment; a missing id leaves the field null.
        scrollView = ((ScrollView) hasViews.findViewById(R.id.scrollView));
        webView = ((WebView) hasViews.findViewById(R.id.webView));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.progressBar));
        // All four fields are bound before the click wiring and init(), so init() can use any of
        // them.
        mainBody = ((LinearLayout) hasViews.findViewById(R.id.mainBody));
        {
            // The click is wired only if the layout has this id; otherwise gotoActor is never
            // reached from it.
            View view = hasViews.findViewById(R.id.gotoActor);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SpecPage_.this.gotoActor();
                    }

                }
                );
            }
        }
        // Runs on each setContentView, so a second call repeats the lookups, the click wiring and
        // init().
        init();
    }

    private void injectExtras_() {
        // Only extras that are present replace the field defaults.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ACTION_BAR_TITLE_EXTRA)) {
                actionBarTitle = extras_.getString(ACTION_BAR_TITLE_EXTRA);
            }
            if (extras_.containsKey(PROJECT_ID_EXTRA)) {
                // The value must be put as a String. Bundle.getString returns null for another
                // type, such as the long the photo list builder stores under the same key name.
                projectId = extras_.getString(PROJECT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keys absent from the new Intent keep their earlier values.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SpecPage_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SpecPage_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment must be attached, because getActivity supplies the context for the
            // Intent.
            super(fragment.getActivity(), SpecPage_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SpecPage_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // start() comes here with -1: a fragment starts it as itself, an activity as the
            // caller, any other context (a view's, the application's) as a plain start.
            if (fragmentSupport_!= null) {
                // lastOptions is not passed on this path.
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

        public SpecPage_.IntentBuilder_ actionBarTitle(String actionBarTitle) {
            return super.extra(ACTION_BAR_TITLE_EXTRA, actionBarTitle);
        }

        public SpecPage_.IntentBuilder_ projectId(String projectId) {
            // For example, projectId("42") is read back by getString as "42".
            return super.extra(PROJECT_ID_EXTRA, projectId);
        }

    }

}
