/*
 * Shows a person's page. It fetches the person by id, then fills in the name, the description and
 * an image pager, and sets up sharing. Next it collects the project id of each participation and
 * requests those projects in one call. Only after that reply has filled the id-keyed map does
 * addRoles build one clickable row per participation, and tapping a row opens that project's about
 * page.
 */
package com.elbenia.ctc.ui.actors;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.Participation;
import com.elbenia.ctc.api.PersonEntity;
import com.elbenia.ctc.api.ProjectsEntity;
import com.elbenia.ctc.basic.SmartSherlockActivity;
import com.elbenia.ctc.customviews.Divider_;
import com.elbenia.ctc.customviews.ExpandableIndicatorTextView;
import com.elbenia.ctc.ui.about.AboutActivity_;
import com.elbenia.ctc.ui.heroes.HeroView;
import com.elbenia.ctc.ui.heroes.HeroView_;
import com.elbenia.ctc.utils.Sharer;
import com.elbenia.ctc.utils.views.imagespager.ImagesPager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.activity_actor)
public class ActorsActivity extends SmartSherlockActivity
		implements ApiUtils.SuccessListener<PersonEntity>, View.OnClickListener {
	@ViewById
	TextView $name;
	/**
	 * Used when the starting intent carries no personId extra.
	 */
	@Extra
	Long personId = 127L;
	Api api;
	@ViewById
	ExpandableIndicatorTextView content;
	@ViewById
	LinearLayout roles;
	private PersonEntity person;
	@ViewById
	ImagesPager images;
	@ViewById
	View shadowTop;
	@Bean
	Sharer sharer;
	/**
	 * Keyed by project id, and filled only in the projects callback inside onSuccess.
	 */
	private HashMap<Long, ProjectsEntity> projects;

	@AfterViews
	void init() {
		setTitleText(getString(R.string.about_actor));
		api = new Api(this, this);
		api.person(personId, this);
	}

	@Override
	public void onSuccess(PersonEntity data) {
		person = data;
		$name.setText(data.name.trim());
		// A blank description hides both the text and the shadow above it.
		if (StringUtils.isBlank(data.description)) {
			content.setVisibility(View.GONE);
			shadowTop.setVisibility(View.GONE);
		} else {
			content.setText(data.description, 6);
		}
		// The main image is appended after the gallery. For example, images {a, b} and image c
		// give {a, b, c}.
		images.setImages(R.drawable.pager_mini_indicator_selector,
				false, false, ArrayUtils.addAll(data.images, new String[]{data.image}));

		Log.e("sharing", new Gson().toJson(person));
		sharer.initWithActionBar(this, person.sharing_url, person.name);

		projects = new HashMap<Long, ProjectsEntity>();

		// A project that appears in several participations is requested once per participation.
		// The map below keeps one entry per id.
		ArrayList<Long> projectIds = new ArrayList<Long>(data.participation.length);
		for (Participation r : data.participation) {
			projectIds.add(r.projectId);
		}
		long[] projectIdsLongs = ArrayUtils.toPrimitive(projectIds.toArray(new Long[]{}));
		api.projects(new ApiUtils.SuccessListener<ProjectsEntity[]>() {
			@Override
			public void onSuccess(ProjectsEntity[] data) {
				// A later project with the same id replaces the earlier one in the map.
				for (ProjectsEntity p : data) {
					projects.put(p.id, p);
				}
				// addRoles runs only here, once the map is filled, because each row looks up its
				// project there.
				addRoles();
			}
		}, projectIdsLongs);
	}

	/**
	 * Rows follow participation order, each one followed by a divider. Every row's tag holds its
	 * project for onClick.
	 */
	void addRoles() {
		for (Participation role : person.participation) {
			ProjectsEntity project = projects.get(role.projectId);
			// A participation whose project was not returned has nothing to show or open.
			if (project == null) {
				continue;
			}
			HeroView view = HeroView_.build(this);
			view.bind(project, role);
			view.setClickable(true);
			view.setTag(project);
			view.setOnClickListener(this);

			roles.addView(view);
			View divider = Divider_.build(this);
			roles.addView(divider);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag holds the row's project.
		ProjectsEntity project = (ProjectsEntity) v.getTag();
		// Opens the about page of the project stored on the tapped row.
		AboutActivity_.intent(this).project_id(project.id).start();
	}
}
