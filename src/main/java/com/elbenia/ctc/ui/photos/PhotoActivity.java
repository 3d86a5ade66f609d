/*
 * Shows one photo set as a swipeable image pager with a "current / total" counter and a share
 * action in the action bar. Once views are injected, init turns the entity's items into a URL
 * array and hands it to the pager. It then registers this activity as page listener, so each page
 * change rewrites the counter from the pager adapter's count.
 */
package com.elbenia.ctc.ui.photos;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.PhotoEntity;
import com.elbenia.ctc.basic.SmartSherlockActivity;
import com.elbenia.ctc.utils.NetContent;
import com.elbenia.ctc.utils.Sharer;
import com.elbenia.ctc.utils.views.imagespager.ImagesPager;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EActivity( R.layout.activity_photo )
public class PhotoActivity extends SmartSherlockActivity implements ViewPager.OnPageChangeListener{

    @Extra PhotoEntity photoEntity = PhotoEntity.mock[0];
    @Extra Long projectId;
    @ViewById ImagesPager pager;
    @ViewById TextView indicator;
    @Bean Sharer sharer;
    @Bean NetContent net;

    @ViewById ImageView promoBlockTop, promoBlockBottom;

    @AfterViews
    void init(){
        // When offline, onError(0) is called, but the screen is still built from the entity
        // already in hand.
        if (!net.isOnline())
            onError(0);
        setTitleText(photoEntity.title);
        iPhoneActionBar();
        String[] images = urls(photoEntity.items);
        Log.d("IMAGES", StringUtils.join(images));
        pager.setImages(R.drawable.pager_mini_indicator_selector, false, true, images);
        pager.setOnPageChangeListener(this);
        indicator.setText("1 / "+images.length);
        sharer.initWithActionBar(this, photoEntity.sharingUrl, photoEntity.title);
    }

    /**
     * Keeps item order, so page i shows items[i].img; an empty items array gives an empty result.
     */
    String[] urls(PhotoEntity.Image[] images){
        ArrayList<String> result = new ArrayList<>(images.length);
        for (PhotoEntity.Image image : images)
            result.add(image.img);
        return result.toArray(new String[0]);
    }

    @Override
    public void onPageSelected(int position) {
        int count = pager.getAdapter().getCount();
        // position is 0-based, so selecting the third of 5 pages (position 2) shows "3 / 5".
        indicator.setText(position + 1 +" / "+ count);
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override public void onPageScrollStateChanged(int state) {}
}
