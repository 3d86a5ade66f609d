/*
 * Hosts the new-videos list fragment and reacts to its callbacks. It also sets up the action bar
 * with a title, a back arrow and a sharer, and shows an ad banner. On a phone, tapping a video
 * starts a separate video activity with the project, season and track as intent extras. On a
 * tablet, the same values go into a details fragment in a second container beside the list, and
 * the first loaded video is shown there straight away. On a load error, a tablet hides both panes
 * and shows a stub view.
 */
package com.elbenia.ctc.ui.newvideo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.ProjectsHelper;
import com.elbenia.ctc.api.TracksHelper;
import com.elbenia.ctc.basic.SmartActivity;
import com.elbenia.ctc.ui.onevideo.OneVideoActivity_;
import com.elbenia.ctc.ui.onevideo.OneVideoActivityFragment;
import com.elbenia.ctc.utils.Sharer_;

import java.util.List;

public class NewVideosListActivity extends SmartActivity implements NewVideosListFragment.OnNewVideosListItemClickListener {
    private String Tag = "CTCAndroid NewVideosListActivity";

    private Sharer_ sharer;

    /**
     * The action bar arrow behaves like the system back button.
     */
    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_videos_list);
        sharer = Sharer_.getInstance_(this);
        setTitleText(getResources().getString(R.string.newvideo_full));
        iPhoneActionBar();
        sharer.initWithActionBar(this);

        // The back arrow is attached to the action bar with this click listener.
        setButtonActionBarListener(R.drawable.actionbar_arrow_selector, backListener, null, null);
        // Using replace removes any fragment already in the container, so recreating the activity
        // still leaves one list fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.list_videos_fragment_container,
                NewVideosListFragment.newInstance()).commit();

        // The ad container is made visible before showBanner fills it.
        RelativeLayout adRoot = (RelativeLayout) findViewById(R.id.advertising_root_layout);
        adRoot.setVisibility(View.VISIBLE);
        showBanner(adRoot);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home item closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onItemClick(TracksHelper.VideoPost item, List<ProjectsHelper.ProjectPost> projects) {
        // The project is resolved from the list that the fragment passes along with the tapped
        // post.
        ProjectsHelper.ProjectPost project = ProjectsHelper.getProjectById(projects, item.project_id);
        if (!isTablet) {
            Intent intent = new Intent(NewVideosListActivity.this, OneVideoActivity_.class);
            intent.putExtra("projectId", project.id);
            intent.putExtra("projectName", project.title);
            // The season id is always sent as 0, and only the season name comes from the post.
            intent.putExtra("seasonId", 0);
            intent.putExtra("seasonName", item.season_title);
            intent.putExtra("trackId", item.id);
            startActivity(intent);
        } else {
            // The tablet path passes the same five values as the phone extras and replaces any
            // details fragment shown earlier.
            getSupportFragmentManager().beginTransaction().replace(R.id.details_videos_fragment_container,
                    OneVideoActivityFragment.newInstance(
                            project.title,
                            item.season_title,
                            project.id,
                            0,
                            item.id
                    )).commit();

        }
    }

    @Override
    public void onDataLoaded(List<TracksHelper.VideoPost> videos, List<ProjectsHelper.ProjectPost> projects) {
        // The first post is the top row of the fragment's sorted list, and the tablet adapter
        // preselects row 0, so the details pane matches the highlighted row.
        if (videos != null && videos.size() > 0) {
            ProjectsHelper.ProjectPost project = ProjectsHelper.getProjectById(projects, videos.get(0).project_id);
            if (isTablet) {
                getSupportFragmentManager().beginTransaction().replace(R.id.details_videos_fragment_container,
                        OneVideoActivityFragment.newInstance(
                                project.title,
                                videos.get(0).season_title,
                                project.id,
                                0,
                                videos.get(0).id
                        )).commit();
            }
        }
    }

    @Override
    public void onDataErrorLoaded() {
        // On a phone nothing changes here, and only the fragment's own error display is shown.
        if (isTablet) {
            Log.d(Tag, "onDataErrorLoaded Tablet");
            findViewById(R.id.details_videos_fragment_container).setVisibility(View.GONE);
            findViewById(R.id.list_videos_fragment_container).setVisibility(View.GONE);
            findViewById(R.id.stub).setVisibility(View.VISIBLE);
        }
    }
}
