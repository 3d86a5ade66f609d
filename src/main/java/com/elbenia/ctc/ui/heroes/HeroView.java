/*
 * Provides a list row with an avatar, a name and a short description, filled either from a hero or
 * from a project with a person's participation. init sets up one shared ImageOptions per row after
 * injection. Each bind call then sets texts and visibilities on the same three views, because a
 * ListView may hand the row back for a different item. Images load through AQuery using those
 * shared options.
 */
package com.elbenia.ctc.ui.heroes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.HeroEntity;
import com.elbenia.ctc.api.Participation;
import com.elbenia.ctc.api.ProjectsEntity;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EViewGroup(R.layout.list_item_hero)
public class HeroView extends RelativeLayout {

    public HeroView(Context context) {
        super(context);
    }

    public HeroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterInject
    void init() {
        aq = new AQuery(this);
        // AQuery shows the image at a height of width times ratio, so a picture 120 px wide is
        // displayed 110 px tall.
        io.ratio = 0.9166667F;
        io.animation = AQuery.FADE_IN;
        // With memory and file caching on, rebinding a recycled row to a URL it has already loaded
        // avoids a new download.
        io.memCache = true;
        io.fileCache = true;
        // targetWidth lets AQuery downsample the decoded bitmap to roughly the list picture width,
        // which saves memory per row.
        io.targetWidth = (int) getResources().getDimension(R.dimen.std_list_picture_width);
    }

    public void bind(HeroEntity hero) {

        name.setText(hero.name.trim());

        // Only null hides the description; an empty string leaves it visible but blank.
        if (hero.shortDescription == null) {
            description.setVisibility(View.GONE);
        }
        else {
            description.setVisibility(View.VISIBLE);
            // abbreviate caps the text at 63 characters including the "..." marker, so a
            // 100-character text becomes its first 60 characters followed by "...".
            description.setText(StringUtils.abbreviate(hero.shortDescription.trim(), 63));
        }

        aq.id(avatar).image(hero.previewImage, io);
    }

    public void bind(ProjectsEntity project, Participation participation) {

        // Without a participation, both text lines are hidden and no new image is requested, so
        // the avatar keeps whatever it showed last.
        if (participation == null) {
            description.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
        }
        else {
            if (participation.projectHeroName == null) {
                name.setVisibility(View.GONE);
            }
            else {
                name.setVisibility(View.VISIBLE);
                name.setText(participation.projectHeroName.trim());
            }

            // The description combines the genre with the quoted, abbreviated title, for example
            // Comedy "Kitchen".
            if (project.title == null) {
                description.setVisibility(View.GONE);
            }
            else {
                description.setVisibility(View.VISIBLE);
                description.setText(String.format("%s \"%s\"", project.getGenre(), StringUtils.abbreviate(project.title.trim(), 63)));
            }

            aq.id(avatar).image(project.smallThumbnail, io);
        }
    }

    private AQuery aq;
    ImageOptions io = new ImageOptions();

    @ViewById
    ImageView avatar;

    @ViewById
    TextView name;

    @ViewById
    TextView description;
}
