package com.elbenia.ctc.ui.news;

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
import com.elbenia.ctc.api.NewsEntity;
import com.elbenia.ctc.basic.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * A fragment representing a list of news.
 * <p/>
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnNewsItemClickListener}
 * interface.
 */
public class NewsListFragment extends BaseFragment implements ErrorListener {
    private static final String PROJECT_ID_ARGS = "project_id_extra";
    /**
     * -1 stays the id when the fragment was created without arguments.
     */
    private long projectId = -1;

    /**
     * The fragment's ListView.
     */
    private ListView items;
    private View stub;
    /**
     * The Adapter which will be used to populate the ListView with
     * Views.
     */
    private NewsAdapter adapter;
    private Api api;
    private NewsEntity[] news;

    private NewsListFragment.OnNewsItemClickListener mListener;

    public static NewsListFragment newInstance(long projectId) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putLong(PROJECT_ID_ARGS, projectId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public NewsListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        if (getArguments() != null) {
            projectId = getArguments().getLong(PROJECT_ID_ARGS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_news_list, container, false);

        stub = rootView.findViewById(R.id.stub);
        items = (ListView) rootView.findViewById(R.id.items);

        items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onItemClick((NewsEntity) parent.getAdapter().getItem(position));
                }
                // On tablets the list and detail share the screen, so the tapped row stays
                // highlighted.
                boolean tablet = getResources().getBoolean(R.bool.isTablet);
                if (tablet) {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Set the adapter
        adapter = new NewsAdapter(getActivity(), new ArrayList<NewsEntity>());
        // Tablets preselect the first row so it matches the detail shown when data loads; the list
        // is still empty at this point.
        boolean tablet = getResources().getBoolean(R.bool.isTablet);
        if (tablet) {
            adapter.setSelectedPosition(0);
            adapter.notifyDataSetChanged();
        }
        items.setAdapter(adapter);

        loadHeroes();

        return rootView;
    }

    /**
     * Loads the project's news, sorts it and fills the list, or shows the stub when nothing
     * arrives.
     */
    private void loadHeroes() {

        startLoading();
        api.news(projectId, new ApiUtils.SuccessListener<NewsEntity[]>() {
            @Override
            public void onSuccess(NewsEntity[] data) {
                // Null and empty replies are treated alike: the list is hidden, the stub shown,
                // and the host told there is no data.
                if (data == null || data.length == 0) {
                    items.setVisibility(View.GONE);
                    stub.setVisibility(View.VISIBLE);
                    finishLoading();
                    if (mListener != null) {
                        mListener.onDataErrorLoaded();
                    }
                    return;
                }
                news = data;
                // Sorts in place, so news and the array given to onDataLoaded share this order
                // with the adapter.
                Arrays.sort(news, new NewsEntity.TimeStampComparatorComparator());

                // Rows are appended to whatever the adapter already holds, so calling this twice
                // would show duplicates.
                adapter.addAll(news);
                adapter.notifyDataSetChanged();

                if (mListener != null) {
                    mListener.onDataLoaded(news);
                }
                // StringUtils.join uses each item's toString.
                Log.d("data", StringUtils.join(news, ", "));
                finishLoading();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Activities containing this fragment must implement its callbacks.
        try {
            // The cast fails fast at attach time with a clearer message than a later call would
            // give.
            mListener = (NewsListFragment.OnNewsItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnNewsItemClickListener");
        }
        // Built for each host so api never holds a destroyed activity after rotation. Inside
        // NewsListActivity, which must also implement ErrorListener, errors go to the activity; in
        // any other host this fragment handles them.
        api = new Api(activity, activity instanceof NewsListActivity ? (ErrorListener) activity : this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks arriving after detach do not reach the old activity.
        mListener = null;
    }

    @Override
    public void onError(int errorId) {
        Log.d("volleyctc", "onError() called with: " + "errorId = [" + errorId + "]" + this);
        showError(errorId);
        finishLoading();
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnNewsItemClickListener {
        public void onItemClick(NewsEntity hero);
        public void onDataLoaded(NewsEntity[] data);
        public void onDataErrorLoaded();
    }

}
