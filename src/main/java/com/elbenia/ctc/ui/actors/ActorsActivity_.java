/*
 * Screen for one person, chosen by the personId extra. onCreate reads the extras and sets sharer,
 * calls the base onCreate, then sets activity_actor. That triggers onViewChanged, which finds five
 * views and calls init(). setIntent reads the extras again, and IntentBuilder_ writes personId
 * under the key this class reads.
 */
package com.elbenia.ctc.ui.actors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elbenia.ctc.R;
import com.elbenia.ctc.customviews.ExpandableIndicatorTextView;
import com.elbenia.ctc.utils.Sharer_;
import com.elbenia.ctc.utils.views.imagespager.ImagesPager;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActorsActivity_
    extends ActorsActivity
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Key shared by the builder's personId method and injectExtras_.
     */
    public final static String PERSON_ID_EXTRA = "personId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are injected when the layout is set, so onViewChanged runs inside onCreate, after
        // the base class's own onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // personId and sharer are set before the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored, and onViewChanged is still
        // reached through this activity's own notifier.
        setContentView(R.layout.activity_actor);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        sharer = Sharer_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change repeats the view lookups and init().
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

    public static ActorsActivity_.IntentBuilder_ intent(Context context) {
        return new ActorsActivity_.IntentBuilder_(context);
    }

    public static ActorsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ActorsActivity_.IntentBuilder_(fragment);
    }

    public static ActorsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ActorsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids must match activity_actor; a missing id leaves the field null.
        $name = ((TextView) hasViews.findViewById(R.id.$name));
        content = ((ExpandableIndicatorTextView) hasViews.findViewById(R.id.content));
        roles = ((LinearLayout) hasViews.findViewById(R.id.roles));
        // images must be an ImagesPager; a layout that gives this id another view type makes this
        // cast throw ClassCastException.
        images = ((ImagesPager) hasViews.findViewById(R.id.images));
        shadowTop = ((View) hasViews.findViewById(R.id.shadowTop));
        // Called after all five fields are set, so init() can rely on them unless an id is absent
        // from the layout.
        init();
    }

    private void injectExtras_() {
        // Only extras that are present replace the field defaults.
        Bundle extras_ = getIntent().getExtras();
        // Without extras, personId keeps its field default.
        if (extras_!= null) {
            if (extras_.containsKey(PERSON_ID_EXTRA)) {
                // The extra must be stored as a Long, as personId(Long) does, or the cast throws.
                personId = ((Long) extras_.getSerializable(PERSON_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent updates personId only; no views are refreshed here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ActorsActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ActorsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // getActivity() is null while the fragment is not attached, so build only from an
            // attached fragment.
            super(fragment.getActivity(), ActorsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ActorsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // start() comes here with -1: a fragment starts it as itself, an activity as the
            // caller, any other context (a view's, the application's) as a plain start.
            if (fragmentSupport_!= null) {
                // The support fragment gets the result in its own onActivityResult.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // ActivityCompat applies the options only where the platform supports
                        // them.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that isn't an activity can't receive a result, so requestCode
                        // has no effect here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
        }

        public ActorsActivity_.IntentBuilder_ personId(Long personId) {
            // Stores the id under PERSON_ID_EXTRA, the key that injectExtras_ looks up.
            return super.extra(PERSON_ID_EXTRA, personId);
        }

    }

}
