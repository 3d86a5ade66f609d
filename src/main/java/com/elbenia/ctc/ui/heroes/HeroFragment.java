/*
 * Shows one hero's name, actor, description and image pager, taken from a HeroEntity passed in the
 * arguments. Tapping the actor block opens ActorsActivity_ for the hero's personId. onCreate
 * unpacks the arguments, and onCreateView binds the views and fills them straight from hero. api
 * and aq are built only under HeroesListActivity or HeroActivity, because the activity is cast to
 * ErrorListener; under any other host they remain null.
 */
package com.elbenia.ctc.ui.heroes;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.HeroEntity;
import com.elbenia.ctc.basic.BaseFragment;
import com.elbenia.ctc.ui.actors.ActorsActivity_;
import com.elbenia.ctc.utils.views.imagespager.ImagesPager;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class HeroFragment extends BaseFragment {

    private static final String ARG_HERO_OBJECT = "ARG_HERO_OBJECT";
    private static final String ARG_PROJECT_ID = "ARG_PROJECT_ID";

    /**
     * Starts as MOCK, so without arguments the view is filled from that placeholder entity.
     */
    HeroEntity hero = HeroEntity.MOCK;
    private Long projectId;

    AQuery aq;

    Api api;

    TextView description;
    ImagesPager images;
    TextView actorName;
    TextView name;
    ViewGroup gotoActor;

    public static HeroFragment newInstance(final HeroEntity hero, final Long projectId) {
        final HeroFragment fragment = new HeroFragment();
        final Bundle args = new Bundle();
        args.putSerializable(ARG_HERO_OBJECT, hero);
        // putLong takes a primitive long, so a null projectId is unboxed here and throws.
        args.putLong(ARG_PROJECT_ID, projectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);

        if (getArguments() != null) {
            hero = (HeroEntity) getArguments().getSerializable(ARG_HERO_OBJECT);
            // getLong returns 0 when the key is absent.
            projectId = getArguments().getLong(ARG_PROJECT_ID);
        }

        final Activity activity = getActivity();
        if (activity instanceof HeroesListActivity || activity instanceof HeroActivity) {
            api = new Api(activity, (ErrorListener) activity);
            aq = new AQuery(getActivity());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        //noinspection ConstantConditions
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_hero, container, false);

        actorName = (TextView) rootView.findViewById(R.id.actorName);
        name = (TextView) rootView.findViewById(R.id.name);
        gotoActor = (ViewGroup) rootView.findViewById(R.id.gotoActor);
        images = (ImagesPager) rootView.findViewById(R.id.images);
        description = (TextView) rootView.findViewById(R.id.description);

        // This local shadows the field of the same name and finds the same view; later uses of
        // gotoActor in this method refer to the local.
        View gotoActor = rootView.findViewById(R.id.gotoActor);
        if (gotoActor != null) {
            gotoActor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // personId is read from hero when the click happens, not when the listener is
                    // set.
                    ActorsActivity_.intent(getActivity()).personId(hero.personId).start();
                }
            });
        }



        // name and description are trimmed directly, so both must be non-null in the entity.
        name.setText(hero.name.trim());

        // A null, empty or whitespace-only actor hides the whole actor block, including its click
        // target.
        if (StringUtils.isBlank(hero.actor)) {
            gotoActor.setVisibility(View.GONE);
        } else {
            actorName.setText(hero.actor.trim());
        }

        description.setText(hero.description.trim());

        // With null or empty images, a single-element array holding the preview image is used; for
        // example, images [] and previewImage "p" give ["p"].
        images.setImages(R.drawable.pager_mini_indicator_selector, false, false,
                ArrayUtils.isEmpty(hero.images) ? new String[]{hero.previewImage} : hero.images);

        return rootView;
    }
}
