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
import com.elbenia.ctc.api.ProjectsEntity;
import com.elbenia.ctc.customviews.FavStar;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * Binds favourite projects to rows with a title, genre, thumbnail and favourite star.
 */
public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.ViewHolder> {
    private ArrayList<ProjectsEntity> mDataset;
    private Context mContext;
    private FavoriteOnItemClickListener mItemClickListener;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView genre;
        TextView title;
        ImageView avatar;
        FavStar isFaved;
        View mainView;
        public ViewHolder(View resultView) {
            super(resultView);
            genre = (TextView) resultView
                    .findViewById(R.id.genre);
            title = (TextView) resultView
                    .findViewById(R.id.title);
            avatar = (ImageView) resultView
                    .findViewById(R.id.avatar);
            isFaved = (FavStar) resultView
                    .findViewById(R.id.isFaved);
            mainView = resultView;

            // Setup the click listener
            mainView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition reports the holder's position in the adapter, which is what the listener
            // is passed.
            if (mItemClickListener != null) mItemClickListener.onItemClick(v, getPosition());
        }

    }

    public void setOnItemClickListener(FavoriteOnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public FavouritesAdapter(Context context, ArrayList<ProjectsEntity> myDataset) {
        mDataset = myDataset;
        mContext = context;
    }

    // Add objects to arrayList and call notifyDataSet to notify the adapter of data change
    public void addAll(ProjectsEntity[] items) {
        // Arrays.asList wraps the array, so a null array throws here.
        mDataset.addAll(Arrays.asList(items));
        notifyDataSetChanged();
    }

    /**
     * An item not in the list gives index -1, and remove(-1) throws.
     */
    public void remove(ProjectsEntity item) {
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public FavouritesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_favourite_project, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(FavouritesAdapter.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final ProjectsEntity project = getProject(position);
        setOrGoAway(holder.genre, project.getGenre());
        setOrGoAway(holder.title, project.title);
        // Ties the star to this project's id under the "project" key, the same key the list
        // fragment reads.
        holder.isFaved.setId("project", project.id);
        AQuery aq = new AQuery(holder.mainView);
        ImageOptions io = new ImageOptions();
        // Height follows from width times this ratio; for a 206 px width the image is about 156 px
        // high.
        io.ratio = 0.75728154F;
        io.animation = -2;
        io.memCache = true;
        io.fileCache = true;
        // getDimension returns pixels, so the cast drops the fraction.
        io.targetWidth = (int) mContext.getResources().getDimension(R.dimen.std_list_picture_width);
        aq.id(holder.avatar).image(project.smallThumbnail, io);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public ProjectsEntity getProject(int position)
    {
        return mDataset.get(position);
    }

    /**
     * Hides a view whose text is null or empty, so blank fields take no space; shown text is
     * trimmed.
     */
    private void setOrGoAway(TextView view, String text)
    {
        if(StringUtils.isNotEmpty(text)) {
            view.setText(text.trim());
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

}
