/*
 * Subclass of OneVideoActivity that fills its fields and wires its clicks. Before the base
 * onCreate it reads five extras (project id and name, season id and name, track id) and creates
 * sharer. Once video_activity is set, it binds the promo images, pull-to-refresh scroll view,
 * preview, texts and $favorited, routes three row clicks to base methods of the same names, and
 * calls init(). The static intent methods return a builder whose typed setters match the Bundle
 * getters used in injectExtras_.
 */
package com.elbenia.ctc.ui.onevideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.volley.toolbox.NetworkImageView;
import com.elbenia.ctc.R;
import com.elbenia.ctc.customviews.FavStar;
import com.elbenia.ctc.utils.Sharer_;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OneVideoActivity_
    extends OneVideoActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Made current during onCreate so that registerOnViewChangedListener(this) in init_ lands on
     * this activity's own notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String PROJECT_ID_EXTRA = "projectId";
    public final static String PROJECT_NAME_EXTRA = "projectName";
    public final static String SEASON_ID_EXTRA = "seasonId";
    public final static String SEASON_NAME_EXTRA = "seasonName";
    public final static String TRACK_ID_EXTRA = "trackId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are injected when the layout is set, so onViewChanged runs inside onCreate, after
        // the base class's own onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ has already run, so the base onCreate sees the five extras and sharer; the views
        // are not bound yet.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here notifies the listener, which binds the views and calls init().
        setContentView(R.layout.video_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        sharer = Sharer_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so any later setContentView binds the views anew and repeats
        // init().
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

    public static OneVideoActivity_.IntentBuilder_ intent(Context context) {
        return new OneVideoActivity_.IntentBuilder_(context);
    }

    public static OneVideoActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new OneVideoActivity_.IntentBuilder_(fragment);
    }

    public static OneVideoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OneVideoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids must match video_activity; a missing id leaves the field null.
        promoBlockTop = ((ImageView) hasViews.findViewById(R.id.promoBlockTop));
        promoBlockBottom = ((ImageView) hasViews.findViewById(R.id.promoBlockBottom));
        pulltorefreshOnevideo = ((PullToRefreshScrollView) hasViews.findViewById(R.id.pulltorefresh_onevideo));
        // Cast to Volley's NetworkImageView, so the layout's view with this id must be one, or the
        // cast throws.
        videoPreview = ((NetworkImageView) hasViews.findViewById(R.id.videoPreview));
        textViewTitleVideo = ((TextView) hasViews.findViewById(R.id.textViewTitleVideo));
        textViewContent = ((TextView) hasViews.findViewById(R.id.textViewContent));
        $favorited = ((FavStar) hasViews.findViewById(R.id.$favorited));
        {
            // The row click calls the base allVideoListItem(). A layout without this id gets no
            // listener and no error.
            View view = hasViews.findViewById(R.id.allVideoListItem);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        OneVideoActivity_.this.allVideoListItem();
                    }

                }
                );
            }
        }
        {
            // Same pattern for aboutListItem: the view is found, then bound to the base method of
            // the same name.
            View view = hasViews.findViewById(R.id.aboutListItem);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        OneVideoActivity_.this.aboutListItem();
                    }

                }
                );
            }
        }
        {
            // Taps on videoClickHolder go to videoClickHolder() in the base class.
            View view = hasViews.findViewById(R.id.videoClickHolder);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        OneVideoActivity_.this.videoClickHolder();
                    }

                }
                );
            }
        }
        // init() runs last, after all three click listeners are in place.
        init();
    }

    private void injectExtras_() {
        // Only extras that are present replace the field defaults.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PROJECT_ID_EXTRA)) {
                // getLong returns 0 when the key holds a non-long value, so a projectId of 12 put
                // as an int reads back as 0.
                projectId = extras_.getLong(PROJECT_ID_EXTRA);
            }
            if (extras_.containsKey(PROJECT_NAME_EXTRA)) {
                projectName = extras_.getString(PROJECT_NAME_EXTRA);
            }
            if (extras_.containsKey(SEASON_ID_EXTRA)) {
                // seasonId and trackId are read with getInt, matching the builder's int setters; a
                // long put under these keys reads back as 0.
                seasonId = extras_.getInt(SEASON_ID_EXTRA);
            }
            if (extras_.containsKey(SEASON_NAME_EXTRA)) {
                seasonName = extras_.getString(SEASON_NAME_EXTRA);
            }
            if (extras_.containsKey(TRACK_ID_EXTRA)) {
                trackId = extras_.getInt(TRACK_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A newer Intent overwrites only the fields whose keys it carries; the rest keep their
        // values.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OneVideoActivity_.IntentBuilder_>
    {

        /**
         * Set by at most one constructor. With neither set, startForResult falls back to context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OneVideoActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // A detached fragment returns null here, which leaves the builder without a context.
            super(fragment.getActivity(), OneVideoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OneVideoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // start() comes here with -1: a fragment starts it as itself, an activity as the
            // caller, any other context (a view's, the application's) as a plain start.
            if (fragmentSupport_!= null) {
                // This call has no options parameter, so lastOptions applies only to the other
                // three paths.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // ActivityCompat passes lastOptions where the platform supports them.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // Here requestCode is ignored and no result is delivered.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
        }

        /**
         * Each setter writes one extra under the matching key and returns this builder for
         * chaining.
         */
        public OneVideoActivity_.IntentBuilder_ projectId(long projectId) {
            return super.extra(PROJECT_ID_EXTRA, projectId);
        }

        public OneVideoActivity_.IntentBuilder_ projectName(String projectName) {
            return super.extra(PROJECT_NAME_EXTRA, projectName);
        }

        /**
         * Takes an int, so the Bundle holds an Integer and getInt in injectExtras_ reads it back
         * unchanged.
         */
        public OneVideoActivity_.IntentBuilder_ seasonId(int seasonId) {
            return super.extra(SEASON_ID_EXTRA, seasonId);
        }

        public OneVideoActivity_.IntentBuilder_ seasonName(String seasonName) {
            return super.extra(SEASON_NAME_EXTRA, seasonName);
        }

        public OneVideoActivity_.IntentBuilder_ trackId(int trackId) {
            return super.extra(TRACK_ID_EXTRA, trackId);
        }

    }

}
