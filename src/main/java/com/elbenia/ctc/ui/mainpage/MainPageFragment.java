/*
 * Builds the main tab screen: a promo pager, a horizontal TV schedule strip, and horizontal lists
 * of new videos, top projects, shows, series and programs, plus an optional spec-page banner.
 * onActivityCreated reattaches adapters kept from an earlier view and sends requests only for
 * sections without one, counting them in startedResponse. Pull-to-refresh sends four requests
 * again through UpdateTask. Each of the four counted success listeners bumps responsed, and
 * loading ends when the two counters match. Two chains follow: the top-projects response requests
 * all projects to fill shows, series and programs, and the new-projects response sends per-project
 * video requests whose results are merged and ordered by project position.
 */
package com.elbenia.ctc.ui.mainpage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.androidquery.AQuery;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiRequestBuilder;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.NewProjectsHelper;
import com.elbenia.ctc.api.NewTrackHelper;
import com.elbenia.ctc.api.ProjectsHelper;
import com.elbenia.ctc.api.PromosHelper;
import com.elbenia.ctc.api.SpecPageEntity;
import com.elbenia.ctc.api.TopProjectsHelper;
import com.elbenia.ctc.api.TracksHelper;
import com.elbenia.ctc.api.TvProgramEntity;
import com.elbenia.ctc.basic.CTCApp;
import com.elbenia.ctc.basic.SmartSherlockFragment;
import com.elbenia.ctc.ui.newvideo.VideosActivity;
import com.elbenia.ctc.ui.specpage.SpecPage_;
import com.elbenia.ctc.utils.Sharer_;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.PageIndicator;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Acts as the ErrorListener for every helper request it starts, so one onError handles failures
 * from all sections.
 */
public class MainPageFragment extends SmartSherlockFragment implements ErrorListener {
	private AQuery aq;
	Api api = new Api(getActivity(), this);
	ImageView specbanner;
	
	public MainPageFragment() {
		super(R.drawable.actionbar_logo);
	}

	@Override
	public void onStart() {
		super.onStart();
		trackGA(getResources().getString(R.string.main_page_title), "Главная");
	}

	@Override
	public void onResume() {
		super.onResume();

		// Views are looked up again on each resume because the layout may have been recreated, and
		// some ids may not be present.
		specbanner = (ImageView) activity.findViewById(R.id.specbanner);
		
		scrollView = (PullToRefreshScrollView) activity.findViewById(R.id.pulltorefresh_tab1);

		// Some of them may be null
		promoViewPager = (ViewPager) activity.findViewById(R.id.pager);
		promoIndicator = (IconPageIndicator) activity.findViewById(R.id.indicator);
		listViewProgram = (HListView) activity.findViewById(R.id.hListViewProgram);
		listViewNewVideo = (HListView) activity.findViewById(R.id.hListView1);
		listViewTopProjects = (HListView) activity.findViewById(R.id.hListView2);
		listViewSeries = (HListView) activity.findViewById(R.id.hListView3);
		listViewShows = (HListView) activity.findViewById(R.id.hListView4);
		listViewProgramms = (HListView) activity.findViewById(R.id.hListView5);

		// Resets the pull-to-refresh indicator in case a refresh was still showing when the
		// fragment was paused.
		scrollView.onRefreshComplete();
	}

	/**
	 * Shared completion counter for the four counted requests (promos, TV program, new projects,
	 * top projects). The check uses equality, so it fires once per round: with startedResponse 3,
	 * the third response ends loading. Responses past that count never fire it again until the
	 * counters are reset.
	 */
	private void increaseCounterAndTryToFinishLoading() {
		responsed += 1;
		if (responsed == startedResponse) {
			if (scrollView != null) {
				scrollView.onRefreshComplete();
			}
			finishLoading();
            activity.getSupportActionBar().setHomeButtonEnabled(false);
            iPhoneActionBar();
		}
	}

	/**
	 * Called if error occurred.
	 */
	@Override
	public void onError(int errorId) {
        if (errorId != 404) { // Not Found is not shown as an error
            showError(errorId);
        }
        if (scrollView != null) scrollView.onRefreshComplete();
        // Ends loading directly, without touching the counters, so a single failed request clears
        // the loading state even while other requests are still pending.
        finishLoading();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Sharer_.getInstance_(activity).setBack(false).initWithActionBar(this);
		
		aq = new AQuery(activity); 

		// Counters start at zero and grow by one for each section that has no cached adapter. If
		// only the promo adapter survived, startedResponse ends at 3.
		startedResponse = 0;
		responsed = 0;
		boolean loadingNeeded = false;

		promoViewPager = (ViewPager) activity.findViewById(R.id.pager);
		promoIndicator = (IconPageIndicator) activity.findViewById(R.id.indicator);
		
		// A cached adapter is reused only if its view was found as well; otherwise the section is
		// requested again and counted.
		if (mAdapterPromo != null && promoViewPager != null && promoIndicator != null) {
			// The adapter is cleared before it is set again so the newly inflated view binds to
			// the kept adapter.
			promoViewPager.setAdapter(null);
			promoViewPager.setAdapter(mAdapterPromo);
			promoIndicator.setViewPager(promoViewPager);
		} else {
			PromosHelper.getPromos(successListenerPromos, this);
			loadingNeeded = true;
			startedResponse += 1;
		}
		

		listViewProgram = (HListView) activity.findViewById(R.id.hListViewProgram);
		if (mAdapterProgram != null && listViewProgram != null) {
			listViewProgram.setAdapter(null);
			listViewProgram.setAdapter(mAdapterProgram);
		} else {
			this.api.getTvProgram(successListenerProgramm);
			loadingNeeded = true;
			startedResponse += 1;
		}
		
		
		listViewNewVideo = (HListView) activity.findViewById(R.id.hListView1);
		if (mAdapterNewVideo != null && listViewNewVideo != null) {
			listViewNewVideo.setAdapter(null);
			listViewNewVideo.setAdapter(mAdapterNewVideo);
		} else {
			NewProjectsHelper.getNewProjects(successListenerNewProjects, this);
			loadingNeeded = true;
			startedResponse += 1;
		}

		listViewTopProjects = (HListView) activity.findViewById(R.id.hListView2);
		if (mAdapterTopProjects != null && listViewTopProjects != null) {
			listViewTopProjects.setAdapter(null);
			listViewTopProjects.setAdapter(mAdapterTopProjects);
		} else {
			TopProjectsHelper.getTopProjects(successListenerTopProjects, this);
			loadingNeeded = true;
			startedResponse += 1;
		}
		
		// Shows, series and programs have no request branch here: they are filled only by
		// successListenerAllProjects, which is chained off the top-projects response.
		listViewShows = (HListView) activity.findViewById(R.id.hListView4);
		if (mAdapterShows != null && listViewShows != null) {
			listViewShows.setAdapter(null);
			listViewShows.setAdapter(mAdapterShows);
		} 
		
		listViewSeries = (HListView) activity.findViewById(R.id.hListView3);
		if (mAdapterSeries != null && listViewSeries != null) {
			listViewSeries.setAdapter(null);
			listViewSeries.setAdapter(mAdapterSeries);
		}
		
		listViewProgramms = (HListView) activity.findViewById(R.id.hListView5);
		if (mAdapterProgramms != null && listViewProgramms != null) {
			listViewProgramms.setAdapter(null);
			listViewProgramms.setAdapter(mAdapterProgramms);
		}

		// startLoading runs only when at least one request was sent, so a fully cached screen
		// shows no loading state.
		if (loadingNeeded) {
			startLoading();
		}



		RelativeLayout showAllNewVideo = (RelativeLayout) activity.findViewById(R.id.showall_newvideo);
		showAllNewVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(activity, VideosActivity.class);
				activity.startActivity(mainIntent);
			}
		});

		// The filter_id values passed to the projects tab match the category ids used in
		// successListenerAllProjects: 1 for shows, 2 for series, 3 for programs, and -1 here for
		// no filter.
		RelativeLayout showAllProjects = (RelativeLayout) activity.findViewById(R.id.showall_projects);
		showAllProjects.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.mTabManager.filter_id = -1;
				activity.mTabManager.isBackStack = true;
				activity.mTabHost.setCurrentTabByTag("projects");
			}
		});

		RelativeLayout showAllProjectsShows = (RelativeLayout) activity.findViewById(R.id.showall_shows);
		showAllProjectsShows.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.mTabManager.filter_id = 1;
				activity.mTabManager.isBackStack = true;
				activity.mTabHost.setCurrentTabByTag("projects");
			}
		});
		RelativeLayout showAllProjectsSeries = (RelativeLayout) activity.findViewById(R.id.showall_series);
		showAllProjectsSeries.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.mTabManager.filter_id = 2;
				activity.mTabManager.isBackStack = true;
				activity.mTabHost.setCurrentTabByTag("projects");
			}
		});
		RelativeLayout showAllProjectsProgramms = (RelativeLayout) activity.findViewById(R.id.showall_programms);
		showAllProjectsProgramms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.mTabManager.filter_id = 3;
				activity.mTabManager.isBackStack = true;
				activity.mTabHost.setCurrentTabByTag("projects");
			}
		});

		// Pulling the scroll view reloads the counted sections through UpdateTask. Completion is
		// reported back through the counter in increaseCounterAndTryToFinishLoading.
		scrollView = (PullToRefreshScrollView) activity.findViewById(R.id.pulltorefresh_tab1);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				new UpdateTask().execute();
			}
		});

		/* Specpage if exists for tab1*/
		Api api = new Api(activity, this);
		// Asks for the spec page of the main tab. A null response leaves the banner as it is.
		api.specpage("all", new ApiUtils.SuccessListener<SpecPageEntity>() {
			@Override
			public void onSuccess(final SpecPageEntity data) {
				if (data == null) return;
				// isNotTrue treats both null and false status as "no page", so the banner is
				// hidden in either case.
				if (BooleanUtils.isNotTrue(data.status)) {
					//no page for this item
					specbanner.setVisibility(View.GONE);

				} else {
					// Loads the banner image from the returned URL with a network fade-in. A click
					// opens the spec page for the same "all" id.
					aq.id(specbanner).image(data.banner, true, true, 0, 0, null, AQuery.FADE_IN_NETWORK);

					specbanner.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SpecPage_.intent(activity).actionBarTitle("Спецстраница").projectId("all").start();
						}
					});

				}
			}
		});


		// When no ad has yet been placed for this tab, a Runnable is stored on CTCApp.adv. When it
		// runs, it tries to place an ad in preloader_root and records whether that worked, so
		// later setups skip it.
		if (!CTCApp.isAdvTab1()) {
			CTCApp.adv.r = new Runnable() {
				@Override
				public void run() {
					boolean success = CTCApp.adv.advByRelativeLayout((RelativeLayout)activity.findViewById(R.id.preloader_root));
					CTCApp.setAdvTab1(success);
				}
			};
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.tab1_mainpage, container, false);
		return v;
	}

	/**
	 * Refresh task that resets the counters and sends the four counted requests again, using the
	 * forced variants of the promo, new-projects and top-projects helpers.
	 */
	private class UpdateTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... voids) {

			// The counters must be reset before any request is sent, so that every response counts
			// against the new total of four.
			MainPageFragment.this.responsed = 0;
			MainPageFragment.this.startedResponse = 4;

			PromosHelper.getPromosForce(successListenerPromos, MainPageFragment.this);

			api.getTvProgram(successListenerProgramm);


			NewProjectsHelper.getNewProjectsForce(successListenerNewProjects, MainPageFragment.this);

			TopProjectsHelper.getTopProjectsForce(successListenerTopProjects, MainPageFragment.this);

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
		}
	}

	/**
	 * Promo responses are counted first and then copied into the shared promoItems list.
	 */
	public PromosHelper.SuccessListener successListenerPromos = new PromosHelper.SuccessListener() {

		@Override
		public void onSuccess(ArrayList<PromosHelper.PromoPost> items) {
			increaseCounterAndTryToFinishLoading();

			// The promo items are copied into the existing list each time a response arrives.
			promoItems.clear();
			// promoItems is refilled in place rather than replaced. A pager adapter built on it
			// earlier is only told that its data changed.
			promoItems.addAll(items);
			if (mAdapterPromo == null) {

				// The first response creates the adapter and binds the pager and indicator, if
				// both views exist. Later responses only notify it.
				mAdapterPromo = new PromoPagerAdapter(activity, promoItems);
				if (promoViewPager != null && promoIndicator != null) {
					promoViewPager.setAdapter(mAdapterPromo);
					promoIndicator.setViewPager(promoViewPager);
				}

			} else {
				mAdapterPromo.notifyDataSetChanged();
			}


		}

	};

	public TvProgramEntity.SuccessListener successListenerProgramm = new TvProgramEntity.SuccessListener() {

		@Override
		public void onSuccess(TvProgramEntity[] data) {
			// The response is counted before the list view check below, so a missing strip still
			// lets loading finish.
			increaseCounterAndTryToFinishLoading();
			
			ArrayList<TvProgramEntity> items = new ArrayList<TvProgramEntity>(Arrays.asList(data));
			blocksItems.clear();
			// blocksItems is refilled in place with the filtered schedule. It is updated even when
			// the strip view is absent, so the data is ready for a later reattach.
			blocksItems.addAll(TvProgramEntity.filterProgramm(items, 0, 1));
			if (listViewProgram == null) {
				return;
			}
			if (mAdapterProgram == null) {
				mAdapterProgram = new ProgramAdapter(activity, blocksItems);
				listViewProgram.setAdapter(mAdapterProgram);
			} else {
				mAdapterProgram.notifyDataSetChanged();
			}
			
			// Select current program:
			int i = 0;
			// Selects the entry that is currently airing: its start time is at or before Moscow
			// time, and the next entry starts after it or there is none. With starts 10:00, 11:00
			// and 12:00 and the time at 11:30, index 1 is chosen. At 12:30 the last index, 2, is
			// chosen.
			for (i = 0; i < blocksItems.size(); i++){
				if (blocksItems.get(i).getTime().getTimeInMillis()
						<= ApiRequestBuilder.getMoscowTime().getTimeInMillis()
						&& (blocksItems.size() == i + 1
						|| blocksItems.get(i + 1).getTime().getTimeInMillis()
						> ApiRequestBuilder.getMoscowTime().getTimeInMillis())) {
					// Scrolls the strip so the current entry sits 50 pixels from its left edge.
					listViewProgram.setSelectionFromLeft(i, 50);
					break;
				}
			}
		}

	};
	
	/**
	 * Handles one per-project track response. These responses are not counted, so loading can end
	 * before all new videos arrive.
	 */
	public NewTrackHelper.SuccessListener successListenerVideos = new NewTrackHelper.SuccessListener() {

		@Override
		public void onSuccess(Long project_id, ArrayList<TracksHelper.VideoPost> items) {
			// Only the first video of each response is used, tagged with the project id it was
			// requested for.
			if (items.size() <= 0) return;
			TracksHelper.VideoPost video = items.get(0);
			video.project_id = project_id;
			
			if (newVideoItems == null) {
				newVideoItems = new ArrayList<TracksHelper.VideoPost>();
			}
			// contains relies on VideoPost equality, so a video equal to one already listed is not
			// added again.
			if (!newVideoItems.contains(video)) {
				newVideoItems.add(video);
				// Sorting by each video's project position in newProjectsItems keeps the list in
				// project order, whatever order the responses arrive in. With projects A, B, C and
				// responses for C then A, the list becomes [A, C]. A project that is not found
				// gets index -1 from indexOf and sorts first.
				Collections.sort(newVideoItems, new Comparator<TracksHelper.VideoPost>() {
					@Override
					public int compare(TracksHelper.VideoPost lhs, TracksHelper.VideoPost rhs) {
						ProjectsHelper.ProjectPost project1 = ProjectsHelper.getProjectById(newProjectsItems, lhs.project_id);
						Integer project1index = newProjectsItems.indexOf(project1);
						ProjectsHelper.ProjectPost project2 = ProjectsHelper.getProjectById(newProjectsItems, rhs.project_id);
						Integer project2index = newProjectsItems.indexOf(project2);
						return project1index.compareTo(project2index);
					}
				});
			}
			if (listViewNewVideo == null) {
				return;
			}
			
			if (mAdapterNewVideo == null) {
				mAdapterNewVideo = new NewVideoAdapter(activity, newVideoItems, newProjectsItems);
				listViewNewVideo.setAdapter(mAdapterNewVideo);
			} else {
				mAdapterNewVideo.notifyDataSetChanged();
			}
		}

	};
	

	/**
	 * Counted response that fills the top-projects list. It then always requests all projects,
	 * even when the list view is absent; in that case the follow-up returns early if
	 * topProjectsItems was never created.
	 */
	public ProjectsHelper.SuccessListener successListenerTopProjects = new ProjectsHelper.SuccessListener() {

		@Override
		public void onSuccess(ArrayList<ProjectsHelper.ProjectPost> items) {
			increaseCounterAndTryToFinishLoading();
			
			if (listViewTopProjects != null) {
				// The top list keeps its own list object: it is cleared and refilled, so an
				// existing adapter stays bound to the same list and only needs a notify.
				allProjectsItems = items;
				if (topProjectsItems == null) {
					topProjectsItems = new ArrayList<ProjectsHelper.ProjectPost>();
				} else {
					topProjectsItems.clear();
				}
				for (ProjectsHelper.ProjectPost post : allProjectsItems) {
					topProjectsItems.add(post);
				}


				if (mAdapterTopProjects == null) {
					mAdapterTopProjects = new TopProjectsAdapter(activity, topProjectsItems);
					listViewTopProjects.setAdapter(mAdapterTopProjects);
				} else {
					mAdapterTopProjects.notifyDataSetChanged();
				}
			}
						
			// After got Top Projects, load all projects
			ProjectsHelper.getProjects(successListenerAllProjects, MainPageFragment.this);
			
		}

	};

	/**
	 * Builds the shows, series and programs lists from all projects, minus those already in the
	 * top list. This needs topProjectsItems, which is why it runs only after the top-projects
	 * response.
	 */
	public ProjectsHelper.SuccessListener successListenerAllProjects = new ProjectsHelper.SuccessListener() {

		@Override
		public void onSuccess(ArrayList<ProjectsHelper.ProjectPost> items) {
			// Cut already displayed TopProjects
			if (items == null || topProjectsItems == null) return;
			
			// The response is copied before removeAll so the list passed in by the helper is not
			// modified.
			items = new ArrayList<ProjectsHelper.ProjectPost>(items);
			items.removeAll(topProjectsItems);

			showsItems = ProjectsHelper.filterByCategoryId(items, 1);
			// Each category is capped at its first 10 entries: 14 shows become 10, and 3 stay 3.
			// subList returns a view over the filtered list.
			showsItems = showsItems != null ? showsItems.subList(0, Math.min(showsItems.size(), 10)) : null;
			if (showsItems != null && listViewShows != null) {
				if (mAdapterShows == null) {
					mAdapterShows = new TopProjectsAdapter(activity, showsItems);
					listViewShows.setAdapter(mAdapterShows);
				} else {
					// On a repeat response a new adapter is built over the new sublist rather than
					// notifying the old one, and it is then set on the list view below.
					mAdapterShows = new TopProjectsAdapter(activity, showsItems);
				}
				listViewShows.setAdapter(mAdapterShows);
			}
			
			seriesItems = ProjectsHelper.filterByCategoryId(items, 2);
			seriesItems = seriesItems != null ? seriesItems.subList(0, seriesItems.size() > 10 ? 10 : seriesItems.size()) : null;
			if (seriesItems != null && listViewSeries != null) {
				if (mAdapterSeries == null) {
					mAdapterSeries = new TopProjectsAdapter(activity, seriesItems);
					listViewSeries.setAdapter(mAdapterSeries);
				} else {
					mAdapterSeries = new TopProjectsAdapter(activity, seriesItems);
				}
				listViewSeries.setAdapter(mAdapterSeries);
			}
			
			programmsItems = ProjectsHelper.filterByCategoryId(items, 3);
			programmsItems = programmsItems != null ? programmsItems.subList(0, programmsItems.size() <= 10 ? programmsItems.size() : (10)) : null;
			if (programmsItems != null && listViewProgramms != null) {
				if (mAdapterProgramms == null) {
					mAdapterProgramms = new TopProjectsAdapter(activity, programmsItems);
					listViewProgramms.setAdapter(mAdapterProgramms);
				} else {
					mAdapterProgramms = new TopProjectsAdapter(activity, programmsItems);
				}
				listViewProgramms.setAdapter(mAdapterProgramms);
			}

		
			
		}

	};

	/**
	 * Counted response that stores the new projects and sends per-project video requests. Its
	 * result also fixes the order used when sorting newVideoItems.
	 */
	public ProjectsHelper.SuccessListener successListenerNewProjects = new ProjectsHelper.SuccessListener() {

		@Override
		public void onSuccess(ArrayList<ProjectsHelper.ProjectPost> items) {
			increaseCounterAndTryToFinishLoading();

			newProjectsItems = items;
			int index = 0;
			// index counts only projects that were actually requested. Projects with overall_count
			// at or below zero are skipped, and at most 10 requests are sent.
			for (ProjectsHelper.ProjectPost project : newProjectsItems) {
				// If no videos in project, don't send request for it
				if (project.overall_count <= 0) continue;
				
				NewTrackHelper.getNewTrack(project.id, successListenerVideos, MainPageFragment.this);
				index += 1;
				if (index >= 10) break;
			}

		}

	};
	
	/**
	 * View references, looked up again in onActivityCreated and onResume. Any of them may be null
	 * when its id is missing from the current layout.
	 */
	PullToRefreshScrollView scrollView;
	HListView listViewProgram;
	HListView listViewNewVideo;
	HListView listViewTopProjects;
	HListView listViewSeries;
	HListView listViewShows;
	HListView listViewProgramms;

	// adapters
	NewVideoAdapter mAdapterNewVideo;
	/**
	 * Adapters outlive the view, so a recreated view can be refilled without repeating the network
	 * requests.
	 */
	TopProjectsAdapter mAdapterProgramms;
	TopProjectsAdapter mAdapterSeries;
	TopProjectsAdapter mAdapterShows;
	ProgramAdapter mAdapterProgram;

	TopProjectsAdapter mAdapterTopProjects;

	// First page lists - videos, classic projects, all programms
	List<ProjectsHelper.ProjectPost> allProjectsItems;
	List<ProjectsHelper.ProjectPost> topProjectsItems;
	List<ProjectsHelper.ProjectPost> newProjectsItems;
	List<TracksHelper.VideoPost> newVideoItems;

	List<ProjectsHelper.ProjectPost> showsItems;
	List<ProjectsHelper.ProjectPost> seriesItems;
	List<ProjectsHelper.ProjectPost> programmsItems;
	/**
	 * Created once and refilled in place by the program listener, so the program adapter keeps the
	 * same list.
	 */
	List<TvProgramEntity> blocksItems = new ArrayList<TvProgramEntity>();

	ViewPager promoViewPager;
	PageIndicator promoIndicator;
	PromoPagerAdapter mAdapterPromo;
	/**
	 * Created once and refilled in place by the promo listener, so the pager adapter keeps the
	 * same list.
	 */
	List<PromosHelper.PromoPost> promoItems = new ArrayList<PromosHelper.PromoPost>();
	
	/**
	 * responsed counts the counted responses that have arrived, and startedResponse counts the
	 * requests sent in the current round. Loading ends when they become equal.
	 */
	int responsed = 0;
	int startedResponse = 0;


}
