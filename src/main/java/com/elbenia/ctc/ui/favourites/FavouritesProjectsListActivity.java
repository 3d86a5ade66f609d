/*
 * Lists the user's favourited projects. Unlike the videos screen, the Api call carries no ids. The
 * full projects reply is filtered locally by retainOnlyFavored against the "project" ids in
 * Favourites, and the result replaces the projects field that the anonymous BaseAdapter reads. The
 * stored ids only decide whether a request is made at all. Tapping a row opens the about screen
 * for that project, and failures reach onError, which ends the loading state.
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
import com.elbenia.ctc.api.ProjectsEntity;
import com.elbenia.ctc.basic.Favourites;
import com.elbenia.ctc.basic.SmartSherlockActivity;
import com.elbenia.ctc.customviews.FavStar;
import com.elbenia.ctc.ui.about.AboutActivity_;
import com.elbenia.ctc.utils.Sharer;

import java.util.TreeSet;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;
import org.androidannotations.annotations.res.StringRes;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.activity_favourites_projects_list)
public class FavouritesProjectsListActivity extends SmartSherlockActivity implements ErrorListener {

    @ViewById ListView items;
    @StringArrayRes String[] favouriteGroups;

    @Bean Favourites favs;
    /**
     * Null before the first reply; after it, the field holds only favourited entries.
     */
    ProjectsEntity[] projects;
    Api api;
    /**
     * Unlike on the videos screen, the stub is a TextView, and its text is set only on the
     * no-favourites path.
     */
    @ViewById TextView stub;
    @StringRes String stubProjects;
    @Bean Sharer sharer;

    @AfterViews
    public void init() {
        api = new Api(this, this);
        // Index 0 must stay the projects entry, because FavouritesFragment opens this screen for
        // position 0.
        setTitleText(favouriteGroups[0]);
        sharer.initWithActionBar(this);
        items.setAdapter(adapter);
        loadProjects();
    }

    private void loadProjects() {
        // Named tracksIds but holds project ids; only the empty check uses it, since the request
        // below sends no ids.
        long[] tracksIds = ArrayUtils.toPrimitive(favs.all("project").toArray(new Long[0]));
        if(ArrayUtils.isEmpty(tracksIds)) {
            stub.setVisibility(View.VISIBLE);
            stub.setText(stubProjects);
        } else {
            startLoading();
            // Requests projects without an id list, so the reply may include non-favourites and is
            // filtered before display.
            api.projects(new ApiUtils.SuccessListener<ProjectsEntity[]>() {
                @Override
                public void onSuccess(ProjectsEntity[] data) {
                    // A null or empty reply shows the stub with whatever text the layout gives it,
                    // because setText runs only in the branch above.
                    if (data == null || data.length==0) {
                        items.setVisibility(View.GONE);
                        stub.setVisibility(View.VISIBLE);
                        finishLoading();
                    } else {
                        FavouritesProjectsListActivity.this.projects = data;
                        // Filtering reads the favourites again at reply time. For example,
                        // favourites {3, 7} and reply [7, 5, 3] give [7, 3]. The log below still
                        // prints the unfiltered reply.
                        FavouritesProjectsListActivity.this.projects = retainOnlyFavored(projects);
                        adapter.notifyDataSetChanged();
                        Log.d("data", StringUtils.join(data, ", "));
                        finishLoading();
                    }
                }
            });
        }
    }

    @ItemClick
    void items(ProjectsEntity projectEntity) {
        // Only the project id is passed on to the about screen.
        AboutActivity_.intent(this).project_id(projectEntity.id).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Re-rendering rebinds each FavStar; rows are not re-filtered here, so a project
            // unfavourited elsewhere stays listed until loadProjects runs again.
            adapter.notifyDataSetChanged();
        }
    }

    // *************************** Data binding below ****************************
    BaseAdapter adapter= new BaseAdapter() {
        @Override
        public int getCount() {
            return projects != null ? projects.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return projects[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public ProjectsEntity getProject(int position) {
            return (ProjectsEntity) getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View resultView;
            // The holder is cached in the row's tag so that recycled rows skip the view lookups.
            class ViewHolder {
                TextView genre;
                TextView title;
                ImageView avatar;
                FavStar isFaved;
            }
            ViewHolder h;
            if (convertView != null) {
                resultView = convertView;
                h = (ViewHolder) resultView.getTag();
            } else {
                resultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_favourite_project, null);
                h= new ViewHolder();
                h.genre = (TextView) resultView.findViewById(R.id.genre);
                h.title = (TextView) resultView.findViewById(R.id.title);
                h.avatar = (ImageView) resultView.findViewById(R.id.avatar);
                h.isFaved = (FavStar) resultView.findViewById(R.id.isFaved);
                resultView.setTag(h);
            }
            ProjectsEntity project = getProject(position);
            // Genre and title each collapse independently when they are empty.
            setOrGoAway(h.genre, project.getGenre());
            setOrGoAway(h.title, project.title);
            // The "project" key matches the one that loadProjects and retainOnlyFavored read,
            // tying the star to the same set.
            h.isFaved.setId("project", project.id);

            ImageOptions io = new ImageOptions();
            // Same image settings as the videos list: fixed aspect ratio, fade-in, memory and file
            // cache, and a width from std_list_picture_width.
            io.ratio = 0.75728154F;
            io.animation = AQuery.FADE_IN;
            io.memCache = true;
            io.fileCache = true;
            io.targetWidth = (int) getResources().getDimension(R.dimen.std_list_picture_width);
            new AQuery(resultView).id(h.avatar).image(project.smallThumbnail, io);
            return resultView;
        }

        // Null or empty text sets the view to GONE; whitespace-only text passes isNotEmpty and
        // shows as blank.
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
        showError(errorId);
        // Balances the startLoading from loadProjects when the request fails.
        finishLoading();
    }

    /**
     * Keeps the server's order, against the same "project" ids that decide whether to load. An
     * empty result leaves an empty list without the stub being shown.
     */
    ProjectsEntity[] retainOnlyFavored(ProjectsEntity[] projects) {
        // Reads the favourites at call time, which may differ from the ids checked before the
        // request.
        TreeSet<Long> favsIds = favs.all("project");
        // Capacity is sized to the reply, the most this list can keep.
        java.util.ArrayList<ProjectsEntity> filteredProjects = new java.util.ArrayList<ProjectsEntity>(projects.length);
        for (ProjectsEntity project : projects) {
            if (favsIds.contains(project.id)) {
                filteredProjects.add(project);
            }
        }
        return filteredProjects.toArray(new ProjectsEntity[0]);
    }
}
