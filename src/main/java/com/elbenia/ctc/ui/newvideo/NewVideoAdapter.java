/*
 * Binds each video post to a list row and looks up the post's project in a separate project list
 * to show the project title and a genre-or-type label. A single selected row can be highlighted,
 * where -1 means no row is highlighted. The owning fragment supplies both lists, swaps in new
 * project lists through setProjectsItems, and must call notifyDataSetChanged after changing the
 * selection.
 */
package com.elbenia.ctc.ui.newvideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.ProjectsHelper;
import com.elbenia.ctc.api.TracksHelper;
import com.elbenia.ctc.basic.CTCVolley;
import com.elbenia.ctc.customviews.FavStar;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NewVideoAdapter extends ArrayAdapter<TracksHelper.VideoPost> {
    /**
     * Holds the same list reference that is handed to the superclass, so mVideoPosts.get(position)
     * and getItem(position) read the same element.
     */
    private List<TracksHelper.VideoPost> mVideoPosts;
    private List<ProjectsHelper.ProjectPost> mProjectsItems;
    private int selectedPosition;


    public NewVideoAdapter(Context context, List<TracksHelper.VideoPost> objects, List<ProjectsHelper.ProjectPost> projectsItems) {
        super(context, R.layout.newvideo_screen_listitem, objects);
        mProjectsItems = projectsItems;
        this.mVideoPosts = objects;
        // No position equals -1, so no row starts highlighted.
        selectedPosition = -1;
    }

    public NewVideoAdapter(Context context, int resource, List<TracksHelper.VideoPost> objects) {
        super(context, resource, objects);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;

        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only once
        // per inflated row.
        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(parent.getContext());
            v = vi.inflate(R.layout.newvideo_screen_listitem, null);

            holder = new ViewHolder();
            holder.image = (NetworkImageView) v.findViewById(R.id.image);
            holder.isFaved = (FavStar) v.findViewById(R.id.isFaved);
            // The view ids do not match the holder names: textViewSeason shows the episode title,
            // textViewType shows the genre label and textViewTitle shows the project title.
            holder.textViewEpisodeTitle = (TextView) v.findViewById(R.id.textViewSeason);
            holder.textViewGenre = (TextView) v.findViewById(R.id.textViewType);
            holder.textViewProjectTitle = (TextView) v.findViewById(R.id.textViewTitle);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }

        // The thumbnail is fetched through the shared Volley image loader, which NetworkImageView
        // uses to load the URL.
        holder.image.setImageUrl(getItem(position).big_thumbnail_url, CTCVolley.getInstance(getContext()).getImageLoader());

        // The project is found by the post's project_id in mProjectsItems, so this list must
        // contain the post's project.
        ProjectsHelper.ProjectPost project = ProjectsHelper.getProjectById(mProjectsItems, getItem(position).project_id);
        holder.isFaved.setId("episode", mVideoPosts.get(position).id);
        holder.textViewProjectTitle.setText(project.title);
        String str = "";
        // The genre is preferred, and a blank genre (null, empty or whitespace, such as "  ")
        // falls back to the project's type.
        if (StringUtils.isBlank(project.genre))
            str = project.getType();
        else
            str = project.genre;
        // When both genre and type give nothing, the label is hidden so that the row shows no
        // empty line.
        if (str != null && !str.equals("")) {
            holder.textViewGenre.setVisibility(View.VISIBLE);
            holder.textViewGenre.setText(str);
        } else
            holder.textViewGenre.setVisibility(View.GONE);
        holder.textViewEpisodeTitle.setText(getItem(position).title);

        // Rows are recycled, so both branches must reset the background, or a reused view would
        // keep another row's highlight.
        if (selectedPosition == position) {
            v.setBackgroundResource(R.drawable.bg_shadows_pressed);
        } else {
            v.setBackgroundResource(R.drawable.selector_shadow_transparent_and_pressable);
        }
        return v;
    }

    private static class ViewHolder {
        public NetworkImageView image;
        public TextView textViewProjectTitle;
        public TextView textViewGenre;
        public FavStar isFaved;
        public TextView textViewEpisodeTitle;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Setting the selection alone does not redraw the list, so callers follow it with
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * The fragment calls this because its projects callback assigns a new list object, which the
     * adapter would otherwise not see.
     */
    public void setProjectsItems(List<ProjectsHelper.ProjectPost> mProjectsItems) {
        this.mProjectsItems = mProjectsItems;
    }
}
