/*
 * Renders news entities as list rows, each with a trimmed title and an optional preview image, and
 * highlights at most one row chosen through setSelectedPosition. getView reuses recycled rows
 * through a tag-held ViewHolder and resets the image visibility and the background on every bind,
 * since a recycled row keeps whatever the previous item set.
 */
package com.elbenia.ctc.ui.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.NewsEntity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NewsAdapter extends ArrayAdapter<NewsEntity> {

    /**
     * Row index drawn with the pressed background; the -1 set by the two-argument constructor
     * matches no row.
     */
    private int selectedPosition;

    /**
     * Leaves selectedPosition at its default 0, so the first row is drawn as selected until
     * setSelectedPosition changes it.
     */
    public NewsAdapter(Context context, int resource, List<NewsEntity> objects) {
        super(context, resource, objects);
    }

    public NewsAdapter(Context context, List<NewsEntity> objects) {
        super(context, R.layout.list_item_news, objects);
        selectedPosition = -1;
    }

    public NewsEntity getNews(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        View resultView;
        if (convertView != null) {
            resultView = convertView;
            h = (ViewHolder) resultView.getTag();
        } else {
            // With a null root the layout's own root layout parameters are not applied; the holder
            // is stored as the tag so later reuses skip the findViewById calls.
            resultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news, null);
            h = new ViewHolder();
            h.title = (TextView) resultView.findViewById(R.id.title);
            h.avatar = (ImageView) resultView.findViewById(R.id.avatar);
            resultView.setTag(h);
        }

        NewsEntity news =getNews(position);
        h.title.setText(news.title!=null?news.title.trim():"");
        if (StringUtils.isBlank(news.previewImage)) {
            h.avatar.setVisibility(View.GONE);
        } else {
            // Set back to visible because a recycled row may have been hidden for an earlier item
            // that had no preview image.
            h.avatar.setVisibility(View.VISIBLE);

            ImageOptions io = new ImageOptions();
            io.ratio = 0.75728155339805825242718446601942f;
            io.animation = -2;
            io.memCache = true;
            io.fileCache = true;
            io.targetWidth = (int) getContext().getResources().getDimension(R.dimen.std_list_picture_width);

            new AQuery(resultView).id(h.avatar).image(news.previewImage, io);
        }

        // Both branches set a background so a reused row never keeps the highlight of the row it
        // last showed.
        if(selectedPosition==position){
            resultView.setBackgroundResource(R.drawable.bg_shadows_pressed);
        } else{
            resultView.setBackgroundResource(R.drawable.selector_shadow_transparent_and_pressable);
        }

        return resultView;
    }

    class ViewHolder {
        TextView title;
        ImageView avatar;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
