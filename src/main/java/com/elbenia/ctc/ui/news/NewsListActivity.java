/*
 * Lists the news of one project: it fetches the items through Api, sorts them with NewsEntity's
 * time-stamp comparator and shows each as a title with an optional preview picture. Tapping a row
 * opens NewsActivity with that item, the same action-bar title and the project id. The inner
 * adapter reads the news array field directly, so a fetch only has to replace that array and call
 * notifyDataSetChanged. A null or empty result hides the list and shows the stub view instead; API
 * errors arrive through onError, which shows the error and ends the loading state.
 */
package com.elbenia.ctc.ui.news;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.NewsEntity;
import com.elbenia.ctc.basic.Brander;
import com.elbenia.ctc.basic.CTCApp;
import com.elbenia.ctc.basic.SmartSherlockActivity;
import com.elbenia.ctc.utils.Dimens;
import com.elbenia.ctc.utils.Sharer;

import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.activity_news_list)
public class NewsListActivity extends SmartSherlockActivity implements ErrorListener {

    /**
     * Null until the first non-empty fetch; getCount treats null as zero rows, so the list can be
     * shown before data arrives.
     */
    NewsEntity news[];

    @ViewById View stub;
    @ViewById ListView items;
    @ViewById ImageView promoBlockTop, promoBlockBottom;

    @StringRes(R.string.news) String newsRes;

    /**
     * Used only when the caller passes no project id or name.
     */
    @Extra long projectId = 34743/*any project id in case no one have passed*/;
    @Extra String projectName = "Кухня"/*any name in case no one have passed*/;
    private String actionBarTitle;

    @Bean Sharer sharer;
    Api api = new Api(this,this);
    AQuery aq = new AQuery(this);
    Dimens dimens = new Dimens(this);


    @AfterViews
    public void init() {
        // For example, a project name of "Sport" and a news string of "News" give "Sport: news";
        // the same title is passed on to NewsActivity on click.
        actionBarTitle = projectName + ": " + newsRes.toLowerCase();
        setTitleText(actionBarTitle);
        iPhoneActionBar();
        sharer.initWithActionBar(this);

        // The adapter is set before loading starts and shows no rows until loadHeroes stores the
        // result.
        items.setAdapter(adapter);

        api.getBrand(projectId, new Brander(aq,promoBlockTop, promoBlockBottom));

        loadHeroes();/*news*/

        // Only when the news-list ad has not been set up yet, a runnable is stored on CTCApp.adv.r
        // that builds the ad inside the preloader_root layout and records the result through
        // setAdvNewsList.
        if (!CTCApp.isAdvNewsList()) CTCApp.adv.r = new Runnable() {
            @Override public void run() {
                CTCApp.setAdvNewsList(CTCApp.adv.advByRelativeLayout((RelativeLayout)findViewById(R.id.preloader_root)));
            }
        };
    }

    private void loadHeroes() {
        // Every outcome ends the loading state: both success branches call finishLoading, and so
        // does onError.
        startLoading();
        api.news(projectId, new ApiUtils.SuccessListener<NewsEntity[]>() {
            @Override
            public void onSuccess(NewsEntity[] news) {
                if (news == null || news.length == 0) {
                    items.setVisibility(View.GONE);
                    stub.setVisibility(View.VISIBLE);
                    finishLoading();
                } else {
                    NewsListActivity.this.news = news;

                    // Sorting happens in place on the array the adapter reads, before the adapter
                    // is notified, so rows appear already ordered.
                    Arrays.sort(NewsListActivity.this.news, new NewsEntity.TimeStampComparatorComparator());

                    adapter.notifyDataSetChanged();
                    Log.d("data", StringUtils.join(news, ", "));

                    finishLoading();
                }
            }
        });
    }

    /**
     * The clicked row's item from getItem arrives here as a NewsEntity, and its action-bar title
     * and project id go along so the detail screen matches this list.
     */
    @ItemClick void items(NewsEntity newsHelper) {
        Log.e("CLICK", "ItemClick");
        NewsActivity_.intent(this).news(newsHelper).actionBarTitle(actionBarTitle).projectId(projectId).start();
    }

    /**
     * Created as a field initializer, so it exists before init sets it on the list; it reads the
     * outer news field on every call.
     */
    BaseAdapter adapter = new BaseAdapter() {

        @Override public int getCount() {
            return news != null ?  news.length : 0;
        }

        @Override public Object getItem(int position) {
            return news[position];
        }

        // The row position doubles as its id, since items carry no id of their own here.
        @Override public long getItemId(int position) {
            return position;
        }

        public NewsEntity getNews(int position) {
            return (NewsEntity) getItem(position);
        }

        @Override
        public View getView(final int position, View cv, ViewGroup parent) {

            View v;
            ViewHolder h;

            // A reused row already carries its ViewHolder in its tag, so findViewById runs only
            // when a new row is inflated.
            if (cv != null) {

                v = cv;
                h = (ViewHolder) v.getTag();

            } else {

                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news, null);
                h = new ViewHolder();
                h.title = (TextView) v.findViewById(R.id.title);
                h.avatar = (ImageView) v.findViewById(R.id.avatar);
                v.setTag(h);
            }

            NewsEntity hero = getNews(position);

            h.title.setText(hero.title != null ? hero.title.trim() : "");

            // Visibility is set in both branches, so a reused row that had a picture hides it when
            // the new item has no preview, and the reverse.
            if (StringUtils.isBlank(hero.previewImage)) {
                h.avatar.setVisibility(View.GONE);
            } else {
                h.avatar.setVisibility(View.VISIBLE);
                ImageOptions io = new ImageOptions();
                io.ratio = .75728154f;
                io.animation = -2;
                io.memCache = true;
                io.fileCache = true;
                // The picture's target width comes from a dimension resource, and the fixed ratio
                // sets its height from that width.
                io.targetWidth = (int)getResources().getDimension(R.dimen.std_list_picture_width);
                ((AQuery)new AQuery(v).id(h.avatar)).image(hero.previewImage, io);
            }
            return v;
        }
    };

    static class ViewHolder {
        ImageView avatar;
        TextView title;
    }

    /**
     * Called by Api on a failed request; it shows the error by its id and ends the loading state
     * started in loadHeroes.
     */
    @Override public void onError(int errorId) {
        showError(errorId);
        finishLoading();
    }
}
