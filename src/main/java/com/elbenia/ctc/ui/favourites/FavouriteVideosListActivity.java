/*
 * Shows the user's favourited episodes as a list. On view setup it reads the "episode" ids from
 * Favourites, asks Api for those tracks, stores the reply in the tracks field, and lets the
 * anonymous BaseAdapter render it. The adapter reads tracks on every call, so a reload only needs
 * to replace the array and call notifyDataSetChanged. Tapping a row opens the single-video screen
 * for that track. Api failures arrive through onError, which ends the loading state that
 * loadVideos started.
 */
package com.elbenia.ctc.ui.favourites;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.TracksEntity;
import com.elbenia.ctc.basic.Favourites;
import com.elbenia.ctc.basic.SmartSherlockActivity;
import com.elbenia.ctc.customviews.FavStar;
import com.elbenia.ctc.ui.onevideo.OneVideoActivity_;
import com.elbenia.ctc.utils.Sharer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.activity_favourites_projects_list)
public class FavouriteVideosListActivity extends SmartSherlockActivity implements ErrorListener {

    @ViewById ListView items;
    @StringArrayRes String[] favouriteGroups;
    @ViewById View stub;

    @Bean Favourites favs;
    /**
     * Null until the first non-empty reply; getCount treats null as zero rows, so the list starts
     * empty.
     */
    TracksEntity[] tracks;
    /**
     * Built in init with this activity as both context and ErrorListener, so request failures come
     * back to onError.
     */
    Api api;
    @Bean Sharer sharer;

    @AfterViews
    public void init() {
        api = new Api(this, this);
        // Index 1 must stay the videos entry of favouriteGroups, because FavouritesFragment opens
        // this screen for position 1 of the same array.
        setTitleText(favouriteGroups[1]);
        sharer.initWithActionBar(this);
        // The adapter is a field initialiser, so it already exists here; attaching it before
        // loading means the reply only has to notify it.
        items.setAdapter(adapter);
        loadVideos();
    }

    private void loadVideos() {
        // Favourites.all returns a TreeSet<Long>, so the ids reach the Api in ascending order;
        // toPrimitive unboxes them, e.g. {12, 40} becomes long[]{12, 40}.
        long[] tracksIds = ArrayUtils.toPrimitive(favs.all("episode").toArray(new Long[0]));
        // With no favourites nothing is requested and startLoading is never called, so this path
        // needs no finishLoading; the stub appears over the still-empty list.
        if(ArrayUtils.isEmpty(tracksIds)) {
            stub.setVisibility(View.VISIBLE);
        } else {
            startLoading();
            api.tracks(new ApiUtils.SuccessListener<TracksEntity[]>() {
                @Override
                public void onSuccess(TracksEntity[] data) {
                    // A null or empty reply hides the list and shows the stub, and tracks keeps
                    // its previous value.
                    if (data == null || data.length==0) {
                        items.setVisibility(View.GONE);
                        stub.setVisibility(View.VISIBLE);
                        finishLoading();
                    } else {
                        // Assigned through the outer instance because the adapter reads this
                        // field, not the callback argument.
                        FavouriteVideosListActivity.this.tracks = data;
                        adapter.notifyDataSetChanged();
                        Log.d("data", StringUtils.join(data, ", "));
                        finishLoading();
                    }
                }
            }, tracksIds);
        }
    }

    @ItemClick
    void items(TracksEntity projectEntity) {
        // The row object comes from adapter.getItem; id and seasonId are narrowed to int because
        // the intent builder takes ints.
        OneVideoActivity_.intent(this)
                .trackId((int) projectEntity.id)
                .seasonName(projectEntity.seasonTitle)
                .seasonId((int) projectEntity.seasonId)
                .projectId(projectEntity.parentId)
                .projectName(projectEntity.projectTitle)
                .start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-renders the rows after returning, e.g. from the video screen, so each FavStar is
        // rebound through setId; rows are not removed here.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // *************************** Data binding below ****************************
    BaseAdapter adapter= new BaseAdapter() {
        @Override
        public int getCount() {
            return tracks != null ? tracks.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return tracks[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public TracksEntity getTracks(int position) {
            return (TracksEntity) getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View resultView;
            // The holder is cached in the row's tag so that recycled rows skip the findViewById
            // lookups.
            class ViewHolder {
                TextView title;
                ImageView avatar;
                FavStar isFaved;
            }
            ViewHolder h;
            if (convertView != null) {
                resultView = convertView;
                h = (ViewHolder) resultView.getTag();
            } else {
                // Inflated with a null root, so the inflater does not apply the item root's layout
                // params.
                resultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_favourite_video, null);
                h= new ViewHolder();
                h.title = (TextView) resultView.findViewById(R.id.title);
                h.avatar = (ImageView) resultView.findViewById(R.id.avatar);
                h.isFaved = (FavStar) resultView.findViewById(R.id.isFaved);
                resultView.setTag(h);
            }
            TracksEntity track = getTracks(position);
            setOrGoAway(h.title, track.title);
            // Binding with the "episode" key and this track's id ties the star to the same store
            // that loadVideos read from.
            h.isFaved.setId("episode", track.id);
            ImageOptions io = new ImageOptions();
            // Fixed aspect ratio, fade-in and a target width from a dimension resource; memory and
            // file caching let recycled rows reuse already loaded thumbnails.
            io.ratio = 0.75728154F;
            io.animation = AQuery.FADE_IN;
            io.memCache = true;
            io.fileCache = true;
            io.targetWidth = (int) getResources().getDimension(R.dimen.std_list_picture_width);
            new AQuery(resultView).id(h.avatar).image(track.smallThumbnailUrl, io);
            return resultView;
        }

        // Shows trimmed text, or collapses the view when the text is null or empty; a
        // whitespace-only title passes isNotEmpty and shows as blank.
        private void setOrGoAway(TextView view, String text) {
            if (StringUtils.isNotEmpty(text)) {
                view.setText(text.trim());
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onError(int errorId) {
        // finishLoading here balances the startLoading in loadVideos when the request fails.
        showError(errorId);
        finishLoading();
    }
}
