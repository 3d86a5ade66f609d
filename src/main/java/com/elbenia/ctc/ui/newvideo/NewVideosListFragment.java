/*
 * Loads the new-videos list in two stages. First it fetches new projects, then for each project
 * with overall_count above zero it requests that project's new tracks and keeps only the first
 * post of each reply. Posts are collected in newVideoItems, sorted by their project's position in
 * projectsItems, and pushed into the adapter after every reply. countTaskStart and countTaskEnd
 * count track requests started and replies received, and when they match the host is told once
 * through onDataLoaded. The host activity must implement the listener interface, which onAttach
 * enforces, and errors other than 404 are shown and reported to it.
 */
package com.elbenia.ctc.ui.newvideo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.NewProjectsHelper;
import com.elbenia.ctc.api.NewTrackHelper;
import com.elbenia.ctc.api.ProjectsHelper;
import com.elbenia.ctc.api.TracksHelper;
import com.elbenia.ctc.basic.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NewVideosListFragment extends BaseFragment implements ErrorListener {

    private List<ProjectsHelper.ProjectPost> projectsItems = new ArrayList<>();
    private List<TracksHelper.VideoPost> newVideoItems = new ArrayList<>();
    private NewVideoAdapter mAdapter;
    /**
     * Counts the track requests started by the current projects reply, and the callback compares
     * it with countTaskEnd.
     */
    private int countTaskStart;
    private int countTaskEnd;
    private OnNewVideosListItemClickListener mListener;
    private View stub;
    private ListView videoListView;
    /**
     * Once set, this flag is never reset, so onDataLoaded fires at most once for each fragment
     * instance.
     */
    private boolean mDataWasLoaded = false;

    public NewVideosListFragment() {
    }

    public static NewVideosListFragment newInstance() {
        NewVideosListFragment fragment = new NewVideosListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override public void onStart() {
        super.onStart();
        // The screen title is passed to trackGA every time the fragment starts.
        trackGA(getResources().getString(R.string.newvideo_full), "Новое видео");
    }

    @Override  public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_new_videos_list, container, false);

        stub = rootView.findViewById(R.id.stub);
        videoListView = (ListView) rootView.findViewById(R.id.listViewVideos);
        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long l) {
                Log.d("MainPageNewVideoAdapter", "videoListView onClick");
                // The item is read from the adapter at the clicked position, then the host is told
                // before the tablet highlight moves.
                TracksHelper.VideoPost item = (TracksHelper.VideoPost) arg0.getAdapter().getItem(position);
                if (null != mListener) mListener.onItemClick(item, projectsItems);

                boolean isTablet = getResources().getBoolean(R.bool.isTablet);
                if (isTablet) {
                    mAdapter.setSelectedPosition(position);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // The adapter keeps this first list object and is later refilled by clear and addAll,
        // because the projects callback replaces newVideoItems.
        mAdapter = new NewVideoAdapter(getActivity(), newVideoItems, projectsItems);
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        // Row 0 is preselected on tablets to match the details that the host shows for the first
        // video in onDataLoaded.
        if (isTablet) {
            mAdapter.setSelectedPosition(0);
            mAdapter.notifyDataSetChanged();
        }
        videoListView.setAdapter(mAdapter);

        // The projects request starts only after the adapter is attached, so its replies always
        // have an adapter to fill.
        NewProjectsHelper.getNewProjects(reqSuccessListenerProjects(), NewVideosListFragment.this);
        startLoading();

        return rootView;
    }

    public NewTrackHelper.SuccessListener reqSuccessListenerVideos() {
        return new NewTrackHelper.SuccessListener() {
            @Override
            public void onSuccess(Long project_id, ArrayList<TracksHelper.VideoPost> videoPosts) {
                // The counter rises before the size check, so an empty reply still counts toward
                // completion.
                countTaskEnd++;
                if (videoPosts.size() > 0 && videoListView != null) {
                    TracksHelper.VideoPost videoPost = videoPosts.get(0);
                    // The post is stamped with the project id it was requested for, and both the
                    // sort and the adapter's project lookup depend on it.
                    videoPost.project_id = project_id;
                    // contains uses VideoPost.equals, so a post equal to one already collected is
                    // not added a second time.
                    if (!newVideoItems.contains(videoPost)) {
                        newVideoItems.add(videoPost);
                        // Posts follow their projects' order. For example, with projects [A, B, C]
                        // and replies arriving for C and then A, the list becomes [A's post, C's
                        // post].
                        Collections.sort(newVideoItems, new Comparator<TracksHelper.VideoPost>() {
                            @Override
                            public int compare(TracksHelper.VideoPost t0, TracksHelper.VideoPost t1) {
                                ProjectsHelper.ProjectPost pp0 = ProjectsHelper.getProjectById(projectsItems, t0.project_id);
                                Integer pp0index = projectsItems.indexOf(pp0);

                                ProjectsHelper.ProjectPost pp1;
                                pp1 = ProjectsHelper.getProjectById(projectsItems, t1.project_id);
                                Integer pp1index = projectsItems.indexOf(pp1);
                                return pp0index.compareTo(pp1index);
                            }
                        });
                    }
                    if (mAdapter != null) {
                        mAdapter.clear();
                        mAdapter.addAll(newVideoItems);
                        // The project list is passed again because the field may now refer to a
                        // newer list object than the one the adapter holds.
                        mAdapter.setProjectsItems(projectsItems);
                        mAdapter.notifyDataSetChanged();
                    }
                    Log.d("data", StringUtils.join(newVideoItems, ", "));
                }
                // For example, three projects with overall_count above zero give countTaskStart 3,
                // and the third reply makes countTaskEnd 3.
                if (countTaskEnd == countTaskStart) {
                    if (mListener != null && !mDataWasLoaded) {
                        mListener.onDataLoaded(newVideoItems, projectsItems);
                        mDataWasLoaded = true;
                    }
                }
                // finishLoading runs once for each reply, whether or not the reply had posts.
                finishLoading();
            }
        };
    }

    public ProjectsHelper.SuccessListener reqSuccessListenerProjects() {
        return new ProjectsHelper.SuccessListener() {

            @Override
            public void onSuccess(ArrayList<ProjectsHelper.ProjectPost> projectsItems) {
                // Replacing the list and resetting both counters lets a repeated projects reply
                // start a fresh round.
                NewVideosListFragment.this.projectsItems = projectsItems;
                newVideoItems = new ArrayList<>();
                countTaskStart = 0;
                countTaskEnd = 0;
                if (NewVideosListFragment.this.projectsItems != null && !NewVideosListFragment.this.projectsItems.isEmpty()) {
                    for (ProjectsHelper.ProjectPost item : projectsItems) {
                        // Projects with no items get no request and are not counted.
                        if (item.overall_count > 0) {
                            startNewTrack(item);

                            countTaskStart++;
                        }
                    }
                } else {
                    // With no projects, no track requests start, so loading ends here and
                    // onDataLoaded is not called.
                    finishLoading();
                }

            }
        };
    }

    @Override
    public void onError(int errorId) {
        Log.d("volleyctc", "onError() called with: " + "errorId = [" + errorId + "]" + this);
        // A 404 shows no message and is not reported to the host, but loading still finishes.
        if (errorId != 404) {
            showError(errorId);
            if (mListener != null) mListener.onDataErrorLoaded();
        }
        finishLoading();
    }

    private void startNewTrack(ProjectsHelper.ProjectPost item) {
        // The fragment is also the error listener, so a failed track request reaches onError.
        NewTrackHelper.getNewTrack(item.id, reqSuccessListenerVideos(), this);
    }

    public interface OnNewVideosListItemClickListener {
        void onItemClick(TracksHelper.VideoPost post, List<ProjectsHelper.ProjectPost> projects);
        void onDataLoaded(List<TracksHelper.VideoPost> videos, List<ProjectsHelper.ProjectPost> projects);
        void onDataErrorLoaded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // An activity that does not implement the interface fails here with a
            // ClassCastException carrying its own description.
            mListener = (OnNewVideosListItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops later callbacks from reaching a detached activity, and every
        // use of it is null-checked.
        mListener = null;
    }
}
