/*
 * Shows one news item passed in as an extra: its date, title, description and image, with branded
 * promo blocks for the project and a share action for the item's URL. Everything is filled once in
 * init, after the views are bound. Missing text fields show as empty, and the image view is hidden
 * when there is no image URL. When no item or title is passed, the mock entity and a fixed default
 * title are used.
 */
package com.elbenia.ctc.ui.news;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.NewsEntity;
import com.elbenia.ctc.basic.Brander;
import com.elbenia.ctc.basic.SmartSherlockActivity;
import com.elbenia.ctc.utils.Sharer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.activity_news)
public class NewsActivity extends SmartSherlockActivity {

    @ViewById
    TextView title, description, date;
    @ViewById ImageView image, promoBlockTop, promoBlockBottom;
    @Bean Sharer sharer;
    @Extra NewsEntity news = NewsEntity.mock;
    @Extra String actionBarTitle = "Кухня: новости";/*some default title*/
    AQuery aq = new AQuery(this);
    Api api = new Api(this,this);
    /**
     * A boxed Long, so it stays null when the caller passes no project id; it is handed to
     * getBrand as is.
     */
    @Extra Long projectId;

    @AfterViews void init() {
        Log.d("HERO", news.toString());

        // Brander receives the two promo image views and the AQuery instance to fill them with the
        // project's brand.
        api.getBrand(projectId, new Brander(aq,promoBlockTop, promoBlockBottom));

        setTitleText(actionBarTitle);
        iPhoneActionBar();
        sharer.initWithActionBar(this, news.sharingUrl, news.title);

        // Only the date part is shown: dateFromDateTime keeps the text before the first space; a
        // null date gives empty text.
        if (news.date != null) {
            String dateString = dateFromDateTime(news.date);
            date.setText(dateString);
        } else {
            date.setText("");
        }

        title.setText(news.title != null ? news.title.trim() : "");
        description.setText(news.description != null ? news.description.trim() : "");
        // The image is requested and its visibility set in one chain; StringUtils.isEmpty treats
        // both null and "" as no image, which hides the view.
        aq.id(image).image(news.img, true, true, 0, 0, null, -1).visibility(StringUtils.isEmpty(news.img) ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the text before the first space, e.g. "2014-03-01 12:00" gives "2014-03-01". A value
     * without a space is returned whole.
     */
    private String dateFromDateTime(String dateTime) {
        int space = dateTime.indexOf(' ');
        return space >= 0 ? dateTime.substring(0, space) : dateTime;
    }
}
