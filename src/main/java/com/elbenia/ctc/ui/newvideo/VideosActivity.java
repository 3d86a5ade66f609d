/*
 * Shows the newest video of each project in a pull-to-refresh list, ordered like the projects. The
 * flow has two stages: a projects request fills projectsItems and clears newVideoItems. Then one
 * new-track request goes out per project with videos, and each reply adds that project's first
 * video and re-sorts the list. The adapter is built on the first non-empty reply around the shared
 * newVideoItems list, and its rows look up their project in projectsItems each time they are
 * drawn. Pulling the list down repeats the whole sequence with a forced projects request.
 */
package com.elbenia.ctc.ui.newvideo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.NewProjectsHelper;
import com.elbenia.ctc.api.NewTrackHelper;
import com.elbenia.ctc.api.ProjectsHelper;
import com.elbenia.ctc.api.TracksHelper;
import com.elbenia.ctc.basic.CTCVolley;
import com.elbenia.ctc.basic.SmartSherlockActivity;
import com.elbenia.ctc.ui.onevideo.OneVideoActivity_;
import com.elbenia.ctc.utils.Sharer_;
import com.haarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.haarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VideosActivity extends SmartSherlockActivity implements ErrorListener {

	/**
	 * Looked up again in every callback, so each use sees the current view or null.
	 */
	PullToRefreshListView videoListView;

	View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
    private Sharer_ sharer;

    @Override
	public void onStart() {		
		super.onStart();
		trackGA(getResources().getString(R.string.newvideo_full), "Новое видео");
	}

	/**
	 * Replaced by each projects reply; its order defines the order of the videos, and getView
	 * reads it to find each row's project.
	 */
	List<ProjectsHelper.ProjectPost> projectsItems = new ArrayList<ProjectsHelper.ProjectPost>();

	/**
	 * Stays null until the first non-empty video reply, so it cannot be used to tell whether
	 * projects have loaded.
	 */
	NewVideoAdapter mAdapter;

	/**
	 * The one list object the adapter displays; it is cleared in place, never replaced, so the
	 * adapter keeps seeing it.
	 */
	List<TracksHelper.VideoPost> newVideoItems = new ArrayList<TracksHelper.VideoPost>();

	/**
	 * Each call returns a new listener; all of them write into the same newVideoItems and
	 * mAdapter.
	 */
	public NewTrackHelper.SuccessListener reqSuccessListenerVideos() {
		return new NewTrackHelper.SuccessListener() {
			@Override
			public void onSuccess(Long project_id, ArrayList<TracksHelper.VideoPost> response) {
				videoListView = (PullToRefreshListView) findViewById(R.id.listViewVideos);

				// An empty reply or a missing list view is ignored, and no adapter is created for
				// it.
				if (response.size() > 0 && videoListView != null) {
					final TracksHelper.VideoPost currentVideo = response.get(0);
					// Stamped here because the comparator and getView find the video's project
					// only through project_id.
					currentVideo.project_id = project_id;
					// Duplicates are judged by VideoPost's equals, so a repeated reply for the
					// same video is not added twice.
					if (!newVideoItems.contains(currentVideo)) {
						newVideoItems.add(currentVideo);
						// keep videos in the same order as their projects
						Collections.sort(newVideoItems, new Comparator<TracksHelper.VideoPost>() {
							@Override
							public int compare(TracksHelper.VideoPost lhs, TracksHelper.VideoPost rhs) {
								// Example: projects [A, B, C] and videos that arrived from C, then
								// A, get indexes 2 and 0, so the list becomes A's video, then C's.
								ProjectsHelper.ProjectPost p0 = ProjectsHelper.getProjectById(projectsItems, lhs.project_id);
								Integer i0 =projectsItems.indexOf(p0);
								ProjectsHelper.ProjectPost p1 = ProjectsHelper.getProjectById(projectsItems, rhs.project_id);
								Integer i1 = projectsItems.indexOf(p1);
								return i0.compareTo(i1);
							}
						});
					}

					// The adapter wraps newVideoItems itself, so later adds only need
					// notifyDataSetChanged to show up.
					if (mAdapter == null) {
						mAdapter = new NewVideoAdapter(VideosActivity.this, newVideoItems);
						AnimationAdapter animAdapter = new ScaleInAnimationAdapter(mAdapter);
						animAdapter.setAbsListView(videoListView.getRefreshableView());
						videoListView.setAdapter(animAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		};
	}

	public ProjectsHelper.SuccessListener reqSuccessListenerProjects() {
		return new ProjectsHelper.SuccessListener() {
			@Override
			public void onSuccess(ArrayList<ProjectsHelper.ProjectPost> response) {				
				// getView reads this field when drawing, so rows drawn after this point use the
				// new projects.
				projectsItems = response;				
				// The same list object is emptied, so an existing mAdapter keeps showing it and
				// new video replies go into the list it displays.
				newVideoItems.clear();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				// The refresh spinner and loading indicator end here, before any video reply has
				// arrived.
				videoListView = (PullToRefreshListView) findViewById(R.id.listViewVideos);
				if (videoListView != null) {
					videoListView.onRefreshComplete();
				}
				finishLoading();
				// Projects with overall_count 0 get no request. Replies can arrive in any order,
				// which is why each insert re-sorts the list.
				for (final ProjectsHelper.ProjectPost projectPost : projectsItems) {
					if (projectPost.overall_count > 0) {
						NewTrackHelper.getNewTrack(projectPost.id, reqSuccessListenerVideos(), VideosActivity.this);
					}
				}
			}
		};
	}

	@Override
	public void onError(int errorCode) {
		// A 404 is not reported to the user, but the refresh and loading state still end.
		if (errorCode != 404) showError(errorCode);
		videoListView = (PullToRefreshListView) findViewById(R.id.listViewVideos);
		if (videoListView != null) {
			videoListView.onRefreshComplete();
		}
		finishLoading();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        sharer = Sharer_.getInstance_(this);

		setContentView(R.layout.videos_activity);

		setButtonActionBarListener(R.drawable.actionbar_arrow_selector, backListener, null, null);
		// The projects request is issued before the list view gets its refresh listener; the reply
		// is handled by reqSuccessListenerProjects.
		NewProjectsHelper.getNewProjects(reqSuccessListenerProjects(), VideosActivity.this);
		startLoading();

		videoListView = (PullToRefreshListView) findViewById(R.id.listViewVideos);
		if (videoListView != null) {
			videoListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					new UpdateTask().execute();
				}
			});
		}
		setTitleText(getResources().getString(R.string.newvideo_full));
        iPhoneActionBar();
        sharer.initWithActionBar(this);
	}

	/**
	 * Only starts a forced projects request off the main thread; the reply comes through
	 * reqSuccessListenerProjects, and the returned empty array is not used.
	 */
	private class UpdateTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			ProjectsHelper.getProjectsForce(reqSuccessListenerProjects(), VideosActivity.this);
			return new String[]{};
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
		}
	}

	class NewVideoAdapter extends ArrayAdapter<TracksHelper.VideoPost> {
		List<TracksHelper.VideoPost> mItems;

		public NewVideoAdapter(Context context, List<TracksHelper.VideoPost> objects) {
			super(context, 0, objects);
			mItems = objects;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// New row views are inflated once and then reused, with their child views cached in a
			// ViewHolder tag.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.newvideo_screen_listitem, null);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.image = (NetworkImageView) v.findViewById(R.id.image);
				viewHolder.textViewEpisodeTitle = (TextView) v.findViewById(R.id.textViewSeason);
				viewHolder.textViewGenre = (TextView) v.findViewById(R.id.textViewType);
				viewHolder.textViewProjectTitle = (TextView) v.findViewById(R.id.textViewTitle);
				v.setTag(viewHolder);
			}

			ViewHolder holder = (ViewHolder) v.getTag();
			holder.image.setImageUrl(mItems.get(position).small_thumbnail_url, CTCVolley.getInstance(getContext()).getImageLoader());

			ProjectsHelper.ProjectPost projectPost = ProjectsHelper.getProjectById(projectsItems, mItems.get(position).project_id);
			holder.textViewProjectTitle.setText(projectPost.title);

			String genre;
			// Falls back to the project type when genre is blank, for example "  ", and hides the
			// label when the fallback is null or empty too.
			if (StringUtils.isBlank(projectPost.genre)) {
				genre = projectPost.getType();
			} else {
				genre = projectPost.genre;
			}

			if (genre != null && !genre.equals("")) {
				holder.textViewGenre.setVisibility(View.VISIBLE);
				holder.textViewGenre.setText(genre);
			} else {
				holder.textViewGenre.setVisibility(View.GONE);
			}

			holder.textViewEpisodeTitle.setText(mItems.get(position).title);

			// A new listener is set on every bind because the captured position changes when a
			// view is reused.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A refresh can clear mItems after this row was drawn, so the position is
					// checked before use.
					if (position < mItems.size()) {
						ProjectsHelper.ProjectPost projectPost = ProjectsHelper.getProjectById(projectsItems, mItems.get(position).project_id);
                        // seasonId 0 makes OneVideoActivity load the track through its new-track
                        // path.
                        OneVideoActivity_.intent(VideosActivity.this)
                                .projectId(projectPost.id)
                                .projectName(projectPost.title)
                                .seasonId(0)
                                .seasonName(mItems.get(position).season_title)
                                .trackId(mItems.get(position).id)
                                .start();
					}
				}
			});

			return v;
		}

	}

	/**
	 * Caches a row's child views so getView skips repeated findViewById calls.
	 */
	static class ViewHolder {
		public NetworkImageView image;
		public TextView textViewEpisodeTitle;
		public TextView textViewGenre;
		public TextView textViewProjectTitle;
	}
}
