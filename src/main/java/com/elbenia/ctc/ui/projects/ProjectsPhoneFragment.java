/*
 * Shows a phone list of projects loaded through ProjectsHelper, narrowed by a category chosen in
 * FilterActivity and by a name typed into the search box. onActivityCreated sets up the action bar
 * buttons, search field, cancel icon and pull-to-refresh. It then either rewraps the existing
 * adapter or starts a first load. The success and error callbacks store the result, end the
 * refresh spinner and loading state, and clear the search text. initView rebuilds the adapter and
 * title from the shared fields mItems, filter_id and curSearchStr. Pull-to-refresh runs
 * UpdateTask, which asks for a forced reload with the same callbacks.
 */
package com.elbenia.ctc.ui.projects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProjectsPhoneFragment extends SmartFragment  implements ErrorListener {
	PullToRefreshListView videoListView;
	ProjectsAdapter mAdapter;
	/**
	 * Full unfiltered list from the last successful load; it stays null until then, and initView
	 * shows nothing new while it is null.
	 */
	List<ProjectsHelper.ProjectPost> mItems;
    /**
     * Category to keep, where -1 means no category filter; values 1, 2 and 3 also pick a title
     * suffix in initView.
     */
    public int  filter_id = -1;
    /**
     * Current search text, or null when the search box is empty so that no name search is applied.
     */
    String curSearchStr = null;
    /**
     * When true, the left action-bar button returns to the main tab and the back key is swallowed.
     */
    public boolean isBackStack = false;

    /**
     * Switches the host MainActivity to its "mainpage" tab; the cast requires the fragment to be
     * hosted by MainActivity.
     */
    public void returnToMain(){
        ( (MainActivity) getActivity()).mTabHost.setCurrentTabByTag("mainpage");
    }
	@Override
	public void onStart() {
		super.onStart();
		trackGA(getResources().getString(R.string.projects_title), "Проекты");
	}

	/**
	 * Applies the category filter and then the name search to mItems, and sets a new adapter
	 * wrapped for scale-in animation. Example: with filter_id 2 and search "abc", only category 2
	 * posts that match "abc" are kept, and the title becomes the projects title plus ": " and the
	 * lower-cased series string.
	 */
	void initView() {
        List<ProjectsHelper.ProjectPost> mFiltered;
        // With no category filter the same list object is used, so the adapter is backed by mItems
        // itself.
        if( filter_id==-1) mFiltered = mItems;
        else {
            if( mItems != null)mFiltered = ProjectsHelper.filterByCategoryId(mItems, filter_id);
            else mFiltered = null;
        }
        if( curSearchStr != null && mFiltered != null) {
            mFiltered = ProjectsHelper.searchByName(mFiltered, curSearchStr);
        }
		// With no data yet the previous adapter stays on screen, but the title is still set below.
		if (mFiltered != null) {
			mAdapter = new ProjectsAdapter(getActivity(), mFiltered);
			AnimationAdapter animAdapter = new ScaleInAnimationAdapter(mAdapter);
			animAdapter.setAbsListView(videoListView.getRefreshableView());
			videoListView.setAdapter(animAdapter);
		}
        String titlePage =  getResources().getString(R.string.projects_title);
        // Any filter_id other than 1, 2 or 3 leaves the plain projects title.
        switch( filter_id){
            case 1:
                titlePage += ": " + getResources().getString(R.string.shows).toLowerCase();
                break;
            case 2:
                titlePage += ": " + getResources().getString(R.string.series).toLowerCase();
                break;
            case 3:
                titlePage += ": " + getResources().getString(R.string.programms).toLowerCase();
                break;

        }
        setTitleText(titlePage);
   	}

	/**
	 * Returns a new listener on each call; both the first load and the forced refresh use it.
	 */
	public ProjectsHelper.SuccessListener reqSuccessListenerProjects() {
		return new ProjectsHelper.SuccessListener() {
			@Override
			public void onSuccess(ArrayList<ProjectsHelper.ProjectPost> projects) {
				// The data is stored before the activity check, so it is kept even when the
				// fragment is detached.
				mItems = projects;
				if (getActivity() == null) return;
				videoListView = (PullToRefreshListView) getActivity().findViewById(R.id.listViewProjects);
				if (videoListView != null) {
					videoListView.onRefreshComplete();
                    EditText search = (EditText) getActivity().findViewById(R.id.search);
                    // Clearing the text fires the TextWatcher, which resets curSearchStr and
                    // already calls initView once.
                    search.setText("");
				}
				finishLoading();
				// initView runs only when the list view is found, because it uses videoListView
				// directly.
				videoListView = (PullToRefreshListView) getActivity().findViewById(R.id.listViewProjects);
				if (videoListView != null) {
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
	 * A 404 shows no error message but still ends the refresh and loading like any other error.
	 */
	@Override
	public void onError(int errorId) {
		Log.d("volleyctc","onError() called with: errorId = ["+errorId+"]"+getActivity());
		if(errorId != 404){
            showError(errorId);
        }
		if (getActivity() == null) return;
		videoListView = (PullToRefreshListView) getActivity().findViewById(R.id.listViewProjects);
		if (videoListView != null) {
			videoListView.onRefreshComplete();
            // An error also resets the category filter to -1 for the next rebuild of the list.
            filter_id = -1;
            EditText search = (EditText) getActivity().findViewById(R.id.search);
            search.setText("");
		}
		finishLoading();
	}
    /**
     * Opens FilterActivity with the current filter_id, using request code 1, which
     * onActivityResult checks.
     */
    View.OnClickListener filterListener = new  View.OnClickListener() {
        public void onClick(View v) {
            Intent filterIntent = new Intent( getActivity(), FilterActivity.class );
            filterIntent.putExtra( "filter_id", filter_id);
            startActivityForResult( filterIntent, 1 );
        }
    };

    View.OnClickListener backStackListener = new  View.OnClickListener() {
        public void onClick(View v) {
            returnToMain();
        }
    };
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // In back-stack mode the left button is an arrow back to the main tab; otherwise only the
        // filter button is set.
        if( isBackStack ){
            setButtonActionBarListener( R.drawable.actionbar_arrow_selector, backStackListener, R.drawable.actionbar_filter_selector, filterListener );
            View view = getView();
            // swallow the back key while shown from the back stack
            view.setOnKeyListener( new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });

        }
        else {
            setButtonActionBarListener( null, null, R.drawable.actionbar_filter_selector, filterListener );
        }
		videoListView = (PullToRefreshListView) getActivity().findViewById(R.id.listViewProjects);
		// An existing adapter means data is already loaded, so it is rewrapped on the list view
		// instead of reloading. Setting null first detaches the previous animation wrapper.
		if (mAdapter != null) {
			videoListView.setAdapter(null);
			AnimationAdapter animAdapter = new ScaleInAnimationAdapter(mAdapter);
			animAdapter.setAbsListView(videoListView.getRefreshableView());
			videoListView.setAdapter(animAdapter);
		} else {
			// First load: the request starts and the loading state stays shown until a callback
			// calls finishLoading.
			ProjectsHelper.getProjects(reqSuccessListenerProjects(), this);
			startLoading();
		}
        ImageView cancel = (ImageView) getActivity().findViewById(R.id.cancel_icon);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText search = (EditText) getActivity().findViewById(R.id.search);
                search.setText("");
            }
        });
		videoListView = (PullToRefreshListView) getActivity().findViewById(R.id.listViewProjects);
		if (videoListView != null) {
			videoListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					new UpdateTask().execute();
				}
			});
		}
        EditText search = (EditText) getActivity().findViewById(R.id.search);
        // Every text change rebuilds the adapter through initView, using the new search text.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty string becomes null so that initView skips the name search, and the
                // cancel icon is hidden.
                if(s.toString().equals("")){
                    curSearchStr = null;
                    ImageView cancel = (ImageView) getActivity().findViewById(R.id.cancel_icon);
                    cancel.setVisibility(View.GONE);
                }else {
                    curSearchStr = s.toString();
                    ImageView cancel = (ImageView) getActivity().findViewById(R.id.cancel_icon);
                    cancel.setVisibility(View.VISIBLE);
                }
                videoListView = (PullToRefreshListView) getActivity().findViewById(R.id.listViewProjects);
                if (videoListView != null) {
                    initView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setTitleText(getResources().getString(R.string.projects_title));
		iPhoneActionBar();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View V = inflater.inflate(R.layout.tab3_projects_phone, container, false);
		RelativeLayout adRoot = (RelativeLayout) V.findViewById(R.id.advertising_root_layout);
		showBanner(adRoot);
		return V;
	}

    /**
     * Accepts only OK results for request code 1 that carry data. A missing extra falls back to
     * -1, which clears the filter.
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        if( data == null || ( requestCode != 1 )
                || ( resultCode != Activity.RESULT_OK  ) ) {
            return;
        }
        filter_id = data.getIntExtra( "filter_id", -1 );
        initView();
    }

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows on return, so each FavStar and its listeners are bound again.
		if (mAdapter != null) mAdapter.notifyDataSetChanged();
	}

	/**
	 * Adapter over the filtered list; each row keeps a ViewHolder in its tag.
	 */
	class ProjectsAdapter extends ArrayAdapter<ProjectsHelper.ProjectPost> {
		List<ProjectsHelper.ProjectPost> mItemsArray;
		public ProjectsAdapter(Context context, List<ProjectsHelper.ProjectPost> objects) {
			super(context, 0, objects);
			mItemsArray = objects;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// New rows are inflated once and their child views cached in the tag, so recycled rows
			// skip the lookups.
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
			holder.image.setImageUrl(post.small_thumbnail, CTCVolley.getInstance(getContext()).getImageLoader());
			holder.title.setText(post.title);
			// Rows are recycled, so the star id and every listener are bound again on each call.
			holder.isFaved.setId("project", post.id);
			holder.isFaved.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view != null) {
						if (view instanceof FavStar) {
							FavStar favStar = (FavStar) view;
							// offer a subscription when the project is being faved
							if (favStar.isChecked()) {
								new SubscribeDialog((Activity) getContext(), post).show();
							}
							// isChecked is read before click() is called on the star.
							favStar.click();
						}
						// Redraws all rows after any click on the star area.
						notifyDataSetChanged();
					}
				}
			});
			// The genre line is hidden when getGenre returns null or an empty string.
			String genre = post.getGenre();
			if (StringUtils.isNotEmpty(genre)) {
				holder.type.setVisibility(View.VISIBLE);
				holder.type.setText(genre);
			} else holder.type.setVisibility(View.GONE);

			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the about screen for the post bound to this row. The position bound is
					// taken from mItems, the unfiltered list, not from mItemsArray.
					if (position < mItems.size()) AboutActivity_.intent(getActivity()).project_id(post.id).start();
				}
			});
			return v;
		}
		class ViewHolder {
			public NetworkImageView image;
			public TextView title;
			public TextView type;
			public FavStar isFaved;
		}
	}

	/**
	 * Only issues the forced request from the background thread. Results arrive through the same
	 * success and error listeners, and the empty array it returns is not used.
	 */
	private class UpdateTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			ProjectsHelper.getProjectsForce(reqSuccessListenerProjects(), ProjectsPhoneFragment.this);
			return new String[0];
		}
		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
		}
	}
}
