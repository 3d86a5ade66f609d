/*
 * RecyclerView adapter that renders favourite tracks as rows with a title, a favourite star and a
 * thumbnail loaded through AQuery. The list given to the constructor is the backing store itself,
 * so addAll and remove change the caller's list and then notify the RecyclerView. Each row's
 * ViewHolder forwards clicks, with the row's position, to the optional
 * FavoriteOnItemClickListener. onBindViewHolder reads items through getTracks, which callers can
 * also use to map a clicked position back to its track.
 */
package com.elbenia.ctc.ui.favourites;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.TracksEntity;
import com.elbenia.ctc.customviews.FavStar;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public class FavouritesVideosAdapter extends RecyclerView.Adapter<FavouritesVideosAdapter.ViewHolder> {

    /**
     * Held by reference and not copied, so any change made to it outside addAll or remove needs a
     * notify call before the RecyclerView sees it.
     */
    private ArrayList<TracksEntity> mDataset;
    private Context mContext;
    private FavoriteOnItemClickListener mItemClickListener;

    public FavouritesVideosAdapter(Context context, ArrayList<TracksEntity> myDataset) {
        mDataset = myDataset;
        mContext = context;
    }

    public void setOnItemClickListener(final FavoriteOnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Добавление обьекта TracksEntity в массив mDataset
     */
    public void addAll(final TracksEntity[] items) {
        // Items are appended after the existing rows, and notifyDataSetChanged rebinds every row
        // rather than only the inserted range.
        mDataset.addAll(Arrays.asList(items));
        notifyDataSetChanged();
    }

    /**
     * Удаление обьекта TracksEntity из массива mDataset
     */
    public void remove(final TracksEntity item) {
        // The item must be in the list; indexOf finds the first entry that equals it. Notifying
        // one removed position lets the RecyclerView update only that row instead of rebinding all
        // of them.
        final int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView avatar;
        FavStar isFaved;
        View mainView;

        public ViewHolder(final View resultView) {
            super(resultView);
            title = (TextView)resultView.findViewById(R.id.title);
            avatar = (ImageView)resultView.findViewById(R.id.avatar);
            isFaved = (FavStar)resultView.findViewById(R.id.isFaved);

            mainView = resultView;
            mainView.setOnClickListener(this);
        }

        /**
         * Implement onClick
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getPosition gives the holder's position at click time. When no listener has been
                // set, the click is ignored.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    @Override
    public FavouritesVideosAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_favourite_video, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Заполнение views и вызов imageLoader
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TracksEntity track = getTracks(position);

        setOrGoAway(holder.title, track.title);
        // The star is keyed by the type "episode" plus the track id, so its state follows the
        // bound track and not the recycled view.
        holder.isFaved.setId("episode", track.id);

        ImageOptions io = new ImageOptions();
        io.ratio = 0.75728154F;
        io.animation = AQuery.FADE_IN_NETWORK;
        // Memory and file caching let rows that are rebound while scrolling reuse an image that
        // was already loaded.
        io.memCache = true;
        io.fileCache = true;
        // getDimension returns pixels as a float, and the cast truncates the value to an int.
        io.targetWidth = (int) mContext.getResources().getDimension(R.dimen.std_list_picture_width);

        // The request targets the holder's avatar view, so a recycled row gets a new request with
        // the new track's URL.
        new AQuery(holder.mainView).id(holder.avatar).image(track.smallThumbnailUrl, io);
    }

    /**
     * Имплементация getCount()
     */
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public TracksEntity getTracks(final int position) {
        return mDataset.get(position);
    }

    /**
     * Проверка данных на пустоту
     */
    private void setOrGoAway(TextView view, String text) {
        // Null and empty text hide the view. Whitespace-only text passes this check, is trimmed to
        // an empty string and stays visible.
        if (StringUtils.isNotEmpty(text)) {
            view.setText(text.trim());
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
