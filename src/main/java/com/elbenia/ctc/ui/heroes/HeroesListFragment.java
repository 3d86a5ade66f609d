/*
 * Loads a project's heroes through Api, lists them with HeroAdapter, and reports clicks and load
 * results to the host activity, which must implement OnHeroesListListener. onAttach captures the
 * listener and builds api, onCreate reads projectId, and each onCreateView creates a fresh empty
 * adapter and calls loadHeroes. On tablets the tapped row stays highlighted, and because the
 * instance is retained, selectedPosition brings the highlight back after rotation. Request errors
 * reach onError only when the host is not an ErrorListener itself.
 */
package com.elbenia.ctc.ui.heroes;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.HeroEntity;
import com.elbenia.ctc.basic.BaseFragment;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class HeroesListFragment extends BaseFragment implements ErrorListener {

    /**
     * Holds the last non-empty result; each successful load replaces it.
     */
    HeroEntity[] heroes;

    private static final String PROJECT_ID_ARGS = "project_id_extra";
    Long projectId;

    private OnHeroesListListener mListener;

    Api api;

    ListView items;

    private HeroAdapter adapter;

    /**
     * Starts at the field default of 0 and changes only on tablets, either when a row is clicked
     * or when it is clamped in onCreateView.
     */
    private int selectedPosition;

    /**
     * Предзагрузчик с крутилкой
     */
    private RelativeLayout preloaderRoot;

    private AQuery aq;

    View stub;

    public static HeroesListFragment newInstance(final long _projectId) {
        final HeroesListFragment fragment = new HeroesListFragment();
        final Bundle args = new Bundle();
        args.putLong(PROJECT_ID_ARGS, _projectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);

        if (getArguments() != null) {
            // getLong returns 0 for a missing key. When there are no arguments at all, projectId
            // stays null.
            projectId = getArguments().getLong(PROJECT_ID_ARGS);
        }

        aq = new AQuery(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        //noinspection ConstantConditions
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_heroes_list, container, false);

        items = (ListView) rootView.findViewById(R.id.items);
        stub = rootView.findViewById(R.id.stub);

        items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The item comes from the list's own adapter, so the position maps directly to
                    // the HeroEntity shown in that row.
                    mListener.onItemClick((HeroEntity) parent.getAdapter().getItem(position));
                }
                // On phones, rows are never highlighted and selectedPosition is left unchanged.
                if (getResources().getBoolean(R.bool.isTablet)) {
                    selectedPosition = position;
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        preloaderRoot = (RelativeLayout) rootView.findViewById(R.id.preloader_root);

        // A new, empty adapter is created for every view, so a recreated view loads the heroes
        // again and does not repeat rows.
        adapter = new HeroAdapter(getActivity(), new ArrayList<HeroEntity>());
        if (getResources().getBoolean(R.bool.isTablet)) {
            // Negative values are clamped to 0; for example, -1 becomes 0, so the first row is
            // highlighted by default. A retained value such as 3 is kept after rotation.
            if (selectedPosition <= 0) selectedPosition = 0;
            adapter.setSelectedPosition(selectedPosition);
            adapter.notifyDataSetChanged();
        }
        items.setAdapter(adapter);


        loadHeroes();

        return rootView;
    }

    private void loadHeroes() {
        // The spinner is shown before the request. finishLoading runs first in onSuccess and also
        // in onError, so it is hidden on every completion path.
        startLoading();
        api.heroes(projectId, new ApiUtils.SuccessListener<HeroEntity[]>() {
            @Override
            public void onSuccess(HeroEntity[] data) {
                finishLoading();
                // A null or empty result hides the list, shows the stub and reports the failure to
                // the host through onDataErrorLoaded.
                if (data == null || data.length == 0) {
                    items.setVisibility(View.GONE);
                    stub.setVisibility(View.VISIBLE);
                    if (mListener != null) {
                        mListener.onDataErrorLoaded();
                    }
                } else {
                    heroes = data;
                    // The adapter was created empty for this view, so addAll fills it once with
                    // exactly this result.
                    adapter.addAll(heroes);
                    adapter.notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.onDataSuccessLoaded(heroes);
                    }
                    // Logs each entity's toString, joined with commas.
                    Log.d("data", StringUtils.join(data, ", "));
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnHeroesListListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeroesListListener");
        }
        // api is built under any host, and again for each host so it never holds a destroyed
        // activity after rotation. Errors go to the host when it is an ErrorListener, otherwise to
        // this fragment.
        api = new Api(activity, activity instanceof ErrorListener ? (ErrorListener) activity : this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes later clicks and load results skip the host after
        // detachment.
        mListener = null;
    }

    public interface OnHeroesListListener {
        void onItemClick(final HeroEntity item);

        void onDataSuccessLoaded(HeroEntity[] heroes);

        void onDataErrorLoaded();
    }

    @Override
    public void onError(int errorId) {
        // Appends this fragment's toString so the log shows which instance got the error.
        Log.d("volleyctc", "onError() called with: " + "errorId = [" + errorId + "]" + this);

        showError(errorId);

        // Hides the spinner shown by loadHeroes, because a failed request never reaches onSuccess.
        finishLoading();
    }
}
