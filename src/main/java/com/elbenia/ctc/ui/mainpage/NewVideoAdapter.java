/*
 * Binds each video post to a row showing its thumbnail, its own title and the title of the project
 * it belongs to, and opens the video screen when the row is tapped. The project title is not part
 * of the post: it comes from looking up the post's project_id in the separate project list given
 * to the constructor. Thumbnails load through the shared Volley image loader.
 */
package com.elbenia.ctc.ui.mainpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.ProjectsHelper;
import com.elbenia.ctc.api.TracksHelper;
import com.elbenia.ctc.basic.CTCVolley;
import com.elbenia.ctc.basic.HListViewAdapter;
import com.elbenia.ctc.ui.onevideo.OneVideoActivity_;

import java.util.List;

class NewVideoAdapter extends HListViewAdapter<TracksHelper.VideoPost> {

    /**
     * Kept as the list passed in, so the row count and the click handler read this list directly
     * instead of going through the superclass.
     */
    List<TracksHelper.VideoPost> mItems;
    /**
     * Used only to resolve a post's project_id into its project, both when a row is bound and
     * again when it is tapped.
     */
    List<ProjectsHelper.ProjectPost> mProjects;

    public NewVideoAdapter(Context context, List<TracksHelper.VideoPost> objects, List<ProjectsHelper.ProjectPost> projects) {
        super(context, R.layout.newvideo_listitem, objects);
        mItems = objects;
        mProjects = projects;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        NetworkImageView image = (NetworkImageView) view.findViewById(R.id.image);
        image.setImageUrl(mItems.get(position).small_thumbnail_url, CTCVolley.getInstance(getContext()).getImageLoader());
        long project_id = mItems.get(position).project_id;
        ProjectsHelper.ProjectPost projectPost = ProjectsHelper.getProjectById(mProjects, project_id);

        TextView projectTitle = (TextView)view.findViewById(R.id.textViewTitle);
        projectTitle.setText(projectPost.title);

        TextView title = (TextView)view.findViewById(R.id.textView);
        title.setText(mItems.get(position).title);
        // The listener captures the position at bind time; on tap the size check skips the launch
        // if the list has shrunk below it, and the project is looked up again so the screen gets
        // the current project title; the season id is always 0 while the season name comes from
        // the post.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mItems.size() > position) {
                    long project_id = mItems.get(position).project_id;
                    ProjectsHelper.ProjectPost projectPost = ProjectsHelper.getProjectById(mProjects, project_id);
                    OneVideoActivity_.intent(getContext()).projectId(project_id).projectName(projectPost.title).seasonId(0).seasonName(mItems.get(position).season_title).trackId(mItems.get(position).id).start();
                }
            }});
        return view;
    }
}
