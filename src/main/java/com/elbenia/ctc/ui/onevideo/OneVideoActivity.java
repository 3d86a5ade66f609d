/*
 * Shows one episode with its preview, title and description, and opens the player when the preview
 * is tapped. After views are injected, init issues one request: a season's tracks when seasonId is
 * non-zero, otherwise the project's newest track. Each listener accepts only the track matching
 * trackId and passes it to initView, which fills the screen and ends loading. isLoading and post
 * together gate playback, and pull-to-refresh repeats the same request in forced form.
 */
package com.elbenia.ctc.ui.onevideo;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.androidquery.AQuery;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.NewTrackHelper;
import com.elbenia.ctc.api.TracksHelper;
import com.elbenia.ctc.basic.Brander;
import com.elbenia.ctc.basic.CTCApp;
import com.elbenia.ctc.basic.CTCVolley;
import com.elbenia.ctc.basic.SmartSherlockActivity;
import com.elbenia.ctc.customviews.FavStar;
import com.elbenia.ctc.ui.PlayVideoActivity;
import com.elbenia.ctc.ui.about.AboutActivity_;
import com.elbenia.ctc.ui.advertising.AdvProxy;
import com.elbenia.ctc.ui.allepisodes.AllEpisodesActivity;
import com.elbenia.ctc.utils.Sharer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.video_activity)
public class OneVideoActivity extends SmartSherlockActivity implements ErrorListener {

    /**
     * Extras come from the starting intent; a seasonId of 0 selects the new-track request instead
     * of the season's track list.
     */
    @Extra
    public long projectId;
    @Extra
    public String projectName;
    @Extra
    public int seasonId;
    @Extra
    public String seasonName;
    @Extra
    public int trackId;

    @ViewById
    ImageView promoBlockTop, promoBlockBottom;
    @ViewById
    PullToRefreshScrollView pulltorefreshOnevideo;
    @ViewById
    NetworkImageView videoPreview;
    @ViewById
    TextView textViewTitleVideo, textViewContent;
    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Created at field initialization with this activity as both context and error listener.
     */
    Api api = new Api(this, this);
    AQuery aq = new AQuery(this);
    @ViewById
    FavStar $favorited;
    @Bean
    Sharer sharer;
    /**
     * Null until initView runs; playback stays disabled until then.
     */
    TracksHelper.VideoPost post;
    /**
     * Set while a request is pending and cleared by initView or onError; it also blocks playback.
     */
    private boolean isLoading = false;

    @Click
    void allVideoListItem() {
        Intent mainIntent = new Intent(this, AllEpisodesActivity.class);
        // Project id and name are passed under plain string keys, not generated extras.
        mainIntent.putExtra("project_id", projectId);
        mainIntent.putExtra("project_name", projectName);
        startActivity(mainIntent);
    }

    @Click
    void aboutListItem() {
        AboutActivity_.intent(this).project_id(projectId).start();
    }

    @Click
    void videoClickHolder() {
        // Does nothing before a track is loaded or while a load or refresh is running.
        if (post != null && !isLoading) {
            Intent mainIntent = new Intent(this, PlayVideoActivity.class);
            // Ids are sent as strings built by concatenation, for example projectId 42 becomes
            // "42".
            mainIntent.putExtra(PlayVideoActivity.PROJECT_ID, ""+projectId);
            mainIntent.putExtra(PlayVideoActivity.ID, ""+post.id);
            AdvProxy advProxy = new AdvProxy(post.advertisement);
            mainIntent.putExtra(PlayVideoActivity.ADV_PROXY_EXTRA, advProxy);
            mainIntent.putExtra(PlayVideoActivity.SEASON_ID, ""+post.season_id);
            startActivity(mainIntent);
        }
    }

    public NewTrackHelper.SuccessListener successListenerNewTrack = new NewTrackHelper.SuccessListener() {
        @Override
        public void onSuccess(Long project_id, ArrayList<TracksHelper.VideoPost> response) {
            // Only the newest track of this project that is also this trackId is accepted. Any
            // other reply leaves the screen and the loading state unchanged.
            if (response.size() > 0 && response.get(0).id == trackId && response.get(0).project_id.equals(project_id)) {
                initView(response.get(0));
            }
        }
    };

    public TracksHelper.SuccessListener successListenerTracks = new TracksHelper.SuccessListener() {
        @Override
        public void onSuccess(Long project_id, Integer season_id, ArrayList<TracksHelper.VideoPost> response) {
            // Picks this episode out of the whole season list; if it is absent, nothing is
            // updated.
            TracksHelper.VideoPost item = TracksHelper.getTrackById(response, trackId);
            if (item != null) {
                initView(item);
            }
        }
    };


    /**
     * Shared by both request paths; it also installs sharing for the track and ends the refresh
     * and loading states.
     */
    void initView(TracksHelper.VideoPost post) {
        this.post = post;
        sharer.initWithActionBar(this, post.sharing_url, getString(R.string.share_serial, projectName, post.title));
        iPhoneActionBar();
        trackGA(String.format("%s - %s", projectName, post.title), "Серия");
        videoPreview.setImageUrl(post.normal_thumbnail_url, CTCVolley.getInstance(OneVideoActivity.this).getImageLoader());
        // With seasonName "Season 2", the title reads "<episode title>, Season 2"; a null
        // seasonName adds nothing.
        textViewTitleVideo.setText(post.title + (seasonName != null ? ", " + seasonName : ""));

        if (StringUtils.isNotBlank(post.description)) {
            textViewContent.setVisibility(View.VISIBLE);
            textViewContent.setText(post.description.trim());
        } else {
            textViewContent.setVisibility(View.GONE);
        }

        // The favorite star is keyed by the kind "episode" and trackId.
        $favorited.setId("episode", trackId);

        if (pulltorefreshOnevideo != null) {
            pulltorefreshOnevideo.onRefreshComplete();
        }
        finishLoading();
        isLoading = false;
    }

    @Override
    public void onError(int errorCode) {
        // A 404 is not reported to the user, but loading still ends so playback is no longer
        // blocked by isLoading.
        if (errorCode != 404) showError(errorCode);
        pulltorefreshOnevideo = (PullToRefreshScrollView) this.findViewById(R.id.pulltorefresh_onevideo);
        if (pulltorefreshOnevideo != null) {
            pulltorefreshOnevideo.onRefreshComplete();
        }
        finishLoading();
        isLoading = false;
    }

    /**
     * Runs after the annotated views exist, so pulltorefreshOnevideo is used here without a null
     * check.
     */
    @AfterViews
    public void init() {
        setButtonActionBarListener(R.drawable.actionbar_arrow_selector, backListener, null, null);
        api.getBrand(projectId, new Brander(aq, promoBlockTop, promoBlockBottom));

        setTitleText(projectName);
        iPhoneActionBar();

        pulltorefreshOnevideo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                new UpdateTask().execute();
            }
        });

        if (seasonId != 0) {
            TracksHelper.getTracks(projectId, seasonId, successListenerTracks, OneVideoActivity.this);
        } else {
            NewTrackHelper.getNewTrack(projectId, successListenerNewTrack, OneVideoActivity.this);
        }

        startLoading();
        isLoading = true;

        // If the one-video ad is not marked as shown, this stores a Runnable in CTCApp.adv.r. When
        // run, it builds the ad in the preloader root and records the result.
        if (!CTCApp.isAdvOneVideo()) {
            CTCApp.adv.r = new Runnable() {
                @Override
                public void run() {
                    RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.preloader_root);
                    CTCApp.setAdvOneVideo(CTCApp.adv.advByRelativeLayout(rootLayout));
                }
            };
        }

    }

    /**
     * Repeats the request chosen in init in forced form. The reply comes through the same
     * listeners, and the returned empty array is not used.
     */
    private class UpdateTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            if (seasonId != 0) {
                TracksHelper.getTracksForce(projectId, seasonId, successListenerTracks, OneVideoActivity.this);
            } else {
                NewTrackHelper.getNewTrackForce(projectId, successListenerNewTrack, OneVideoActivity.this);
            }
            // Marks loading so taps on the preview are ignored until initView or onError clears
            // the flag.
            isLoading = true;
            return new String[]{};
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
        }
    }
}
