/*
 * Fetches a project's photo entries through Api and lists them with PhotosAdapter. It reports
 * clicks and load results to the host activity, which must implement OnPhotosItemClickListener.
 * onAttach sets up the listener and api before onCreateView runs, and onCreateView builds a fresh
 * empty adapter and then calls loadPhotos. A null or empty result swaps the list for a stub view;
 * otherwise the entries are appended to the adapter. On tablets the first row is preselected and
 * the tapped row stays highlighted.
 */
package com.elbenia.ctc.ui.photos;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.PhotoEntity;
import com.elbenia.ctc.basic.BaseFragment;
import com.elbenia.ctc.utils.Dimens;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class PhotosListFragment extends BaseFragment implements ErrorListener {

    private static final String PROJECT_ID_ARGS = "project_id_extra";

    /**
     * Stays 0 when the fragment has no arguments.
     */
    long projectId;

    /**
     * Holds the last non-empty result, which is also passed to onDataLoaded.
     */
    PhotoEntity[] photoEntities;

    private PhotosAdapter adapter;

    // instance
    Api api;

    // Listener
    private OnPhotosItemClickListener mListener;

    // VIEWS
    ListView items;

    /**
     * Placeholder view shown in place of the list when loading returns nothing.
     */
    View stub;

    Dimens dimens;

    public static PhotosListFragment newInstance(long _projectId) {

        PhotosListFragment fragment = new PhotosListFragment();
        Bundle args = new Bundle();
        args.putLong(PROJECT_ID_ARGS, _projectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the loaded data survive rotation.
        setRetainInstance(true);

        if (getArguments() != null) {
            projectId = getArguments().getLong(PROJECT_ID_ARGS);
        }

        dimens = new Dimens(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_photos_list, container, false);

        stub = rootView.findViewById(R.id.stub);

        items = (ListView) rootView.findViewById(R.id.items);
        items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is null after onDetach, so clicks made then are not reported.
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onItemClick((PhotoEntity) parent.getAdapter().getItem(position));
                }
                // Highlighting applies only on tablets; notifyDataSetChanged redraws the rows so
                // the new selection shows.
                boolean isTablet = getResources().getBoolean(R.bool.isTablet);
                if (isTablet) {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // set adapter
        adapter = new PhotosAdapter(getActivity(), new ArrayList<PhotoEntity>());

        boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        if (isTablet) {
            // Preselects row 0 before any data arrives, so the first entry is highlighted once it
            // loads.
            adapter.setSelectedPosition(0);
            adapter.notifyDataSetChanged();
        }
        items.setAdapter(adapter);

        // Relies on api, which onAttach has already set because attaching precedes view creation.
        loadPhotos();

        return rootView;

    }

    private void loadPhotos() {
        // Paired with finishLoading in both branches of onSuccess and in onError.
        startLoading();
        api.photos(projectId, new ApiUtils.SuccessListener<PhotoEntity[]>() {
            @Override
            public void onSuccess(PhotoEntity[] data) {

                // fail or empty
                if (data == null || data.length == 0) {

                    finishLoading();

                    // Hides the list and shows the stub in its place, so the empty list is not
                    // left on screen.
                    items.setVisibility(View.GONE);

                    stub.setVisibility(View.VISIBLE);

                    if (null != mListener) {
                        mListener.onDataErrorLoaded();
                    }

                    // ok and show
                } else {
                    photoEntities = data;

                    // Appends the entries to the adapter, which is still empty at this point.
                    adapter.addAll(photoEntities);

                    adapter.notifyDataSetChanged();

                    if (null != mListener) {
                        mListener.onDataLoaded(photoEntities);
                    }

                    Log.d("data", StringUtils.join(data, ", "));

                    finishLoading();
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface causes the exception to be rethrown
            // with a message naming the host.
            mListener = (OnPhotosItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPhotosItemClickListener");
        }
        // Built for each host so api never holds a destroyed activity after rotation; in any host
        // other than PhotosListActivity its errors come to this fragment.
        api = new Api(activity, activity instanceof PhotosListActivity ? (ErrorListener) activity : this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops callbacks from reaching a host that has gone.
        mListener = null;
    }

    @Override
    public void onError(int errorId) {
        // Reached only when the host is not a PhotosListActivity, because api is built with this
        // fragment as its error listener only then; it shows the error and stops loading.
        Log.d("volleyctc", "onError() called with: " + "errorId = [" + errorId + "]" + getActivity());
        showError(errorId);
        finishLoading();
    }

    /**
     * Host callbacks: onItemClick carries the tapped entry, onDataLoaded carries the loaded
     * entries, and onDataErrorLoaded signals an empty or null result.
     */
    public interface OnPhotosItemClickListener {
        void onItemClick(PhotoEntity item);

        void onDataLoaded(PhotoEntity[] items);

        void onDataErrorLoaded();
    }

}
