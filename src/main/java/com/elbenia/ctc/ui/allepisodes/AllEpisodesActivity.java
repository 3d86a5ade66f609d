/*
 * Shows every episode of one project in a pull-to-refresh grid, grouped under sticky season
 * headers. On create it reads the project id and name from the intent extras, loads the project
 * list, picks the project by id and requests the tracks of each of its seasons. Each tracks
 * response is tagged with its season, merged into the shared mItems list, re-sorted by season
 * position and pushed to the adapter. calledTracks and answeredTracks count those requests, so
 * loading ends once every season has answered. Pulling to refresh repeats the chain with a forced
 * project fetch, and tapping a cell opens that episode.
 */
package com.elbenia.ctc.ui.allepisodes;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.androidquery.AQuery;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.ProjectsHelper;
import com.elbenia.ctc.api.TracksHelper;
import com.elbenia.ctc.basic.Brander;
import com.elbenia.ctc.basic.CTCApp;
import com.elbenia.ctc.basic.CTCVolley;
import com.elbenia.ctc.basic.SmartSherlockActivity;
import com.elbenia.ctc.customviews.FavStar_;
import com.elbenia.ctc.ui.onevideo.OneVideoActivity_;
import com.elbenia.ctc.utils.Sharer_;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.springframework.util.CollectionUtils;

/**
 * Acts as its own ErrorListener, so failures from the brand, project and track requests all arrive
 * in onError.
 */
public class AllEpisodesActivity extends SmartSherlockActivity implements ErrorListener {
    public static final String EXTRA_PROJECT_ID = "project_id";
    public static final String EXTRA_PROJECT_NAME = "project_name";
    /**
     * Set from the intent in onCreate; Bundle.getLong yields 0 when the extra is absent.
     */
    public Long project_id = null;
    ProjectsHelper.ProjectPost projectPost = null;
    /**
     * Shared with AllEpisodesAdapter by reference, so clearing or adding here changes what the
     * grid shows after notifyDataSetChanged.
     */
    List<TracksHelper.VideoPost> mItems = new ArrayList<TracksHelper.VideoPost>();
    AllEpisodesAdapter mAdapter;
    private PullToRefreshGridView mGridView;

    ImageView promo_block_top, promo_block_bottom;

    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    public String project_name;
    /**
     * calledTracks counts season requests sent in the current load and answeredTracks counts
     * successful replies; both are reset to zero at each project response.
     */
    int calledTracks = 0;
    int answeredTracks = 0;

    private Sharer_ sharer;
    AQuery aq = new AQuery(this);
    Api api = new Api(this, this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharer = Sharer_.getInstance_(this);
        setContentView(R.layout.allepisodes_activity);
        promo_block_top = (ImageView) findViewById(R.id.promo_block_top);
        promo_block_bottom = (ImageView) findViewById(R.id.promo_block_bottom);
        setButtonActionBarListener(R.drawable.actionbar_arrow_selector, backListener, null, null);
        setTitleText(getResources().getString(R.string.all_episodes));
        iPhoneActionBar();
        sharer.initWithActionBar(this);
        Bundle bundle = getIntent().getExtras();
        // Requires the intent to carry extras, since a null bundle from getExtras would throw
        // here.
        project_id = bundle.getLong(EXTRA_PROJECT_ID);
        project_name = bundle.getString(EXTRA_PROJECT_NAME);
        updateTitle();

        // The Brander receives the brand reply and fills the two promo image views.
        api.getBrand(project_id, new Brander(aq, promo_block_top, promo_block_bottom));

        mGridView = (PullToRefreshGridView) findViewById(R.id.gridView);
        if (mAdapter != null && mGridView != null) {
            // re-attach the existing adapter so the grid is redrawn
            mGridView.setAdapter(null);
            mGridView.setAdapter(mAdapter);
        } else {
            // On the first load, projects are fetched and the success listener fans out to
            // per-season track requests; the indicator from startLoading is cleared by
            // finishLoading once all seasons answer or an error arrives.
            ProjectsHelper.getProjects(reqSuccessListenerProjects(), AllEpisodesActivity.this);
            startLoading();
        }


        mGridView = (PullToRefreshGridView) findViewById(R.id.gridView);
        if (mGridView != null) {
            // A pull runs UpdateTask, which re-fetches projects with force, and the same listeners
            // rebuild mItems from scratch.
            mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

                @Override
                public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                    new UpdateTask().execute();
                }

            });
        }

        // The ad runnable is installed only while the all-episodes ad has not been recorded; it
        // stores the result of placing the ad in the preloader root layout.
        if (!CTCApp.isAdvAllEpisodes()) {
            CTCApp.adv.r = new Runnable() {
                @Override
                public void run() {
                    CTCApp.setAdvAllEpisodes(CTCApp.adv.advByRelativeLayout((RelativeLayout) findViewById(R.id.preloader_root)));
                }
            };
        }
    }


    private void updateTitle() {
        setTitleText(getResources().getString(R.string.all_projects_episodes, project_name));
        iPhoneActionBar();
    }

    /**
     * Returns a new listener on each call, so the first load and each refresh get their own.
     */
    public ProjectsHelper.SuccessListener reqSuccessListenerProjects() {
        return new ProjectsHelper.SuccessListener() {
            @Override
            public void onSuccess(ArrayList<ProjectsHelper.ProjectPost> projectPosts) {
                // If no project matches project_id, nothing is cleared and no tracks are
                // requested.
                ProjectsHelper.ProjectPost project = ProjectsHelper.getProjectById(projectPosts, project_id);
                if (project != null) {
                    projectPost = project;
                    trackGA(String.format("%s - %s", getResources().getString(R.string.all_episodes), project.title), "Все серии");
                    // Clearing the list and zeroing the counters before the loop restarts the
                    // merge, so a refresh does not duplicate episodes from the previous load.
                    if (mItems == null)
                        mItems = new ArrayList<TracksHelper.VideoPost>();
                    else
                        mItems.clear();
                    calledTracks = 0;
                    answeredTracks = 0;
                    // A name passed in the intent wins; the project title fills in only when none
                    // was passed.
                    if (project_name == null) {
                        project_name = projectPost.title;
                        updateTitle();
                    }
                    for (ProjectsHelper.ProjectSeason ps : projectPost.project_seasons.project_seasons) {
                        // The counter rises before each request, e.g. three seasons give
                        // calledTracks 3, and loading ends on the third answer.
                        calledTracks++;
                        TracksHelper.getTracks(project.id, ps.id, reqSuccessListenerTracks(), AllEpisodesActivity.this);
                    }
                }
            }
        };
    }

    public TracksHelper.SuccessListener reqSuccessListenerTracks() {
        return new TracksHelper.SuccessListener() {
            @Override
            public void onSuccess(Long project_id, Integer season_id, ArrayList<TracksHelper.VideoPost> videoPosts) {
                for (TracksHelper.VideoPost post : videoPosts) {
                    // Tags each post with the season it was requested for; getHeaderId, the header
                    // text and the click handler all read this field.
                    post.season_id = season_id;
                    mItems.add(post);
                }

                // The list is re-sorted after every merge because seasons answer in any order.
                // Higher season positions come first: with positions 1 and 2, compare(a from 1, b
                // from 2) is signum(2-1)=1, so b's episodes go first. Collections.sort is stable,
                // so episodes within a season keep their reply order and stay contiguous for the
                // sticky headers.
                Collections.sort(mItems, new Comparator<TracksHelper.VideoPost>() {

                    @Override
                    public int compare(TracksHelper.VideoPost t1, TracksHelper.VideoPost t2) {
                        return Integer.signum(projectPost.getSeasonPosition(t2.season_id) - projectPost.getSeasonPosition(t1.season_id));
                    }
                });


                mGridView = (PullToRefreshGridView) findViewById(R.id.gridView);
                // The adapter is created on the first answer and wraps mItems itself; later
                // answers only notify it.
                if (mAdapter == null) {
                    mAdapter = new AllEpisodesAdapter(AllEpisodesActivity.this, mItems);
                    mGridView.setAdapter(mAdapter);
                } else
                    mAdapter.notifyDataSetChanged();

                answeredTracks++;
                // The refresh spinner and loading indicator stop only when every requested season
                // has answered.
                if (answeredTracks == calledTracks) {
                    mGridView = (PullToRefreshGridView) findViewById(R.id.gridView);
                    if (mGridView != null) {
                        mGridView.onRefreshComplete();
                    }
                    finishLoading();
                }
            }

        };
    }

    @Override
    public void onError(int error) {
        // Responses arriving after the activity has begun finishing are dropped.
        if (isFinishing())
            return;
        // A 404 shows no message while other codes go to showError; either way the refresh and
        // loading indicators are closed.
        if (error != 404)
            showError(error);
        mGridView = (PullToRefreshGridView) findViewById(R.id.gridView);
        if (mGridView != null) {
            mGridView.onRefreshComplete();
        }
        finishLoading();
    }

    /**
     * Backed by the activity's list, it supplies episode cells and season headers for the
     * sticky-header grid.
     */
    class AllEpisodesAdapter extends ArrayAdapter<TracksHelper.VideoPost> implements StickyGridHeadersSimpleAdapter {
        List<TracksHelper.VideoPost> mItems;

        public AllEpisodesAdapter(Context context, List<TracksHelper.VideoPost> objects) {
            super(context, 0, objects);
            mItems = objects;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public long getHeaderId(int i) {
            // The header id is the season id, so consecutive items from the same season share one
            // header; this relies on mItems being sorted by season.
            return mItems.get(i).season_id.intValue();
        }

        @Override
        public View getHeaderView(final int position, View convertView, ViewGroup parent) {
            // Inflated only when no view is recycled; the holder caches the text view for later
            // reuse.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.allepisodes_listitem_header,
                        null);
                ViewHolderHeader holder = new ViewHolderHeader();
                holder.seasonNameTextView = (TextView) convertView.findViewById(R.id.textViewName);
                convertView.setTag(holder);
            }
            final ViewHolderHeader holder = (ViewHolderHeader) convertView.getTag();
            if (!CollectionUtils.isEmpty(mItems)) {
                // The header title comes from the project's season list, looked up by the item's
                // season id.
                holder.seasonNameTextView.setText(projectPost.getSeasonName(mItems.get(position).season_id));
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public TracksHelper.VideoPost getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Positions beyond the current list size return the convertView unbound.
            if (position < getCount()) {
                if (convertView == null) {
                    final LayoutInflater mInflater = (LayoutInflater) getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = mInflater.inflate(R.layout.allepisodes_listitem_content,
                            null);
                    ViewHolder holder = new ViewHolder();
                    holder.image = (NetworkImageView) convertView.findViewById(R.id.image);
                    holder.title = (TextView) convertView.findViewById(R.id.textView);
                    holder.isFaved = (FavStar_) convertView.findViewById(R.id.isFaved);
                    convertView.setTag(holder);
                }

                final ViewHolder holder = (ViewHolder) convertView.getTag();
                // Loads the thumbnail through the shared Volley image loader; on a recycled view
                // the new url replaces the old one.
                holder.image.setImageUrl(mItems.get(position).small_thumbnail_url, CTCVolley.getInstance(getContext()).getImageLoader());

                // The listener is set again on each bind, so a recycled view opens the episode now
                // at this position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again at click time, since a refresh may have cleared mItems
                        // after the cell was bound.
                        if (mItems.size() > position)
                            OneVideoActivity_.intent(AllEpisodesActivity.this).projectId(projectPost.id).seasonId(mItems.get(position).season_id).seasonName(mItems.get(position).season_title).trackId(mItems.get(position).id).projectName(projectPost.title).start();
                    }
                });

                holder.title.setText(mItems.get(position).title);
                // Binds the favourite star to this episode's id under the "episode" type.
                holder.isFaved.setId("episode", mItems.get(position).id);
            }
            return convertView;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Rebinds the visible cells when the activity returns to the foreground.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    static class ViewHolderHeader {
        public TextView seasonNameTextView;
    }

    static class ViewHolder {
        public NetworkImageView image;
        public TextView title;
        public FavStar_ isFaved;
    }

    /**
     * Only fires the forced project request; its response arrives through the listeners, not
     * through this task's result.
     */
    private class UpdateTask extends AsyncTask<Void, Void, String[]> {


        @Override
        protected String[] doInBackground(Void... params) {

            ProjectsHelper.getProjectsForce(reqSuccessListenerProjects(), AllEpisodesActivity.this);
            // Returns an empty array, and onPostExecute does nothing beyond the base call.
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
        }
    }
}
