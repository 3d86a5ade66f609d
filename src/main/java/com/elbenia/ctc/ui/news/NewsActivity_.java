/*
 * Subclass of NewsActivity that fills the base class's fields. It reads the Intent extras into
 * news, actionBarTitle and projectId, creates sharer, then binds the views of activity_news and
 * calls init(). Extras and sharer are set before NewsActivity.onCreate runs, but views are bound
 * only when setContentView is called at the end of onCreate, so init() sees both. The static
 * intent methods return a builder that puts the same extra keys injectExtras_ reads, and it starts
 * the activity from a support fragment, a framework fragment, an activity or another context.
 */
package com.elbenia.ctc.ui.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.NewsEntity;
import com.elbenia.ctc.utils.Sharer_;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewsActivity_
    extends NewsActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Owned by this instance. It is the current notifier while init_ runs, so
     * registerOnViewChangedListener attaches this activity to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Shared by the builder setters and injectExtras_, so a caller who builds the Intent by hand
     * must use these keys.
     */
    public final static String NEWS_EXTRA = "news";
    public final static String ACTION_BAR_TITLE_EXTRA = "actionBarTitle";
    public final static String PROJECT_ID_EXTRA = "projectId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are injected when the layout is set, so onViewChanged runs inside onCreate, after
        // the base class's own onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the base class already has its extras and sharer.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations by other objects off this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_news);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        sharer = Sharer_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so each later setContentView call binds the views again and
        // runs init() once more.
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

    public static NewsActivity_.IntentBuilder_ intent(Context context) {
        return new NewsActivity_.IntentBuilder_(context);
    }

    public static NewsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new NewsActivity_.IntentBuilder_(fragment);
    }

    public static NewsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new NewsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids must match activity_news; a missing id leaves the field null.
        title = ((TextView) hasViews.findViewById(R.id.title));
        description = ((TextView) hasViews.findViewById(R.id.description));
        date = ((TextView) hasViews.findViewById(R.id.date));
        image = ((ImageView) hasViews.findViewById(R.id.image));
        promoBlockTop = ((ImageView) hasViews.findViewById(R.id.promoBlockTop));
        promoBlockBottom = ((ImageView) hasViews.findViewById(R.id.promoBlockBottom));
        init();
    }

    private void injectExtras_() {
        // Only extras that are present replace the field defaults.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(NEWS_EXTRA)) {
                // A key that is present but holds null sets news to null, and a value of another
                // type throws ClassCastException on the cast.
                news = ((NewsEntity) extras_.getSerializable(NEWS_EXTRA));
            }
            if (extras_.containsKey(ACTION_BAR_TITLE_EXTRA)) {
                actionBarTitle = extras_.getString(ACTION_BAR_TITLE_EXTRA);
            }
            if (extras_.containsKey(PROJECT_ID_EXTRA)) {
                // Read as a boxed Long, matching the builder's projectId(Long); an absent key
                // keeps the field's default.
                projectId = ((Long) extras_.getSerializable(PROJECT_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Fields whose keys the new Intent lacks keep their earlier values; nothing is cleared.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NewsActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by whichever constructor is used, and startForResult picks
         * its path from them.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NewsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // getActivity() is null for a fragment not attached to an activity, which leaves the
            // builder with a null context.
            super(fragment.getActivity(), NewsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NewsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // start() comes here with -1: a fragment starts it as itself, an activity as the
            // caller, any other context (a view's, the application's) as a plain start.
            if (fragmentSupport_!= null) {
                // The support fragment call takes no options, so lastOptions is dropped on this
                // path only.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // requestCode has no effect here, and no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
        }

        public NewsActivity_.IntentBuilder_ news(NewsEntity news) {
            // Each setter puts one extra and returns this builder, so calls chain before start().
            return super.extra(NEWS_EXTRA, news);
        }

        public NewsActivity_.IntentBuilder_ actionBarTitle(String actionBarTitle) {
            return super.extra(ACTION_BAR_TITLE_EXTRA, actionBarTitle);
        }

        public NewsActivity_.IntentBuilder_ projectId(Long projectId) {
            return super.extra(PROJECT_ID_EXTRA, projectId);
        }

    }

}
