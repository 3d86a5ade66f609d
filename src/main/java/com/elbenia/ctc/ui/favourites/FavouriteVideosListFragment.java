/*
 * Shows the user's favourite episodes as a tappable list. When the view is created it builds the
 * RecyclerView and adapter, reads the stored "episode" favourite ids and asks the Api for those
 * tracks. If there are no ids, it shows the stub at once and sends no request. Results reach the
 * adapter through an asynchronous success listener, and request errors arrive through onError,
 * which this fragment implements for the Api it creates. Tapping a row opens OneVideoActivity for
 * that track.
 */
package com.elbenia.ctc.ui.favourites;

import android.content.Intent;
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
import com.elbenia.ctc.api.TracksEntity;
import com.elbenia.ctc.basic.BaseFragment;
import com.elbenia.ctc.basic.Favourites;
import com.elbenia.ctc.basic.Favourites_;
import com.elbenia.ctc.ui.onevideo.OneVideoActivity;

import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class FavouriteVideosListFragment extends BaseFragment implements ErrorListener {

    /** Call this factory method to get new instance of this fragment class. */
    public static FavouriteVideosListFragment newInstance() {
        FavouriteVideosListFragment fragment = new FavouriteVideosListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private Favourites favs;
    private FavouritesVideosAdapter adapter;
    private Api api;
    private TracksEntity[] tracks;
    private TextView stub;
    private RecyclerView items;

    public FavouriteVideosListFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The favourites store and the Api are created once per fragment instance here, before
        // onCreateView runs and calls loadVideos.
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
        // Tablets get a two-column grid and other devices a single-column list; the adapter is the
        // same in both cases.
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        if(isTablet) {
            RecyclerView.LayoutManager mLayoutManager =
                    new GridLayoutManager(getActivity(), 2);
            items.setLayoutManager(mLayoutManager);
        } else {
            RecyclerView.LayoutManager mLayoutManager =
                    new LinearLayoutManager(getActivity());
            items.setLayoutManager(mLayoutManager);
        }

        adapter = new FavouritesVideosAdapter(getActivity(), new ArrayList<TracksEntity>());
        items.setAdapter(adapter);

        adapter.setOnItemClickListener(new FavoriteOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (adapter != null) {
                    startOneVideoListActivity(position);
                }
            }
        });
        // Loading starts only after the adapter and stub exist, because the success callback and
        // the empty branch both use them.
        loadVideos();

        return rootView;
    }

    /**
     * Passes the tapped track's project, season and track identity as extras; seasonId and id are
     * cast to int before they are stored.
     */
    private void startOneVideoListActivity(int position) {
        TracksEntity projectEntity  = adapter.getTracks(position);
        Intent intent = new Intent(getActivity(), OneVideoActivity.class);
        intent.putExtra("projectId", projectEntity.parentId);
        intent.putExtra("projectName", projectEntity.projectTitle);
        intent.putExtra("seasonId", (int)projectEntity.seasonId);
        intent.putExtra("seasonName", projectEntity.seasonTitle);
        intent.putExtra("trackId", (int)projectEntity.id);
        startActivity(intent);
    }

    private void loadVideos()
    {
        // Get tracks ids from "episode" favorites
       long[] tracksIds = ArrayUtils.toPrimitive(favs.all("episode").toArray(new Long[0]));

        // ArrayUtils.isEmpty treats a null array and a zero-length array the same way, so either
        // case just shows the stub and sends no request.
        if(ArrayUtils.isEmpty(tracksIds)) {
            stub.setVisibility(View.VISIBLE);
        } else {
            startLoading();
            // The favourite ids are passed as the trailing argument, and the response is not
            // filtered again here.
            api.tracks(new ApiUtils.SuccessListener<TracksEntity[]>() {
                @Override
                public void onSuccess(TracksEntity[] data) {
                    // A null or empty response hides the list and shows the stub. Both branches
                    // call finishLoading, so the loading state started above is ended either way.
                    if(data != null && data.length != 0) {
                        tracks = data;
                        adapter.addAll(tracks);
                        adapter.notifyDataSetChanged();
                        Log.d("data", StringUtils.join(data, ", "));
                        finishLoading();
                    } else {
                        items.setVisibility(View.GONE);
                        stub.setVisibility(View.VISIBLE);
                        finishLoading();
                    }
                }
            }, tracksIds);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The adapter is null if the view was never created; otherwise the visible rows are
        // rebound each time the fragment resumes.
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
}
