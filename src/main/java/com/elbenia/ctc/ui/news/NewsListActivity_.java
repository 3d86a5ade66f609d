/*
 * Subclass of NewsListActivity that fills the base class's fields before and after its onCreate.
 * The string resource news and the extras projectId and projectName are read before it. Then
 * setting activity_news_list binds the list, stub and promo views, wires list clicks to the base
 * items(NewsEntity) method and calls init(). The static intent methods return a builder whose
 * setters put the keys injectExtras_ reads, and whose startForResult starts the screen from
 * whichever fragment or context built it.
 */
package com.elbenia.ctc.ui.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.NewsEntity;
import com.elbenia.ctc.utils.Sharer_;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewsListActivity_
    extends NewsListActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Per instance. registerOnViewChangedListener in init_ reaches it only because onCreate makes
     * it current first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String PROJECT_ID_EXTRA = "projectId";
    public final static String PROJECT_NAME_EXTRA = "projectName";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are injected when the layout is set, so onViewChanged runs inside onCreate, after
        // the base class's own onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ comes first, so newsRes, the extras and sharer are all set when the base onCreate
        // runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last is what binds the views and runs init(), after the base onCreate
        // has finished.
        setContentView(R.layout.activity_news_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        // Read from resources rather than from views, so it is available before any layout is set.
        newsRes = resources_.getString(R.string.news);
        injectExtras_();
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

    public static NewsListActivity_.IntentBuilder_ intent(Context context) {
        return new NewsListActivity_.IntentBuilder_(context);
    }

    public static NewsListActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new NewsListActivity_.IntentBuilder_(fragment);
    }

    public static NewsListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new NewsListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids must match activity_news_list; a missing id leaves the field null.
        stub = ((View) hasViews.findViewById(R.id.stub));
        items = ((ListView) hasViews.findViewById(R.id.items));
        promoBlockTop = ((ImageView) hasViews.findViewById(R.id.promoBlockTop));
        promoBlockBottom = ((ImageView) hasViews.findViewById(R.id.promoBlockBottom));
        {
            // The same list is looked up again as an AdapterView. If the layout lacks it, no click
            // listener is set and nothing fails.
            AdapterView<?> view = ((AdapterView<?> ) hasViews.findViewById(R.id.items));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked row's object comes from the list's adapter, so that adapter
                        // must hold NewsEntity items; a tap at position 3 passes getItem(3) to
                        // items(NewsEntity).
                        NewsListActivity_.this.items(((NewsEntity) parent.getAdapter().getItem(position)));
                    }

                }
                );
            }
        }
        // Runs after the click listener is set, so init() sees the views fully wired.
        init();
    }

    private void injectExtras_() {
        // Only extras that are present replace the field defaults.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PROJECT_ID_EXTRA)) {
                // projectId is a primitive long, and Bundle.getLong returns 0 when the key holds
                // another type, so an extra put as an int 7 reads back as 0.
                projectId = extras_.getLong(PROJECT_ID_EXTRA);
            }
            if (extras_.containsKey(PROJECT_NAME_EXTRA)) {
                projectName = extras_.getString(PROJECT_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras. Keys absent from the new Intent leave their fields as they were.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NewsListActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NewsListActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), NewsListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NewsListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // start() comes here with -1: a fragment starts it as itself, an activity as the
            // caller, any other context (a view's, the application's) as a plain start.
            if (fragmentSupport_!= null) {
                // This call takes no options, so lastOptions is lost when a support fragment built
                // the intent.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so
                        // requestCode is unused here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
        }

        public NewsListActivity_.IntentBuilder_ projectId(long projectId) {
            // Takes a long, matching the getLong in injectExtras_. The setters return the builder
            // for chaining.
            return super.extra(PROJECT_ID_EXTRA, projectId);
        }

        public NewsListActivity_.IntentBuilder_ projectName(String projectName) {
            return super.extra(PROJECT_NAME_EXTRA, projectName);
        }

    }

}
