/*
 * Shows one project's about page, chosen by project_id. init sets up the action bar and the
 * favourite star, starts the loading state and asks for the project list, the spec page and the
 * branding. When the list arrives, the matching project fills the page; otherwise the activity
 * finishes. A project with episodes then fetches its newest track for the video preview, and that
 * reply ends the loading state. A project without episodes ends it at once. Click handlers do
 * nothing until projectPost has been set.
 */
package com.elbenia.ctc.ui.about;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.NewTrackHelper;
import com.elbenia.ctc.api.ProjectsHelper;
import com.elbenia.ctc.api.SpecPageEntity;
import com.elbenia.ctc.api.TracksHelper;
import com.elbenia.ctc.basic.Brander;
import com.elbenia.ctc.basic.CTCApp;
import com.elbenia.ctc.basic.Favourites;
import com.elbenia.ctc.basic.SmartSherlockActivity;
import com.elbenia.ctc.customviews.ExpandableIndicatorTextView;
import com.elbenia.ctc.customviews.FavStar;
import com.elbenia.ctc.ui.PlayVideoActivity;
import com.elbenia.ctc.ui.advertising.AdvProxy;
import com.elbenia.ctc.ui.allepisodes.AllEpisodesActivity;
import com.elbenia.ctc.ui.heroes.HeroesListActivity_;
import com.elbenia.ctc.ui.news.NewsListActivity_;
import com.elbenia.ctc.ui.photos.PhotosListActivity_;
import com.elbenia.ctc.ui.projects.SubscribeDialog;
import com.elbenia.ctc.ui.specpage.SpecPage_;
import com.elbenia.ctc.utils.ActivityUtils;
import com.elbenia.ctc.utils.Sharer;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.about_activity)
public class AboutActivity extends SmartSherlockActivity implements ErrorListener {

	// Branding
	@ViewById
	ImageView promoBlockTop, promoBlockBottom, projectImg;

	// Video preview
	public static final long KITCHEN_PROJECT = 34743L;

	@ViewById
	ImageView videoPreview;
	@ViewById
	ViewGroup wholeVideoHolder;

	@ViewById
	ExpandableIndicatorTextView textViewContent;

	private Api api;

	private AQuery aq;

	/**
	 * Falls back to KITCHEN_PROJECT when the starting intent carries no project_id extra.
	 */
	@Extra
	public Long project_id = KITCHEN_PROJECT;

	/**
	 * Set by successListenerTrack to the first track returned, and stays null if none arrives, so
	 * a tap on the video holder does nothing until a track has loaded.
	 */
	TracksHelper.VideoPost post;

	@ViewById
	public FavStar $favorited;

	@Bean
	Favourites favourites;
	@Bean
	Sharer sharer;
	@ViewById
	View specpage, specpageSplitter;


	@Click
	void videoClickHolder() {
		if (post != null) {
			Intent mainIntent = new Intent(AboutActivity.this, PlayVideoActivity.class);
			// PlayVideoActivity receives the project and video ids as strings, not as numbers.
			mainIntent.putExtra(PlayVideoActivity.PROJECT_ID, "" + project_id);
			mainIntent.putExtra(PlayVideoActivity.ID, "" + post.id);
			AdvProxy advProxy = new AdvProxy(post.advertisement);
			mainIntent.putExtra(PlayVideoActivity.ADV_PROXY_EXTRA, advProxy);
			mainIntent.putExtra(PlayVideoActivity.SEASON_ID, String.valueOf(post.season_id));
			startActivity(mainIntent);
		}
	}

	@AfterViews
	void init() {
		setButtonActionBarListener(R.drawable.actionbar_arrow_selector, ActivityUtils.BACK_LISTENER, 0, null);
		aq = new AQuery(this);

		// Binds the star to this project's id before the listener is attached.
		$favorited.setId("project", project_id.longValue());
		$favorited.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Checkable c = (Checkable) v;
				// Only when the star reports checked does a tap open the subscribe dialog, and
				// only once the project has loaded; otherwise the tap is logged and skipped.
				if (c.isChecked()) {
					if (projectPost != null) {
						new SubscribeDialog(AboutActivity.this, projectPost).show();
					} else {
						Log.e("AboutActivity", "Prevented crash in SubscribeDialog: projectPost == null");
					}
				}
			}
		});

		// The matching finishLoading comes later, from successListenerProjects or from
		// successListenerTrack.
		startLoading();
		setTitleText("");
		iPhoneActionBar();

		// The activity itself is passed as the ErrorListener for this request.
		ProjectsHelper.getProjects(successListenerProjects, this);
		api = new Api(this, this);
		api.specpage(String.valueOf(project_id),
		             new ApiUtils.SuccessListener<SpecPageEntity>() {
			         @Override
			         public void onSuccess(SpecPageEntity data) {
				         // The spec page entry and its splitter become visible only when the reply
				         // has status true and non-null html.
				         if (data != null && data.status && data.html != null) {
					         specpage.setVisibility(View.VISIBLE);
					         specpageSplitter.setVisibility(View.VISIBLE);
				         }
			         }
		         }
		);
		api.getBrand(project_id, new Brander(aq, promoBlockTop, promoBlockBottom));

		// The ad runnable is assigned only while the about-page ad flag is unset. When it runs, it
		// stores whatever advByRelativeLayout returns for preloader_root as that flag.
		if (!CTCApp.isAdvAbout()) {
			CTCApp.adv.r = new Runnable() {
				@Override
				public void run() {
					CTCApp.setAdvAbout(
							CTCApp.adv.advByRelativeLayout((RelativeLayout) findViewById(R.id.preloader_root))
					);
				}
			};
		}

	}

	/**
	 * The first video in the result becomes the preview. An empty list leaves post unchanged, but
	 * loading ends in both cases.
	 */
	public NewTrackHelper.SuccessListener successListenerTrack = new NewTrackHelper.SuccessListener() {

		@Override
		public void onSuccess(Long project_id, ArrayList<TracksHelper.VideoPost> result) {
			if (result.size() > 0) {
				post = result.get(0);
				aq.id(videoPreview).image(post.normal_thumbnail_url, true, true, 0, 0, null, -1);
			}
			finishLoading();
		}

	};

	/**
	 * Null until the project list arrives, and every click handler checks it first.
	 */
	public ProjectsHelper.ProjectPost projectPost;

	public ProjectsHelper.SuccessListener successListenerProjects = new ProjectsHelper.SuccessListener() {

		@Override
		public void onSuccess(ArrayList<ProjectsHelper.ProjectPost> result) {
			// If the project list does not contain project_id, the activity closes without showing
			// anything.
			ProjectsHelper.ProjectPost project = ProjectsHelper.getProjectById(result, project_id);
			if (project == null) {
				finish();
			} else {
				projectPost = project;
				sharer.initWithActionBar(AboutActivity.this, projectPost.sharing_url, getString(R.string.share_project, projectPost.title));
				setTitleText(project.title);
				iPhoneActionBar();
				aq.id(projectImg).image(project.big_thumbnail, true, true, 0, 0, null, -1);
				aq.id(R.id.$projectName).text(project.title);

                trackGA(project.title, "О проекте");

				// A project with a non-zero overall_count gets a description limited to 6 and the
				// newest-track request. A project with a zero count hides the video block, gets
				// Integer.MAX_VALUE as its limit, and ends loading here.
				if (projectPost.overall_count != 0) {
					textViewContent.setText(project.description,6);
					// Loading for this path ends in successListenerTrack.
					NewTrackHelper.getNewTrack(project_id, successListenerTrack, AboutActivity.this);
				} else {
					wholeVideoHolder.setVisibility(View.GONE);
					textViewContent.setText(project.description,Integer.MAX_VALUE);
					finishLoading();
				}
			}
		}

	};
	@Click
	void allVideoListItem() {
		if (projectPost != null) {
			Intent mainIntent = new Intent(AboutActivity.this, AllEpisodesActivity.class);
			// Unlike the video screen, this screen receives project_id as a Long extra.
			mainIntent.putExtra("project_id", project_id);
			mainIntent.putExtra("project_name", projectPost.title);
			startActivity(mainIntent);
		}
	}
	@Click
	void photos() {
		if (projectPost != null) {
			PhotosListActivity_.intent(AboutActivity.this)
					.projectId(project_id)
					.projectName(projectPost.title)
					.start();
		}
	}

	@Click
	void heroes() {
		if (projectPost != null) {
			HeroesListActivity_.intent(AboutActivity.this)
					.projectId(project_id)
					.projectName(projectPost.title)
					.start();
		}
	}
	@Click
	void news() {
		if (projectPost != null) {
			NewsListActivity_.intent(AboutActivity.this)
					.projectId(project_id)
					.projectName(projectPost.title)
					.start();
		}
	}
	@Click
	void specpage() {
		if (projectPost != null) {
			SpecPage_.intent(AboutActivity.this)
					.projectId(String.valueOf(project_id))
					.actionBarTitle(projectPost.title)
					.start();
		}
	}

}
