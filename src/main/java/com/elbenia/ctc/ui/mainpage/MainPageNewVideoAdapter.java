package com.elbenia.ctc.ui.mainpage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.ProjectsHelper;
import com.elbenia.ctc.api.TracksHelper;
import com.elbenia.ctc.basic.CTCVolley;
import com.elbenia.ctc.ui.onevideo.OneVideoActivity_;

import java.util.List;

/**
 * Binds each video post to a tile showing its thumbnail, its project's title and its own title;
 * tapping a tile opens that video's screen.
 */
class MainPageNewVideoAdapter extends RecyclerView.Adapter<MainPageNewVideoAdapter.ViewHolder> {
    private List<TracksHelper.VideoPost> mItems;
    private List<ProjectsHelper.ProjectPost> mProjects;
    private Context mContext;

    // Provide a suitable constructor
    public MainPageNewVideoAdapter(Context context, List<TracksHelper.VideoPost> objects, List<ProjectsHelper.ProjectPost> projects) {
        mItems = objects;
        mProjects = projects;
        mContext = context;
    }

    // Create new view
    @Override
    public MainPageNewVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.newvideo_listitem, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A null entry has nothing to show or open, so binding stops here for it.
        if (mItems.get(position)==null) {
            holder.mainView.setOnClickListener(null);
            return;
        }
        holder.image.setImageUrl(mItems.get(position).small_thumbnail_url, CTCVolley.getInstance(mContext).getImageLoader());

        long project_id=mItems.get(position).project_id;
        ProjectsHelper.ProjectPost prj=ProjectsHelper.getProjectById(mProjects, project_id);
        // A video whose project is not found in mProjects gets an empty project title and no click
        // listener.
        holder.title.setText(mItems.get(position).title);
        if (prj!=null) {
            holder.projectTitle.setText(prj.title);

            //широкая зона нажатия - как всё фото фоном
            holder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time, so the size check stops a tap from
                    // reading past the end if the list shrank after binding.
                    if (mItems.size() > position)
                        startOneVideoListActivity(position);
                }
            });
        } else {
            holder.projectTitle.setText("");
            holder.mainView.setOnClickListener(null);
        }
    }

    /**
     * The project is looked up again rather than reused from binding; prj.title assumes the lookup
     * still succeeds, which held when the listener was set.
     */
    private void startOneVideoListActivity(int pos){

        long project_id=mItems.get(pos).project_id;
        ProjectsHelper.ProjectPost prj=ProjectsHelper.getProjectById(mProjects, project_id);

        Intent intent = new Intent(mContext, OneVideoActivity_.class);
        intent.putExtra("projectId", project_id);
        intent.putExtra("projectName", prj.title);
        // The season id is always sent as 0 here; only the season name comes from the video post.
        intent.putExtra("seasonId", 0);
        intent.putExtra("seasonName", mItems.get(pos).season_title);
        intent.putExtra("trackId", mItems.get(pos).id);

        // mContext must be able to start activities; a non-activity context would need a new-task
        // flag.
        mContext.startActivity(intent);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mItems.size();
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public NetworkImageView image;
        public TextView title;
        public TextView projectTitle;
        public View mainView;

        public ViewHolder(View v) {
            super(v);
            mainView = v;
            image = (NetworkImageView) v.findViewById(R.id.image);
            projectTitle =  (TextView) v.findViewById(R.id.textViewTitle);
            title =  (TextView) v.findViewById(R.id.textView);
        }
    }
}
