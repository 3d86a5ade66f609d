/*
 * Shows the detail screen for one hero. AndroidAnnotations fills hero, projectId and
 * actionBarTitle from the starting intent; when an extra is absent, the field keeps its declared
 * default. After the views are bound, init fills the name, the actor row, the description, the
 * promo images and the image pager from that hero. A click on the actor row opens the actor screen
 * for the hero's person id.
 */
package com.elbenia.ctc.ui.heroes;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.HeroEntity;
import com.elbenia.ctc.basic.Brander;
import com.elbenia.ctc.basic.SmartSherlockActivity;
import com.elbenia.ctc.ui.actors.ActorsActivity_;
import com.elbenia.ctc.utils.Sharer;
import com.elbenia.ctc.utils.views.imagespager.ImagesPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.activity_hero)
public class HeroActivity extends SmartSherlockActivity {

    @Extra
    HeroEntity hero = HeroEntity.MOCK;

    @Extra
    Long projectId = 34743l;

    @Extra
    String actionBarTitle = "";

    @AfterViews
    void init() {

        Log.d("HERO", hero.toString());

        setTitleText(actionBarTitle);
        iPhoneActionBar();
        sharer.initWithActionBar(this, null, hero.name);

        name.setText(hero.name.trim());

        // Blank means null, empty or whitespace only. In that case the whole actor row is hidden,
        // so gotoActor can only be clicked for a hero that has an actor name.
        if (StringUtils.isBlank(hero.actor)) {
            gotoActor.setVisibility(View.GONE);
        }
        else {
            actorName.setText(hero.actor.trim());
        }

        description.setText(hero.description.trim());

        // The branding request uses the same projectId that the list screen passed in, so the
        // promo blocks match the project the hero belongs to.
        api.getBrand(projectId, new Brander(aq, promoBlockTop, promoBlockBottom));

        // When images is null or has no entries, a one-element array holding the preview image is
        // used instead, so the pager always receives at least one URL.
        String[] imagesUrl = ArrayUtils.isEmpty(hero.images) ? new String[] { hero.previewImage } : hero.images;
        images.setImages(R.drawable.pager_mini_indicator_selector, false, false, imagesUrl);
    }

    /**
     * This is reachable only while the actor row is visible, which is when init found a non-blank
     * actor.
     */
    @Click
    void gotoActor() {

        ActorsActivity_
            .intent(this)
                .personId(hero.personId)
                    .start();
    }

    /**
     * Both are created when the activity object is constructed, but init uses them only after the
     * views are bound.
     */
    AQuery aq = new AQuery(this);
    Api api = new Api(this, this);

    @ViewById
    ImageView promoBlockTop;
    @ViewById
    ImageView promoBlockBottom;

    @ViewById
    TextView name;
    @ViewById
    TextView description;
    @ViewById
    ViewGroup gotoActor;
    @ViewById
    TextView actorName;
    @ViewById
    ImagesPager images;

    @Bean
    Sharer sharer;
}
