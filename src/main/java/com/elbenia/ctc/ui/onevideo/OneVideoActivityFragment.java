/*
 * Shows one episode of a project. It reads the project, season and track ids from the fragment
 * arguments, then on start fetches either the season's track list or the project's new-track list.
 * It picks the matching track and fills in the title, description, thumbnail and favourite star.
 * For paid tracks it asks the server whether the video is locked, and shows either a blurred
 * preview with a pay button or a clickable preview. The isLoading flag is set when a fetch starts
 * and cleared when the paid check finishes or an error arrives, and it gates the play click.
 * Pull-to-refresh and a successful subscription both re-run the fetch through the forced variants.
 */
package com.elbenia.ctc.ui.onevideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.NewTrackHelper;
import com.elbenia.ctc.api.PaymentHelper;
import com.elbenia.ctc.api.TracksHelper;
import com.elbenia.ctc.basic.BaseFragment;
import com.elbenia.ctc.customviews.FavoriteTextStar;
import com.elbenia.ctc.inapp.UserIdManager;
import com.elbenia.ctc.ui.PlayVideoActivity;
import com.elbenia.ctc.ui.about.AboutActivity_;
import com.elbenia.ctc.ui.allepisodes.AllEpisodesActivity;
import com.elbenia.ctc.ui.newvideo.NewVideosListActivity;
import com.elbenia.ctc.ui.payment.SubscriptionActivity;
import com.elbenia.ctc.utils.BlurHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class OneVideoActivityFragment extends BaseFragment {

    public static final String PROJECT_NAME_EXTRA = "projectName";
    public static final String SEASON_NAME_EXTRA = "seasonName";
    public static final String PROJECT_ID_EXTRA = "projectId";
    public static final String SEASON_ID_EXTRA = "seasonId";
    public static final String TRACK_ID_EXTRA = "trackId";
    /**
     * Request code for SubscriptionActivity; onActivityResult matches it to decide whether to
     * reload.
     */
    private static final int SUBSCRIPTION_REQUEST_CODE = 0;
    FavoriteTextStar $favorited;
    TextView textViewContent;
    ImageView videoPreview;
    View viewPaid;
    View videoClickHolder;
    PullToRefreshScrollView pulltorefreshOnevideo;
    TextView textViewTitleVideo;
    TracksHelper.VideoPost post;
    public String projectName, seasonName;
    public long projectId;
    public int seasonId, trackId;
    Api api;
    AQuery aq;
    /**
     * True from the start of a fetch until checkPaidTrack or onError finishes it; while true, taps
     * on the preview do not open the player.
     */
    private boolean isLoading = false;
    /**
     * Set only when the server reports a locked paid track with a valid first subscription; the
     * pay button hands it to SubscriptionActivity.
     */
    private PaymentHelper.SubscriptionModel trackSubscriptionModel;

    /**
     * Values go into the arguments bundle rather than fields, so Android restores them when it
     * recreates the fragment; onCreate reads them back.
     */
    public static OneVideoActivityFragment newInstance(String projectName, String seasonName, long projectId, int seasonId, int trackId) {
        OneVideoActivityFragment fragment = new OneVideoActivityFragment();
        Bundle args = new Bundle();
        args.putString(PROJECT_NAME_EXTRA, projectName);
        args.putString(SEASON_NAME_EXTRA, seasonName);
        args.putLong(PROJECT_ID_EXTRA, projectId);
        args.putInt(SEASON_ID_EXTRA, seasonId);
        args.putInt(TRACK_ID_EXTRA, trackId);
        fragment.setArguments(args);
        return fragment;
    }

    public OneVideoActivityFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            projectName = getArguments().getString(PROJECT_NAME_EXTRA);
            seasonName = getArguments().getString(SEASON_NAME_EXTRA);
            projectId = getArguments().getLong(PROJECT_ID_EXTRA);
            seasonId = getArguments().getInt(SEASON_ID_EXTRA);
            trackId = getArguments().getInt(TRACK_ID_EXTRA);
        }
        Activity activity = getActivity();
        // The host activity is cast to ErrorListener for Api, so api and aq are created only for
        // these two hosts; under any other host both stay null.
        if (activity instanceof OneVideoActivity || activity instanceof NewVideosListActivity) {
            api = new Api(activity, (ErrorListener) activity);
            aq = new AQuery(getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A seasonId of 0, which is also what getInt returns when the argument is absent, selects
        // the new-track path for the project instead of a season's track list.
        if (seasonId != 0) {
            TracksHelper.getTracks(projectId, seasonId, successListenerTracks, this);
        } else {
            NewTrackHelper.getNewTrack(projectId, successListenerNewTrack, this);
        }
        // The loading indicator stays up until a listener reaches checkPaidTrack or onError runs.
        startLoading();
        isLoading = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_one_video, container, false);
        $favorited = (FavoriteTextStar) rootView.findViewById(R.id.$favorited);
        textViewContent = (TextView) rootView.findViewById(R.id.textViewContent);
        videoPreview = (ImageView) rootView.findViewById(R.id.videoPreview);
        viewPaid = rootView.findViewById(R.id.viewPaid);
        videoClickHolder = rootView.findViewById(R.id.videoClickHolder);
        Button buttonPayAndWatch = (Button)rootView.findViewById(R.id.payAndWatch);
        buttonPayAndWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The track id is boxed to Long for SubscriptionActivity; its result comes back to
                // onActivityResult under SUBSCRIPTION_REQUEST_CODE.
                SubscriptionActivity.runForResult(OneVideoActivityFragment.this, trackSubscriptionModel, Long.valueOf(post.id), SUBSCRIPTION_REQUEST_CODE);
            }
        });
        pulltorefreshOnevideo = (PullToRefreshScrollView) rootView.findViewById(R.id.pulltorefresh_onevideo);
        textViewTitleVideo = (TextView) rootView.findViewById(R.id.textViewTitleVideo);

        View allVideoListItem = rootView.findViewById(R.id.allVideoListItem);
        allVideoListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(getActivity(), AllEpisodesActivity.class);
                mainIntent.putExtra("project_id", projectId);
                mainIntent.putExtra("project_name", projectName);
                startActivity(mainIntent);
            }
        });

        videoClickHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored before a track has loaded or while a fetch is running; the
                // ids are turned into strings by concatenating them with "".
                if (OneVideoActivityFragment.this.post != null && !isLoading) {
                    Intent mainIntent = new Intent(getActivity(), PlayVideoActivity.class);
                    mainIntent.putExtra(PlayVideoActivity.PROJECT_ID, "" + OneVideoActivityFragment.this.projectId);
                    mainIntent.putExtra(PlayVideoActivity.ID, "" + OneVideoActivityFragment.this.post.id);
                    mainIntent.putExtra(PlayVideoActivity.SEASON_ID, "" + OneVideoActivityFragment.this.post.season_id);
                    startActivity(mainIntent);
                }
            }
        });
        View aboutListItem = rootView.findViewById(R.id.aboutListItem);
        aboutListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity_.intent(getActivity()).project_id(projectId).start();
            }
        });
        pulltorefreshOnevideo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refresh();
            }
        });
        return rootView;
    }

    private void refresh() {
        new UpdateTask().execute();
    }

    /**
     * Called from either success listener with the chosen track. It stores the track, fills the
     * static views, ends the pull-to-refresh spinner and hands off to checkPaidTrack, which also
     * ends the loading state.
     */
    private void initView(TracksHelper.VideoPost post) {
        this.post = post;
        // For example, projectName "Show" and title "Ep 1" report "Show - Ep 1" under the category
        // "Серия".
        trackGA(String.format("%s - %s", projectName, post.title), "Серия");
        // The response can arrive after the fragment has detached, when there is no context for
        // Picasso; the thumbnail load is then skipped.
        if (getActivity() != null) {
            Picasso.with(getActivity())
                    .load(post.normal_thumbnail_url)
                    .into(videoPreview, new Callback() {
                        @Override
                        public void onSuccess() {
                            videoPreview.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            videoPreview.setVisibility(View.GONE);
                        }
                    });
        }
        // With title "Ep 1" and seasonName "Season 2" this shows "Ep 1, Season 2"; when there is
        // no season name it shows only the title.
        textViewTitleVideo.setText(post.title + (seasonName != null ? ", " + seasonName : ""));
        // Blank or whitespace-only descriptions hide the text view, so no empty gap is left in the
        // layout.
        if (StringUtils.isNotBlank(post.description)) {
            textViewContent.setVisibility(View.VISIBLE);
            textViewContent.setText(post.description.trim());
        } else {
            textViewContent.setVisibility(View.GONE);
        }
        // Binds the favourite star to the "episode" type and the trackId from the arguments, not
        // to post.id.
        $favorited.setId("episode", trackId);
        if(pulltorefreshOnevideo != null) {
            pulltorefreshOnevideo.onRefreshComplete();
        }
        checkPaidTrack();
    }

    /**
     * Free tracks are unlocked at once. Paid tracks are fetched again from the server with the
     * user id and stay locked only if the video URL is not valid and the first subscription is
     * valid; any other answer unlocks the preview. Both branches clear the loading state.
     */
    private void checkPaidTrack() {
        if (!post.paid) {
            showPreviewTrack(false);
            finishLoading();
            isLoading = false;
        } else {
            api.track(new ApiUtils.SuccessListener<TracksHelper.VideoPost>() {
                @Override
                public void onSuccess(TracksHelper.VideoPost track) {
                    if (track.paid && !track.isValidVideoUrl() && track.isSubscriptionsValid() && track.subscriptions.get(0).isValid()) {
                        trackSubscriptionModel = track.subscriptions.get(0);
                        // The server's copy replaces the list entry, so later reads of post.id and
                        // the thumbnail use the fresh track.
                        post = track;
                        showPreviewTrack(true);
                    } else {
                        showPreviewTrack(false);
                    }
                    finishLoading();
                    isLoading = false;
                }
            }, post.id, true, UserIdManager.getUserId(getActivity()));
        }
    }

    /**
     * Swaps between the pay overlay and the click holder, then reloads the thumbnail into a Target
     * so the bitmap can be changed first: a locked preview is blurred with radius 3 and tinted, an
     * open one is shown as is.
     */
    private void showPreviewTrack(final boolean paid) {
        if (!paid) {
            viewPaid.setVisibility(View.GONE);
            videoClickHolder.setVisibility(View.VISIBLE);
        } else {
            viewPaid.setVisibility(View.VISIBLE);
            videoClickHolder.setVisibility(View.GONE);
        }

        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                videoPreview.setVisibility(View.VISIBLE);
                if (!paid)
                    videoPreview.setImageBitmap(bitmap);
                else {
                    // The blur needs a context, so after detach the unblurred image is kept, but
                    // the tint is still applied.
                    if (getActivity() != null) {
                        videoPreview.setImageBitmap(BlurHelper.blur(getActivity(), bitmap, 3));
                    }
                    BlurHelper.setTint(videoPreview);
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                videoPreview.setVisibility(View.GONE);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // Holds a strong reference to the target while Picasso loads the image
        videoPreview.setTag(target);
        Picasso.with(getActivity()).load(post.normal_thumbnail_url).into(target);
    }

    public NewTrackHelper.SuccessListener successListenerNewTrack = new NewTrackHelper.SuccessListener() {
        @Override
        public void onSuccess(Long project_id, ArrayList<TracksHelper.VideoPost> posts) {
            // The new-track response is used only when its first entry has the requested trackId
            // and the same project id; otherwise it is ignored and nothing is shown.
            if (posts.size() > 0 && posts.get(0).id == trackId && posts.get(0).project_id.equals(project_id))
                initView(posts.get(0));
        }
    };

    public TracksHelper.SuccessListener successListenerTracks = new TracksHelper.SuccessListener() {
        @Override
        public void onSuccess(Long projectId, Integer season_id, ArrayList<TracksHelper.VideoPost> posts) {
            // Finds the requested track in the season list; a null result means the track is not
            // in that season and the response is ignored.
            TracksHelper.VideoPost post = TracksHelper.getTrackById(posts, trackId);
            if (post != null) {
                initView(post);
            }
        }
    };

    @Override
    public void onError(int errorId) {
        Log.d("volleyctc", "onError() called with: errorId = [" + errorId + "]" + this);
        if (errorId != 404)
            showError(errorId);
        if(pulltorefreshOnevideo != null) {
            pulltorefreshOnevideo.onRefreshComplete();
        }
        finishLoading();
        isLoading = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SUBSCRIPTION_REQUEST_CODE:
                // Only a completed subscription triggers a forced reload, so the paid check runs
                // again with the new access.
                if (resultCode == android.app.Activity.RESULT_OK) {
                    refresh();
                }
                break;
        }
    }

    /**
     * Starts the forced fetches from a worker thread, and their listeners then drive initView as
     * on start. The returned empty array is unused and onPostExecute adds nothing.
     */
    private class UpdateTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            if (seasonId != 0) {
                TracksHelper.getTracksForce(projectId, seasonId, successListenerTracks, OneVideoActivityFragment.this);
            } else {
                NewTrackHelper.getNewTrackForce(projectId, successListenerNewTrack, OneVideoActivityFragment.this);
            }
            // Set after the request has been issued, so the preview is blocked until
            // checkPaidTrack or onError clears the flag.
            isLoading = true;
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);

        }
    }
}
