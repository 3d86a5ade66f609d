/*
 * Screen for one project, chosen by the project_id extra. onCreate reads the extras and sets
 * favourites and sharer, calls the base onCreate, then sets about_activity. That triggers
 * onViewChanged, which finds the views, binds six click handlers and then calls init(). setIntent
 * reads the extras again, and IntentBuilder_ puts project_id under the same key that this class
 * reads.
 */
package com.elbenia.ctc.ui.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import com.elbenia.ctc.R;
import com.elbenia.ctc.basic.Favourites_;
import com.elbenia.ctc.customviews.ExpandableIndicatorTextView;
import com.elbenia.ctc.customviews.FavStar;
import com.elbenia.ctc.utils.Sharer_;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutActivity_
    extends AboutActivity
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Shared key: the builder writes it and injectExtras_ reads it, so a caller that sets the id
     * by hand must use this string.
     */
    public final static String PROJECT_ID_EXTRA = "project_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are injected when the layout is set, so onViewChanged runs inside onCreate, after
        // the base class's own onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read here, before the base onCreate, so project_id is already set when that
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the previous notifier is restored still reaches onViewChanged,
        // since the notification goes through this activity's own notifier.
        setContentView(R.layout.about_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Set before the base onCreate, so both are ready for it and for init().
        favourites = Favourites_.getInstance_(this);
        sharer = Sharer_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change looks up the views and binds the clicks again, then runs init()
        // again.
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

    public static AboutActivity_.IntentBuilder_ intent(Context context) {
        return new AboutActivity_.IntentBuilder_(context);
    }

    public static AboutActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AboutActivity_.IntentBuilder_(fragment);
    }

    public static AboutActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AboutActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids must match about_activity; a missing id leaves the field null.
        promoBlockTop = ((ImageView) hasViews.findViewById(R.id.promoBlockTop));
        promoBlockBottom = ((ImageView) hasViews.findViewById(R.id.promoBlockBottom));
        projectImg = ((ImageView) hasViews.findViewById(R.id.projectImg));
        videoPreview = ((ImageView) hasViews.findViewById(R.id.videoPreview));
        wholeVideoHolder = ((ViewGroup) hasViews.findViewById(R.id.wholeVideoHolder));
        textViewContent = ((ExpandableIndicatorTextView) hasViews.findViewById(R.id.textViewContent));
        $favorited = ((FavStar) hasViews.findViewById(R.id.$favorited));
        // specpage and specpageSplitter are taken as plain Views, so the cast accepts any view
        // type with those ids.
        specpage = ((View) hasViews.findViewById(R.id.specpage));
        specpageSplitter = ((View) hasViews.findViewById(R.id.specpageSplitter));
        {
            // Each clickable view is optional: one missing from the layout gets no handler, while
            // the others are still bound.
            View view = hasViews.findViewById(R.id.videoClickHolder);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The handlers call the base class method of the same name, and the
                        // clicked view is not passed on.
                        AboutActivity_.this.videoClickHolder();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.allVideoListItem);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AboutActivity_.this.allVideoListItem();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.photos);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AboutActivity_.this.photos();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.heroes);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AboutActivity_.this.heroes();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.news);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AboutActivity_.this.news();
                    }

                }
                );
            }
        }
        {
            // specpage is looked up a second time here: once for the field above and once for its
            // click handler.
            View view = hasViews.findViewById(R.id.specpage);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AboutActivity_.this.specpage();
                    }

                }
                );
            }
        }
        // Runs last, so init() sees every view field and click handler already in place.
        init();
    }

    private void injectExtras_() {
        // Only extras that are present replace the field defaults.
        Bundle extras_ = getIntent().getExtras();
        // With no extras at all, project_id keeps its field default.
        if (extras_!= null) {
            if (extras_.containsKey(PROJECT_ID_EXTRA)) {
                // Because of getSerializable and the Long cast, the extra must be stored as a
                // Long, as project_id(Long) does.
                project_id = ((Long) extras_.getSerializable(PROJECT_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent updates project_id; this method refreshes no views.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AboutActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AboutActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // getActivity() is null while the fragment is not attached, so the builder needs an
            // attached fragment.
            super(fragment.getActivity(), AboutActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AboutActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // start() comes here with -1: a fragment starts it as itself, an activity as the
            // caller, any other context (a view's, the application's) as a plain start.
            if (fragmentSupport_!= null) {
                // A support fragment receives the result in its own onActivityResult.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // ActivityCompat passes the options on only on platforms that accept them.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity can't receive a result, so requestCode
                        // is dropped here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
        }

        public AboutActivity_.IntentBuilder_ project_id(Long project_id) {
            // Stores the id under PROJECT_ID_EXTRA as a Serializable Long, the form that
            // injectExtras_ casts back.
            return super.extra(PROJECT_ID_EXTRA, project_id);
        }

    }

}
