/*
 * Shows one news entity passed in through the fragment arguments: its date, trimmed title, cleaned
 * description and image. newInstance packs the entity and a project id into a Bundle; onCreate
 * reads the entity back and runs before onCreateView, which fills the views from it. The instance
 * is retained across configuration changes, so the entity read in onCreate survives while the
 * views are rebuilt.
 */
package com.elbenia.ctc.ui.news;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.NewsEntity;
import com.elbenia.ctc.basic.BaseFragment;

import org.apache.commons.lang3.StringUtils;

public class NewsFragment extends BaseFragment {
    private static final String ARG_NEWS_OBJECT = "ARG_NEWS_OBJECT";
    private static final String ARG_PROJECT_ID = "ARG_PROJECT_ID";

    private AQuery aq;
    /**
     * Default shown when the fragment is created without arguments.
     */
    private NewsEntity news = NewsEntity.mock;

    private TextView title;
    private ImageView image;
    private TextView date;
    private TextView description;

    /**
     * project_id must be non-null, because putLong unboxes it.
     */
    public static NewsFragment newInstance(NewsEntity news, Long project_id) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_NEWS_OBJECT, news);
        args.putLong(ARG_PROJECT_ID, project_id);
        fragment.setArguments(args);
        return fragment;
    }

    public NewsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        if (getArguments() != null) {
            news = (NewsEntity) getArguments().getSerializable(ARG_NEWS_OBJECT);
        }
        aq = new AQuery(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_news, container, false);

        title = (TextView) rootView.findViewById(R.id.title);
        image = (ImageView) rootView.findViewById(R.id.image);
        date = (TextView) rootView.findViewById(R.id.date);
        description = (TextView) rootView.findViewById(R.id.description);
        Log.d("HERO", news.toString());

        // Checked first because dateFromDateTime calls indexOf on its argument and would throw on
        // null.
        if (news.date != null) {
            String dateSrt = dateFromDateTime(news.date);
            date.setText(dateSrt);
        } else {
            date.setText("");
        }

        // A null title shows as empty text, and surrounding whitespace is trimmed.
        title.setText(news.title!=null?news.title.trim():"");
        String desc = news.description!=null?news.description.trim():"";
        // Replaces the entity name without its trailing semicolon, so "&ndash;" becomes "-;".
        desc=desc.replace("&ndash", "-");
        description.setText(desc);

        // Memory and file caching are on; StringUtils.isEmpty hides the view only for a null or
        // empty img, so a whitespace-only img leaves it visible.
        aq.id(image).image(news.img, true, true, 0, 0, null, -1).visibility(
                StringUtils.isEmpty(news.img) ? View.GONE : View.VISIBLE);

        return rootView;
    }

    /**
     * Keeps the part before the first space, e.g. "2015-03-01 12:00" gives "2015-03-01". A date
     * with no space is returned whole.
     */
    private String dateFromDateTime(String date) {
        // keeps the part before the first space
        int space = date.indexOf(' ');
        if (space >= 0) {
            date = date.substring(0, space);
        }
        return date;
    }
}
