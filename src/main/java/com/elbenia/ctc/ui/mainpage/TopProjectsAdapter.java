/*
 * Shows project thumbnails in a horizontal list and opens the project's about screen, by project
 * id, when one is tapped. Thumbnails load through the shared Volley image loader.
 */
package com.elbenia.ctc.ui.mainpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.ProjectsHelper;
import com.elbenia.ctc.basic.CTCVolley;
import com.elbenia.ctc.basic.HListViewAdapter;
import com.elbenia.ctc.ui.about.AboutActivity_;

import java.util.List;

public class TopProjectsAdapter extends HListViewAdapter<ProjectsHelper.ProjectPost> {

    List<ProjectsHelper.ProjectPost> mItems;

    public TopProjectsAdapter(Context context, List<ProjectsHelper.ProjectPost> objects) {
        super(context, R.layout.topproject_listitem, objects);
        mItems = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        NetworkImageView image = (NetworkImageView)view.findViewById(R.id.image);
        image.setImageUrl(mItems.get(position).small_thumbnail, CTCVolley.getInstance(getContext()).getImageLoader());
        // The position is captured when the row is bound; the bounds check skips the tap if the
        // list has since shrunk to that size or below.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(position < mItems.size()) {
                    AboutActivity_.intent(getContext()).project_id(mItems.get(position).id).start();
                }
            }});
        return view;
    }
}
