/*
 * Shows two text tabs, projects and videos, above a container that holds the matching favourites
 * list as a child fragment, with an ad banner below. Tab clicks and view creation all go through
 * setSelectedTab, which disables the chosen tab, recolours both tabs, swaps the child fragment and
 * records the choice in type. The instance is retained, so type survives rotation and the rebuilt
 * view reopens the last tab. onActivityCreated then configures the shared action bar and sets the
 * title.
 */
package com.elbenia.ctc.ui.favourites;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.basic.SmartFragment;
import com.elbenia.ctc.utils.Sharer_;

public final class FavouritesTabletFragment extends SmartFragment  {

    private TextView favouriteProjectsView;
    private TextView favouriteVideoView;
    /**
     * Last selected tab. It stays null until setSelectedTab first runs, and onCreateView relies on
     * that null to pick the default tab.
     */
    private TabsType type;

    /**
     * The Bundle is empty, so getArguments is non-null but carries no values.
     */
    public static FavouritesTabletFragment newInstance() {
        FavouritesTabletFragment fragment = new FavouritesTabletFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps fields such as type across configuration changes, while the view fields
        // are bound again in every onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_favourites, container, false);

        favouriteProjectsView = (TextView) rootView.findViewById(R.id.favourite_projects_text_view);
        favouriteProjectsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedTab(TabsType.PROJECT);
            }
        });

        favouriteVideoView = (TextView) rootView.findViewById(R.id.favourite_videos_text_view);
        favouriteVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedTab(TabsType.VIDEO);
            }
        });

        // This must run after both tab views are bound, because setSelectedTab touches both. On
        // first creation the projects tab is shown; after rotation the retained type brings back
        // the previous tab.
        if (type == null) {
            setSelectedTab(TabsType.PROJECT);
        } else {
            setSelectedTab(type);
        }

        RelativeLayout adRoot = (RelativeLayout) rootView.findViewById(R.id.advertising_root_layout);
        showBanner(adRoot);

        return rootView;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Sharer_.getInstance_(getActivity()).setBack(false).initWithActionBar(this);

        setTitleText(getResources().getString(R.string.favourite));
        iPhoneActionBar();
    }

    /**
     * The chosen tab is disabled, so clicking it again does nothing, and it is drawn in the header
     * colour while the other tab stays enabled in white. Both views and getActivity must be
     * non-null when this runs.
     */
    private void setSelectedTab(TabsType NewType) {
        switch (NewType) {
            case PROJECT:
                favouriteProjectsView.setEnabled(false);
                favouriteProjectsView.setTextColor(ContextCompat.getColor(getActivity(), R.color.header_gradient_middle_color));
                favouriteVideoView.setEnabled(true);
                favouriteVideoView.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
                // This uses the child fragment manager, so the container lives in this fragment's
                // own view hierarchy. Each call creates a new
                // list fragment.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.favorites_fragment_container, FavouritesProjectsListFragment.newInstance())
                        .commit();
                // Recorded so that the next onCreateView, for example after rotation, restores
                // this tab.
                type = TabsType.PROJECT;
                break;
            case VIDEO:
                favouriteVideoView.setEnabled(false);
                favouriteVideoView.setTextColor(ContextCompat.getColor(getActivity(), R.color.header_gradient_middle_color));
                favouriteProjectsView.setEnabled(true);
                favouriteProjectsView.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.favorites_fragment_container, FavouriteVideosListFragment.newInstance())
                        .commit();
                // Same bookkeeping as the project branch, so a rebuilt view reopens the videos
                // tab.
                type = TabsType.VIDEO;
                break;
        }
    }

    private enum TabsType {VIDEO, PROJECT}
}
