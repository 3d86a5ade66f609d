/*
 * Lists the heroes of one project. init builds the title, attaches the adapter, requests branding
 * and starts loading heroes. It also stores a runnable for an ad in the preloader area, unless
 * CTCApp already reports one for this list. The success callback stores the array in heroes and
 * notifies the adapter, which reads heroes directly for its count and rows. An empty or null
 * result hides the list and shows the stub instead. Tapping a row opens HeroActivity with that
 * hero, the project id and this title. API errors arrive in onError, which shows the error and
 * ends the loading state.
 */
package com.elbenia.ctc.ui.heroes;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.HeroEntity;
import com.elbenia.ctc.basic.Brander;
import com.elbenia.ctc.basic.CTCApp;
import com.elbenia.ctc.basic.SmartSherlockActivity;
import com.elbenia.ctc.utils.Dimens;
import com.elbenia.ctc.utils.Sharer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.activity_heroes_list)
public class HeroesListActivity extends SmartSherlockActivity implements ErrorListener {

    @AfterViews
    public void init() {

        api = new Api(this, this);

        // With the default project name and a heroes string of "Heroes", the title is "Кухня:
        // heroes". It is kept in a field because item clicks forward it to the detail screen.
        actionBarTitle = projectName + ": " + heroesRes.toLowerCase();
        setTitleText(actionBarTitle);
        iPhoneActionBar();
        sharer.initWithActionBar(this);

        // The adapter is attached before any data arrives; getCount returns 0 while heroes is
        // still null.
        items.setAdapter(adapter);

        aq = new AQuery(this);

        api.getBrand(projectId, new Brander(aq, promoBlockTop, promoBlockBottom));

        loadHeroes();

        // The runnable is only stored in CTCApp.adv.r here; this code does not run it.
        if (!CTCApp.isAdvHeroesList()) {
            CTCApp.adv.r = new Runnable() {
                @Override
                public void run() {
                    CTCApp.setAdvHeroesList(CTCApp.adv.advByRelativeLayout(
                            (RelativeLayout) findViewById(R.id.preloader_root)));
                }
            };
        }
    }

    private void loadHeroes() {

        startLoading();

        api.heroes(projectId, new ApiUtils.SuccessListener<HeroEntity[]>() {
            @Override
            public void onSuccess(HeroEntity[] data) {

                // On an empty result, heroes keeps its previous value, which is null on the first
                // load. The list is hidden and the stub shown in its place.
                if (data == null || data.length == 0) {
                    items.setVisibility(View.GONE);
                    stub.setVisibility(View.VISIBLE);
                }
                else {
                    heroes = data;
                    adapter.notifyDataSetChanged();
                    Log.d("data", StringUtils.join(data, ", "));
                }

                // Loading ends on both branches of a successful response; a failed request ends it
                // through onError instead.
                finishLoading();
            }
        });
    }

    @ItemClick
    void items(HeroEntity hero) {

        Log.e("CLICK", "ItemClick");

        HeroActivity_
            .intent(this)
                .hero(hero)
                .projectId(projectId)
                .actionBarTitle(actionBarTitle)
                    .start();
    }

    @Override
    public void onError(int errorId) {
        showError(errorId);
        finishLoading();
    }

    HeroEntity[] heroes;

    Dimens dimens = new Dimens(this);
    private AQuery aq;

    @Extra
    Long projectId = 34743l;
    @Extra
    String projectName = "Кухня";

    @StringRes(R.string.heroes)
    String heroesRes;
    /**
     * This stays null until init assigns it.
     */
    private String actionBarTitle;

    Api api;

    /**
     * Every row is a HeroView built by HeroView_, so getView can cast any recycled view back to
     * HeroView.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return heroes != null ? heroes.length : 0;
        }

        @Override
        public Object getItem(int i) {
            // There is no bounds check here; the ListView only asks for positions below getCount.
            return heroes[i];
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids are not stable if a reload changes the order.
            return i;
        }

        public HeroEntity getHero(int i) {
            return (HeroEntity) getItem(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            HeroView result;

            if (view != null) {
                result = (HeroView) view;
            }
            else {
                // build inflates the row layout and binds its child views at once, so bind can use
                // them straight away.
                result = HeroView_.build(HeroesListActivity.this);
            }

            result.bind(getHero(i));

            return result;
        }
    };

    @ViewById
    ListView items;
    @ViewById
    ImageView promoBlockTop;
    @ViewById
    ImageView promoBlockBottom;
    @ViewById
    View stub;

    @Bean
    Sharer sharer;
}
