/*
 * Shows the user's favourite projects as a tappable list; tapping a row opens the about screen for
 * that project. The project request sends no ids: the fragment fetches projects from the Api, then
 * keeps only those whose id is in the stored "project" favourites. The stored ids are read twice,
 * once to decide whether to send the request at all and once inside retainOnlyFavored. Errors come
 * back through onError, which this fragment implements for the Api it creates.
 */
package com.elbenia.ctc.ui.favourites;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.ProjectsEntity;
import com.elbenia.ctc.basic.BaseFragment;
import com.elbenia.ctc.basic.Favourites;
import com.elbenia.ctc.basic.Favourites_;
import com.elbenia.ctc.ui.about.AboutActivity_;

import java.util.ArrayList;
import java.util.TreeSet;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class FavouritesProjectsListFragment extends BaseFragment implements ErrorListener {

    /** Call this factory method to get new instance of this fragment class. */
    public static FavouritesProjectsListFragment newInstance() {
        FavouritesProjectsListFragment fragment = new FavouritesProjectsListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private Favourites favs;
    private FavouritesAdapter adapter;
    private Api api;
    private ProjectsEntity[] projects;
    private TextView stub;
    private RecyclerView items;
    /**
     * Stub message, loaded in onCreate because loadProjects needs it after the view exists.
     */
    private String stubProjects;

    public FavouritesProjectsListFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        stubProjects = getResources().getString(R.string.stub_projects);
        favs = Favourites_.getInstance_(getActivity());
        api = new Api(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_favourites_projects_list, container, false);

        stub = (TextView) rootView.findViewById(R.id.stub);
        items = (RecyclerView) rootView.findViewById(R.id.items);
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        // Two-column grid on tablets and a single column elsewhere, chosen by the isTablet boolean
        // resource.
        if(isTablet) {
            RecyclerView.LayoutManager mLayoutManager =
                    new GridLayoutManager(getActivity(), 2);
            items.setLayoutManager(mLayoutManager);
        } else {
            RecyclerView.LayoutManager mLayoutManager =
                    new LinearLayoutManager(getActivity());
            items.setLayoutManager(mLayoutManager);
        }

        adapter = new FavouritesAdapter(getActivity(), new ArrayList<ProjectsEntity>());
        items.setAdapter(adapter);

        adapter.setOnItemClickListener(new FavoriteOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (adapter != null) {
                    ProjectsEntity projectEntity  = adapter.getProject(position);
                    // Opens the about screen and passes only the tapped project's id.
                    AboutActivity_.intent(getActivity()).project_id(projectEntity.id).start();
                }
            }
        });
        loadProjects();

        return rootView;
    }

    private void loadProjects()
    {

        // This array holds favourite project ids and is used only for the emptiness check, since
        // api.projects receives no ids.
        long[] tracksIds = ArrayUtils.toPrimitive(favs.all("project").toArray(new Long[0]));
        if(ArrayUtils.isEmpty(tracksIds)) {
            stub.setVisibility(View.VISIBLE);
            // The stub text is set only in this branch; the empty-response branch below shows the
            // stub with whatever text it already has.
            stub.setText(stubProjects);
        } else {

            startLoading();
            api.projects(new ApiUtils.SuccessListener<ProjectsEntity[]>() {
                @Override
                public void onSuccess(ProjectsEntity[] data) {
                    if (data != null && data.length != 0) {
                        projects = data;
                        // The filtered array replaces the raw response, so the projects field
                        // holds only favourites. For example, favourites {3, 7} and a response
                        // with ids 3, 5 and 7 leave projects 3 and 7, in response order.
                        projects = retainOnlyFavored(projects);


                        // FavouritesAdapter.addAll appends the items and notifies the RecyclerView
                        // itself, so no separate notify call is needed here.
                        adapter.addAll(projects);
                        Log.d("data", StringUtils.join(data, ", "));
                        finishLoading();
                    } else {
                        items.setVisibility(View.GONE);
                        stub.setVisibility(View.VISIBLE);
                        finishLoading();
                    }
                }
            });
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The adapter is null until onCreateView has run; after that, every resume rebinds the
        // visible rows.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int errorId) {
        Log.d("volleyctc", "onError() called with: errorId = [" + errorId + "]" + this );
        showError(errorId);
        finishLoading();
    }

    /**
     * Filters against the stored "project" favourite ids, so only a project whose id matches
     * a favourited project passes.
     */
    ProjectsEntity[] retainOnlyFavored(ProjectsEntity[] projects)
    {
        // Duplicate favourite ids collapse in the set, and each project costs one logarithmic
        // lookup.
        TreeSet<Long> favsIds = new TreeSet<Long>(favs.all("project"));
        // Sized for the case where every project is a favourite; the result keeps the input order.
        ArrayList<ProjectsEntity> filteredProjects = new ArrayList<ProjectsEntity>(projects.length);

        for(ProjectsEntity project : projects) {
            if(favsIds.contains(project.id)) {
                filteredProjects.add(project);
            }
        }

        return filteredProjects.toArray(new ProjectsEntity[0]);
    }
}
