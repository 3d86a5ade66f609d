/*
 * Shows the loaded projects as a pull-to-refresh grid that can be narrowed by a category tab or by
 * a name search. The full list lives in mItems; initView derives the shown list from mItems,
 * filter and curSearchStr and builds a fresh ProjectsAdapter each time it runs. Tab clicks go
 * through setSelectedTab, which restyles the tabs and then calls initView, while typing in the
 * search box calls initView directly. Network results reach the fragment through
 * reqSuccessListenerProjects or onError, and both reset the search box before the grid is redrawn.
 */
package com.elbenia.ctc.ui.projects;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.ProjectsHelper;
import com.elbenia.ctc.basic.CTCVolley;
import com.elbenia.ctc.basic.SmartFragment;
import com.elbenia.ctc.customviews.FavStar;
import com.elbenia.ctc.ui.MainActivity;
import com.elbenia.ctc.ui.about.AboutActivity_;
import com.devspark.robototextview.widget.RobotoEditText;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProjectsTabletFragment extends SmartFragment implements ErrorListener {

    /**
     * Looked up again from the activity before each use in the callbacks, so it may point at a
     * view from an earlier activity until the next lookup.
     */
    PullToRefreshGridView videoGridView;
    ProjectsAdapter mAdapter;
    /**
     * Stays null until the first successful load; initView treats null as "nothing to show yet"
     * and leaves the grid as it is.
     */
    List<ProjectsHelper.ProjectPost> mItems; // loaded project list
    List<ProjectsHelper.ProjectPost> mRealItems;

    /**
     * Current category tab; public so the host can preset it before the views are wired in
     * onActivityCreated.
     */
    public FilterActivity.FilterParam filter = FilterActivity.FilterParam.ALL_PROJECTS;
    /**
     * Null until the search box first changes; a null or empty query leaves the list unnarrowed in
     * initView.
     */
    String curSearchStr = null;
    /**
     * Must be set before onActivityCreated runs, because only that method reads it, to show the
     * back arrow and swallow the hardware Back key.
     */
    public boolean isBackStack = false;

    /**
     * Requires the host activity to be MainActivity; it switches that activity's tab host to the
     * tab tagged "mainpage".
     */
    public void returnToMain() {
        ((MainActivity) getActivity()).mTabHost.setCurrentTabByTag("mainpage");
    }

    @Override
    public void onStart() {
        super.onStart();
        trackGA(getResources().getString(R.string.projects_title), "Проекты");
    }

    /**
     * Builds the grid from scratch: category filter first, then name search, then a new adapter
     * wrapped in a scale-in animation adapter. For example, with filter SHOW and query "abc",
     * mItems goes through filterByCategoryId(mItems, SHOW.id) and then searchByName(..., "abc").
     * If mItems is null, no adapter is set and the grid keeps its previous contents. The title is
     * updated in every case.
     */
    void initView() {

        List<ProjectsHelper.ProjectPost> mFiltered;

        if (filter == FilterActivity.FilterParam.ALL_PROJECTS) {
            mFiltered = mItems;
        } else {
            if (mItems != null)
                mFiltered = ProjectsHelper.filterByCategoryId(mItems, filter.id);
            else mFiltered = null;
        }

        // Runs even for an empty query, so the result of searchByName for "" decides what an empty
        // search box shows.
        if (curSearchStr != null && mFiltered != null) {
            mFiltered = ProjectsHelper.searchByName(mFiltered, curSearchStr);
        }        

        if (mFiltered != null) {
            mAdapter = new ProjectsAdapter(getActivity(), mFiltered); // GridView adapter

            AnimationAdapter animAdapter = new ScaleInAnimationAdapter(mAdapter);
            animAdapter.setAbsListView(videoGridView.getRefreshableView());
            videoGridView.setAdapter(animAdapter);
        }

        // Title is the base projects title, plus ": " and the lowercased category name for the
        // three category filters; ALL_PROJECTS keeps the bare title.
        String titlePage = getResources().getString(R.string.projects_title);
        switch (filter) {
            case SHOW:
                titlePage += ": " + getResources().getString(R.string.shows).toLowerCase();
                break;
            case SERIALS:
                titlePage += ": " + getResources().getString(R.string.series).toLowerCase();
                break;
            case PROGRAMMS:
                titlePage += ": " + getResources().getString(R.string.programms).toLowerCase();
                break;
            case ALL_PROJECTS:
            default:
                break;
        }
        setTitleText(titlePage);

        // The custom action bar view is updated only when the host is an AppCompatActivity that
        // has a support action bar and actionBarView has been set.
        if(getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

            if (actionBar != null && actionBarView != null && titlePage != null) {
                TextView titleTextView = (TextView) actionBarView.findViewById(R.id.textViewTitle);
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(titlePage);

                actionBar.setCustomView(actionBarView);
            }
        }
    }

    /**
     * Returns a new listener for each request. On success it stores the list even if the fragment
     * is detached, so a retained instance can show it later, and it returns early when there is no
     * activity.
     */
    public ProjectsHelper.SuccessListener reqSuccessListenerProjects() {
        return new ProjectsHelper.SuccessListener() {
            @Override
            public void onSuccess(ArrayList<ProjectsHelper.ProjectPost> projectPosts) {
                // Stored before the activity check, so the data is kept even when the result
                // arrives after the fragment has left its activity.
                mItems = projectPosts;
                if (getActivity() == null) {
                    return;
                }

                videoGridView = (PullToRefreshGridView) getActivity().findViewById(R.id.listViewProjects);
                if(videoGridView != null) {
                    videoGridView.onRefreshComplete();

                    // The search query is reset together with the search box, so the list rebuilt
                    // below is not narrowed by a previous query.
                    EditText search = (EditText) getActivity().findViewById(R.id.search);
                    // Set before setText so the text watcher sees no change and skips its own
                    // rebuild; initView below rebuilds once with the new data.
                    curSearchStr = "";
                    search.setText("");
                }

                finishLoading();

                // Looked up a second time after finishLoading, and initView runs only if the
                // projects grid is still in the activity's view tree.
                videoGridView = (PullToRefreshGridView) getActivity().findViewById(R.id.listViewProjects);
                if(videoGridView != null) { // о чудо, мы все еще на странице с проектами и можно отрисовать adapter
                    initView();
                }
            }
        };
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * A 404 is not shown to the user; every other error id goes to showError. If the grid is still
     * present, the refresh spinner stops, the filter goes back to ALL_PROJECTS and the search box
     * is emptied.
     */
    @Override
    public void onError(int errorId) {
        Log.d("volleyctc", "onError() called with: " + "errorId = [" + errorId + "]" + getActivity());
        if (errorId != 404)
            showError(errorId);

        if (getActivity() == null) {
            return;
        }
        videoGridView = (PullToRefreshGridView) getActivity().findViewById(R.id.listViewProjects);
        if(videoGridView != null) {
            videoGridView.onRefreshComplete();
            filter = FilterActivity.FilterParam.ALL_PROJECTS;
            EditText search = (EditText) getActivity().findViewById(R.id.search);
            // Clearing the box fires the text watcher, which rebuilds the grid if the stored query
            // was not already empty.
            search.setText("");
        }
        finishLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with mItems, mAdapter, filter and curSearchStr, across activity
        // recreation, so onActivityCreated can reattach mAdapter instead of fetching again.
        this.setRetainInstance(true);
    }

    /**
     * Switches to filter mode: shows the category row, hides the search box, drops the query,
     * hides the keyboard, then rebuilds through setSelectedTab with the current tab.
     */
    View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LinearLayout filterLayout = (LinearLayout) getActivity().findViewById(R.id.filter_layout);
            EditText searchEditText = (EditText) getActivity().findViewById(R.id.search);

            filterLayout.setVisibility(View.VISIBLE);

            searchEditText.setVisibility(View.GONE);
            // Assigned directly instead of through the box, so the hidden box keeps its text while
            // the rebuild ignores it.
            curSearchStr = "";

            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            setSelectedTab();
            setSearchOrFilterEnabled(true, false);
        }
    };

    /**
     * Switches to search mode. The query is cleared before the box so the watcher skips a rebuild,
     * and the grid keeps its current contents until the user types.
     */
    View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LinearLayout filterLayout = (LinearLayout) getActivity().findViewById(R.id.filter_layout);
            RobotoEditText searchEditText = (RobotoEditText) getActivity().findViewById(R.id.search);

            filterLayout.setVisibility(View.GONE);

            curSearchStr = "";

            searchEditText.setVisibility(View.VISIBLE);
            searchEditText.setText("");
            searchEditText.setCursorVisible(true);
            searchEditText.setFocusable(true);
            // Called with (false, true): the search icon is disabled and the filter icon enabled,
            // which marks search as the active mode.
            setSearchOrFilterEnabled(false, true);

            searchEditText.requestFocus();
            InputMethodManager keyboard = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(searchEditText, 0);
        }
    };

    View.OnClickListener backStackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            returnToMain();
        }
    };

    /**
     * Wires every control each time the activity is created, because the views belong to the new
     * activity. It reuses a retained adapter when there is one and otherwise starts the first
     * load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isBackStack) {
            setButtonActionBarListener(R.drawable.actionbar_arrow_selector, backStackListener, null, null);
            // Key listener on the root view; it consumes KEYCODE_BACK by returning true and passes
            // all other keys on.
            getView().setOnKeyListener( new View.OnKeyListener() {
                @Override
                public boolean onKey( View v, int keyCode, KeyEvent event ) {
                    if( keyCode == KeyEvent.KEYCODE_BACK ) {

                        return true;
                    } else
                        return false;
                }
            } );
        }

        ImageView filterView = (ImageView) getActivity().findViewById(R.id.filter_icon);
        filterView.setOnClickListener(filterListener);

        TextView allProjectsView = (TextView) getActivity().findViewById(R.id.all_projects_text_view);
        // Each tab listener acts only when its category differs from the current filter, so
        // tapping the selected tab does not rebuild the grid.
        allProjectsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filter != FilterActivity.FilterParam.ALL_PROJECTS) {
                    filter = FilterActivity.FilterParam.ALL_PROJECTS;
                    setSelectedTab();
                }
            }
        });

        TextView showsProjectsView = (TextView) getActivity().findViewById(R.id.show_text_view);
        showsProjectsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filter != FilterActivity.FilterParam.SHOW) {
                    filter = FilterActivity.FilterParam.SHOW;
                    setSelectedTab();
                }
            }
        });

        TextView serialsProjectsView = (TextView) getActivity().findViewById(R.id.serials_text_view);
        serialsProjectsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filter != FilterActivity.FilterParam.SERIALS) {
                    filter = FilterActivity.FilterParam.SERIALS;
                    setSelectedTab();
                }
            }
        });

        TextView programmsProjectsView = (TextView) getActivity().findViewById(R.id.programms_text_view);
        programmsProjectsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filter != FilterActivity.FilterParam.PROGRAMMS) {
                    filter = FilterActivity.FilterParam.PROGRAMMS;
                    setSelectedTab();
                }
            }
        });

        ImageView searchButton = (ImageView) getActivity().findViewById(R.id.search_icon);
        searchButton.setOnClickListener(searchListener);

        EditText search = (EditText) getActivity().findViewById(R.id.search);
        // Each real change of the text becomes the query and rebuilds the grid at once, provided
        // the projects grid is still in the activity.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text equal to the current query is skipped so clearing an already cleared box
                // does not trigger a rebuild; deleting all typed characters applies the empty
                // query.
                if (!s.toString().equals(curSearchStr)) {
                    curSearchStr = s.toString();
                    videoGridView = (PullToRefreshGridView) getActivity().findViewById(R.id.listViewProjects);
                    if (videoGridView != null) {
                        initView();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });


        // получение списка проектов
        setTitleText(getResources().getString(R.string.projects_title));
        iPhoneActionBar();

        videoGridView = (PullToRefreshGridView) getActivity().findViewById(R.id.listViewProjects);
        if(videoGridView != null) {
            // A pull gesture starts a forced reload; the result returns through the same success
            // and error callbacks as the first load.
            videoGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
                @Override
                public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                    new UpdateTask().execute();
                }
            });
        }
        // A non-null adapter here means the instance was retained across recreation. It is wrapped
        // in a new animation adapter because the grid belongs to the new activity.
        if (mAdapter != null) {
            AnimationAdapter animAdapter = new ScaleInAnimationAdapter(mAdapter);
            animAdapter.setAbsListView(videoGridView.getRefreshableView());
            videoGridView.setAdapter(animAdapter);
        } else {
            // Starts the first load and shows the loading state; finishLoading is called from
            // either callback.
            ProjectsHelper.getProjects(reqSuccessListenerProjects(), this);
            startLoading();
        }

        // Starts in filter mode. setSelectedTab then calls initView, which shows the retained data
        // or leaves the grid empty while mItems is still null.
        setSearchOrFilterEnabled(true, false);
        setSelectedTab();
    }

    /**
     * Only starts the forced request off the main thread. The String array result is always empty
     * and is not used; the data comes back through the listener.
     */
    private class UpdateTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            ProjectsHelper.getProjectsForce(reqSuccessListenerProjects(), ProjectsTabletFragment.this);
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
        }
    }

    /**
     * The disabled icon gets the "_active" image, so it marks the current mode. For example,
     * (true, false) shows the filter icon as active and lets only search be tapped.
     */
    private void setSearchOrFilterEnabled(boolean searchEnabled, boolean filterEnabled){
        ImageView filterView = (ImageView) getActivity().findViewById(R.id.filter_icon);
        if(filterEnabled){
            filterView.setImageResource(R.drawable.filtr);
        } else {
            filterView.setImageResource(R.drawable.filtr_active);
        }
        filterView.setEnabled(filterEnabled);

        ImageView searchButton = (ImageView) getActivity().findViewById(R.id.search_icon);
        if(searchEnabled){
            searchButton.setImageResource(R.drawable.poisk);
        } else {
            searchButton.setImageResource(R.drawable.poisk_active);
        }
        searchButton.setEnabled(searchEnabled);
    }

    /**
     * The tab that matches filter is disabled and drawn in header_gradient_middle_color; the other
     * three are enabled and white. This ends with initView, so every tab change also rebuilds the
     * grid.
     */
    private void setSelectedTab(){
        TextView allProjectsView = (TextView) getActivity().findViewById(R.id.all_projects_text_view);
        TextView showsProjectsView = (TextView) getActivity().findViewById(R.id.show_text_view);
        TextView serialsProjectsView = (TextView) getActivity().findViewById(R.id.serials_text_view);
        TextView programmsProjectsView = (TextView) getActivity().findViewById(R.id.programms_text_view);

        switch (filter) {
            case SHOW:
                allProjectsView.setEnabled(true);
                allProjectsView.setTextColor(getActivity().getResources().getColor(android.R.color.white));
                showsProjectsView.setEnabled(false);
                showsProjectsView.setTextColor(getActivity().getResources().getColor((R.color.header_gradient_middle_color)));
                serialsProjectsView.setEnabled(true);
                serialsProjectsView.setTextColor(getActivity().getResources().getColor(android.R.color.white));
                programmsProjectsView.setEnabled(true);
                programmsProjectsView.setTextColor(getActivity().getResources().getColor(android.R.color.white));
                break;
            case SERIALS:
                allProjectsView.setEnabled(true);
                allProjectsView.setTextColor(getActivity().getResources().getColor(android.R.color.white));
                showsProjectsView.setEnabled(true);
                showsProjectsView.setTextColor(getActivity().getResources().getColor(android.R.color.white));
                serialsProjectsView.setEnabled(false);
                serialsProjectsView.setTextColor(getActivity().getResources().getColor((R.color.header_gradient_middle_color)));
                programmsProjectsView.setEnabled(true);
                programmsProjectsView.setTextColor(getActivity().getResources().getColor(android.R.color.white));
                break;
            case PROGRAMMS:
                allProjectsView.setEnabled(true);
                allProjectsView.setTextColor(getActivity().getResources().getColor(android.R.color.white));
                showsProjectsView.setEnabled(true);
                showsProjectsView.setTextColor(getActivity().getResources().getColor(android.R.color.white));
                serialsProjectsView.setEnabled(true);
                serialsProjectsView.setTextColor(getActivity().getResources().getColor(android.R.color.white));
                programmsProjectsView.setEnabled(false);
                programmsProjectsView.setTextColor(getActivity().getResources().getColor((R.color.header_gradient_middle_color)));
                break;
            case ALL_PROJECTS:
                allProjectsView.setEnabled(false);
                allProjectsView.setTextColor(getActivity().getResources().getColor((R.color.header_gradient_middle_color)));
                showsProjectsView.setEnabled(true);
                showsProjectsView.setTextColor(getActivity().getResources().getColor(android.R.color.white));
                serialsProjectsView.setEnabled(true);
                serialsProjectsView.setTextColor(getActivity().getResources().getColor(android.R.color.white));
                programmsProjectsView.setEnabled(true);
                programmsProjectsView.setTextColor(getActivity().getResources().getColor(android.R.color.white));
                break;
        }

        // Rebuilding here is what makes any change of filter take effect on the list.
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.tab3_projects_tablet, container, false);

        RelativeLayout adRoot = (RelativeLayout) view.findViewById(R.id.advertising_root_layout);
        showBanner(adRoot);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the grid to rebind its visible rows, so getView runs again for each one when the
        // fragment comes back.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Binds one project per grid cell. It holds the list it was built with, which initView
     * replaces with a new adapter instead of changing this one.
     */
    class ProjectsAdapter extends ArrayAdapter<ProjectsHelper.ProjectPost> {
        List<ProjectsHelper.ProjectPost> mItemsArray;

        public ProjectsAdapter(Context context, List<ProjectsHelper.ProjectPost> objects) {
            // The layout resource 0 is never used, because getView inflates
            // projects_screen_listitem itself.
            super(context, 0, objects);
            mItemsArray = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Inflates a row only when none is recycled, caching its children in a ViewHolder tag
            // so reused rows skip the findViewById lookups.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.projects_screen_listitem, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.image = (NetworkImageView) v.findViewById(R.id.image);
                viewHolder.title = (TextView) v.findViewById(R.id.textViewTitle);
                viewHolder.type = (TextView) v.findViewById(R.id.textViewType);
                viewHolder.isFaved = (FavStar) v.findViewById(R.id.isFaved);
                v.setTag(viewHolder);
            }

            ViewHolder holder = (ViewHolder) v.getTag();

            final ProjectsHelper.ProjectPost post = mItemsArray.get(position);
            holder.image.setImageUrl(post.big_thumbnail, CTCVolley.getInstance(getContext()).getImageLoader());
            holder.title.setText(post.title);

            // Rebinds the star to this row's project id on every call, because recycled rows carry
            // the star state of the project they showed before.
            holder.isFaved.setId("project", post.id);
            holder.isFaved.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v != null && v instanceof FavStar) {
                        FavStar FavStartView = (FavStar) v;
                        // The subscribe dialog opens only when the star is checked before click()
                        // runs.
                        if (FavStartView.isChecked()) {
                            new SubscribeDialog((Activity) getContext(), post).show();
                        }
                        FavStartView.click();
                    }
                }
            });

            String genre = post.getGenre();
            // StringUtils.isNotEmpty is false for both null and "", so the genre line is hidden
            // for either.
            if (StringUtils.isNotEmpty(genre)) {
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText(genre);
            } else {
                holder.type.setVisibility(View.GONE);
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The position is checked against the full mItems list, not the shown list.
                    // The project id opens the about screen.
                    if (position < mItems.size()) {
                        AboutActivity_.intent(getActivity()).project_id(post.id).start();
                    }
                }
            });

            return v;
        }

    }

    /**
     * Row view cache stored as each row's tag; the four fields are set once when the row is
     * inflated.
     */
    static class ViewHolder {
        public NetworkImageView image;
        public TextView title;
        public TextView type;
        public FavStar isFaved;
    }
}
