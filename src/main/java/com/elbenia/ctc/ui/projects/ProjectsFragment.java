/*
 * Shows the project list in a pull-to-refresh list, narrowed by a category picked in
 * FilterActivity and by the text in a search box, with promoted brands highlighted.
 * onActivityCreated either reattaches an existing adapter or starts ProjectsHelper.getProjects.
 * The success listener stores the full list in mItems and calls initView, which builds the visible
 * list from mItems, filter_id and curSearchStr. The filter result, each search keystroke and a
 * completed refresh all go back through initView. The promoted-brand ids are requested in
 * onCreateView and arrive separately in onSuccess, which only redraws rows.
 */
package com.elbenia.ctc.ui.projects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.BrandsListResult;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.ProjectsHelper;
import com.elbenia.ctc.basic.CTCApp;
import com.elbenia.ctc.basic.CTCVolley;
import com.elbenia.ctc.basic.SmartSherlockFragment;
import com.elbenia.ctc.customviews.FavStar_;
import com.elbenia.ctc.ui.about.AboutActivity_;
import com.haarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.haarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("deprecation")
public class ProjectsFragment extends SmartSherlockFragment implements ErrorListener, ApiUtils.SuccessListener<BrandsListResult> {

    PullToRefreshListView videoListView;
    ProjectsAdapter mAdapter;
    List<ProjectsHelper.ProjectPost> mRealItems;
    /**
     * Full list from the last successful load; initView derives the displayed list from it each
     * time instead of narrowing it in place.
     */
    List<ProjectsHelper.ProjectPost> mItems;

    private final Api api = new Api(getActivity(), this);

    /**
     * Category id received from FilterActivity, -1 for all categories; onError resets it to -1
     * when the list view is present.
     */
    public int filter_id = -1;
    /**
     * Current search text, null when the box is empty; kept up to date by the text watcher set in
     * onActivityCreated.
     */
    String curSearchStr = null;

    //true - показывать стрелку "назад"
    public boolean isBackStack = false;
    /**
     * Ids of promoted brands as strings; null until onSuccess receives a non-empty list, and until
     * then no row is highlighted.
     */
    private HashSet<String> brandList;

    class ProjectsAdapter extends ArrayAdapter<ProjectsHelper.ProjectPost> {

        List<ProjectsHelper.ProjectPost> mItemsArray;

        public ProjectsAdapter(Context context, List<ProjectsHelper.ProjectPost> objects) {
            super(context, 0, objects);
            mItemsArray = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View v;
            View v1 = convertView;
            // The holder is created only for a freshly inflated row; recycled rows reuse the
            // holder stored in their tag.
            if (v1 == null) {
                LayoutInflater vi;
                vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.projects_screen_listitem, null);

                ViewHolder viewHolder = new ViewHolder();
                viewHolder.image = (NetworkImageView) v.findViewById(R.id.image);
                viewHolder.title = (TextView) v.findViewById(R.id.textViewTitle);
                viewHolder.type = (TextView) v.findViewById(R.id.textViewType);
                viewHolder.isFaved = (FavStar_) v.findViewById(R.id.isFaved);
                viewHolder.promo_background = (ImageView)v.findViewById(R.id.promo_background);
                v.setTag(viewHolder);
            }
            else v = v1;

            final ViewHolder holder = (ViewHolder) v.getTag();
            final ProjectsHelper.ProjectPost post = mItemsArray.get(position);
            // All bindings below run on every call, because a recycled row may previously have
            // shown a different post.
            holder.image.setImageUrl(post.small_thumbnail, CTCVolley.getInstance(getContext()).getImageLoader());
            holder.title.setText(post.title);
            holder.isFaved.setId("project", post.id);
            // A subscription dialog opens only if the star reports checked at click time;
            // unchecking opens nothing.
            holder.isFaved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == null)
                        return;
                    Checkable c = (Checkable) v;
                    if (c.isChecked()) {
                        new SubscribeDialog(((Activity) getContext()), post).show();
                    }
                }
            });

            // Promoted brands are highlighted
            if ((brandList != null) && (brandList.contains(String.valueOf(post.id)))) {
                holder.title.setTextColor(Color.RED);
                holder.title.setTypeface(null, Typeface.BOLD);
                holder.promo_background.setVisibility(View.VISIBLE);
            }
            else {
                // Each property changed in the promoted branch is reset here, so a recycled row
                // does not keep the red bold style or the promo background.
                holder.title.setTextColor(getResources().getColorStateList(R.drawable.program_listitem_title_color_selector));
                holder.title.setTypeface(null, Typeface.NORMAL);
                holder.promo_background.setVisibility(View.GONE);
            }

            // The genre line is hidden when getGenre returns null or an empty string.
            String genre = post.getGenre();
            if (StringUtils.isNotEmpty(genre)) {
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText(genre);
            }
            else {
                holder.type.setVisibility(View.GONE);
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bound check uses the size of the unfiltered mItems, while post comes
                    // from this adapter's own list.
                    if (position < mItems.size()){
                        AboutActivity_.intent(activity).project_id(post.id).start();
                    }
                }
            });
            return v;
        }

    }

    static class ViewHolder {
        public NetworkImageView image;
        public TextView title;
        public TextView type;
        public FavStar_ isFaved;
        public ImageView promo_background;
    }

    /**
     * Runs on pull-to-refresh. The forced reload reports through the same success listener and
     * this fragment's onError, both of which end the refresh animation, so the empty array
     * returned here carries nothing.
     */
    private class UpdateTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {

            ProjectsHelper.getProjectsForce(reqSuccessListenerProjects(), ProjectsFragment.this);

            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {

            super.onPostExecute(result);
        }
    }

    /**
     * Passes the current filter so FilterActivity can mark it; the answer comes back in
     * onActivityResult under FILTER_ACTIVITY_ID.
     */
    View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(activity, FilterActivity.class);
            intent.putExtra(FilterActivity.EXTRA_FILTER_ID, filter_id);
            startActivityForResult(intent, FilterActivity.FILTER_ACTIVITY_ID);
        }
    };

    View.OnClickListener backStackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            returnToMain();
        }
    };


    public void returnToMain(){
        activity.mTabHost.setCurrentTabByTag("mainpage");
    }

    @Override
    public void onStart() {
        super.onStart();
        trackGA(getResources().getString(R.string.projects_title), "Проекты");
    }

    /**
     * Narrows the list in two steps: first by category unless filter_id is -1, then by name if
     * curSearchStr is set. It then replaces the adapter and sets the title. If nothing has loaded
     * yet, mFiltered stays null, the list is left as it was, and only the title is updated.
     */
    void initView(){
        List<ProjectsHelper.ProjectPost> mFiltered = null;
        if (filter_id == -1) {
            mFiltered = mItems;
        }
        else {
            if (mItems != null)
                mFiltered = ProjectsHelper.filterByCategoryId(mItems, filter_id);
        }

        if (curSearchStr != null && mFiltered != null) {
            mFiltered = ProjectsHelper.searchByName(mFiltered, curSearchStr);
        }

        if (mFiltered != null) {
            mAdapter = new ProjectsAdapter(activity, mFiltered);
            // A new animation wrapper is bound to the inner ListView through setAbsListView before
            // it is set as the adapter.
            final AnimationAdapter animAdapter = new ScaleInAnimationAdapter(mAdapter);
            animAdapter.setAbsListView(videoListView.getRefreshableView());
            videoListView.setAdapter(animAdapter);
        }

        String titlePage = getResources().getString(R.string.projects_title);
        // Example: filter_id 2 gives the projects title, a colon, and the series string in lower
        // case. Any id other than 1 to 3, including -1, leaves the plain title.
        switch (filter_id){
            case 1:
                titlePage = titlePage+": "+getResources().getString(R.string.shows).toLowerCase();
                break;
            case 2:
                titlePage = titlePage+": "+getResources().getString(R.string.series).toLowerCase();
                break;
            case 3:
                titlePage = titlePage+": "+getResources().getString(R.string.programms).toLowerCase();
                break;
        }

        setTitleText(titlePage);
    }

    /**
     * Used for both the first load and the forced refresh. On success it replaces mItems, ends the
     * refresh animation, clears the search box and rebuilds the list.
     */
    public ProjectsHelper.SuccessListener reqSuccessListenerProjects() {

        return new ProjectsHelper.SuccessListener() {

            @Override
            public void onSuccess(ArrayList<ProjectsHelper.ProjectPost> projectPosts) {

                mItems = projectPosts;

                videoListView = (PullToRefreshListView) activity.findViewById(R.id.listViewProjects);
                if (videoListView != null) {
                    // Clearing the search box goes through the text watcher, which sets
                    // curSearchStr to null before the list is rebuilt below.
                    videoListView.onRefreshComplete();
                    ((EditText) activity.findViewById(R.id.search)).setText("");
                }

                finishLoading();
                // The list is looked up again and rebuilt only if the fragment's layout is
                // currently in the activity.
                videoListView = (PullToRefreshListView) activity.findViewById(R.id.listViewProjects);
                if (videoListView != null) {
                    initView();
                }
            }
        };
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        if (isVisible()) {
            if (!isVisibleToUser) {
            }
        }
    }

    @Override
    public void onError(int errorId) {

        // A 404 is handled quietly; the loading state and the refresh animation are still ended
        // below.
        if (errorId != 404) {
            showError(errorId);
        }

        videoListView = (PullToRefreshListView) activity.findViewById(R.id.listViewProjects);
        if (videoListView != null) {
            videoListView.onRefreshComplete();

            // The filter and search are reset only when the list view is present, so the next
            // successful load shows every project.
            filter_id = -1;
            ((EditText)activity.findViewById(R.id.search)).setText("");
        }

        finishLoading();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {


        super.onActivityCreated(savedInstanceState);

        // When opened from the back stack, the left button returns to the main tab and the back
        // key is consumed at the root view.
        if (isBackStack) {
            setButtonActionBarListener(R.drawable.actionbar_arrow_selector, backStackListener, R.drawable.actionbar_filter_selector, filterListener);
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
                    return (keyCode == KeyEvent.KEYCODE_BACK);
                }
            });
        }
        else{
            setButtonActionBarListener(null, null, R.drawable.actionbar_filter_selector, filterListener);
        }

        // The list view is expected to be present here, because the adapter branch uses it without
        // a null check.
        videoListView = (PullToRefreshListView) activity.findViewById(R.id.listViewProjects);

        // A surviving adapter means the data is already loaded, so only a fresh animation wrapper
        // is attached and no request is made.
        if (mAdapter != null) {
            videoListView.setAdapter(null);
            final AnimationAdapter animAdapter = new ScaleInAnimationAdapter(mAdapter);
            animAdapter.setAbsListView(videoListView.getRefreshableView());
            videoListView.setAdapter(animAdapter);
        }
        else {
            ProjectsHelper.getProjects(reqSuccessListenerProjects(), this);
            startLoading();
        }

        ImageView cancel = (ImageView)activity.findViewById(R.id.cancel_icon);
        // Clearing the text lets the watcher below hide this icon and rebuild the list.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText editText = (EditText)activity.findViewById(R.id.search);
                editText.setText("");
            }
        });

        videoListView = (PullToRefreshListView) activity.findViewById(R.id.listViewProjects);
        if (videoListView != null) {
            // A pull starts UpdateTask, and the refresh animation ends in the success or error
            // listener.
            videoListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    new UpdateTask().execute();
                }
            });
        }

        EditText search = (EditText)activity.findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // An empty box stores null rather than "", so initView skips the name search
                // entirely.
                if (charSequence.toString().equals("")){
                    curSearchStr = null;
                    ((ImageView)activity.findViewById(R.id.cancel_icon)).setVisibility(View.GONE);
                }
                else {
                    curSearchStr = charSequence.toString();
                    ((ImageView)activity.findViewById(R.id.cancel_icon)).setVisibility(View.VISIBLE);
                }

                // The list is rebuilt on every keystroke from the full mItems, so deleting
                // characters widens the results again.
                videoListView = (PullToRefreshListView) activity.findViewById(R.id.listViewProjects);
                if (videoListView != null) {
                    initView();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        setTitleText(getResources().getString(R.string.projects_title));
        iPhoneActionBar();

        // While CTCApp.isAdvTab3() is false, a runnable is assigned to CTCApp.adv.r. The runnable
        // passes preloader_root to advByRelativeLayout and stores the result with setAdvTab3.
        if (!CTCApp.isAdvTab3()) {
            CTCApp.adv.r = new Runnable() {
                public void run() {
                    CTCApp.setAdvTab3(CTCApp.adv.advByRelativeLayout((RelativeLayout)activity.findViewById(R.id.preloader_root)));
                }
            };
        }
    }

    @Override
    public void onSuccess(BrandsListResult data) {
        // A failed status or an empty list keeps the previous brandList; a valid one replaces it,
        // and existing rows are redrawn.
        if ((data != null) && BooleanUtils.isTrue(data.status) && (ArrayUtils.isNotEmpty(data.brandsList))) {
            brandList = new HashSet<String>(data.brandsList.length);
            brandList.addAll(Arrays.asList(data.brandsList));

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Requested each time the view is created; the answer arrives in onSuccess, independent of
        // the project list load.
        api.getBrandsList(this);

        View V = inflater.inflate(R.layout.tab3_projects, container, false);

        return V;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or one without data keeps the current filter; otherwise a missing
        // extra defaults to -1, which shows all projects.
        if (data != null && requestCode == FilterActivity.FILTER_ACTIVITY_ID && resultCode == Activity.RESULT_OK) {
            filter_id = data.getIntExtra(FilterActivity.EXTRA_FILTER_ID, -1);
            initView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the visible rows on return, so they are bound again from the current posts and
        // brandList.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
