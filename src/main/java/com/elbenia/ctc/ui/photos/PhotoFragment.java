/*
 * Shows the images of one photo entry in a swipeable pager, with a text counter of the form
 * "current / total". newInstance packs the entry and project id into the fragment arguments, and
 * onCreate reads them back. If there are no arguments, the fragment falls back to the first mock
 * entry. onCreateView maps the entry's images to URL strings through urls, hands them to the
 * pager, and keeps the counter in step with page selection.
 */
package com.elbenia.ctc.ui.photos;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.PhotoEntity;
import com.elbenia.ctc.basic.BaseFragment;
import com.elbenia.ctc.utils.views.imagespager.ImagesPager;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class PhotoFragment extends BaseFragment {

    /**
     * Used only when the fragment is created without arguments, since onCreate overwrites it
     * otherwise.
     */
    PhotoEntity photoEntity = PhotoEntity.mock[0];

    Long projectId;

    private static final String ARG_PHOTO_OBJECT = "ARG_PHOTO_OBJECT";

    private static final String ARG_PROJECT_ID = "ARG_PROJECT_ID";

    TextView indicator;

    ImagesPager pager;

    public PhotoFragment() {
    }

    public static PhotoFragment newInstance(PhotoEntity news, Long projectId) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PHOTO_OBJECT, news);
        args.putLong(ARG_PROJECT_ID, projectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps photoEntity and projectId across configuration changes without
        // re-reading the arguments.
        setRetainInstance(true);
        if (getArguments() != null) {
            photoEntity = (PhotoEntity) getArguments().getSerializable(ARG_PHOTO_OBJECT);
            projectId = getArguments().getLong(ARG_PROJECT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_photo, container, false);

        indicator = (TextView) rootView.findViewById(R.id.indicator);
        pager = (ImagesPager) rootView.findViewById(R.id.pager);

        String[] images = urls(photoEntity.items);
        Log.d("IMAGES", StringUtils.join(images));
        pager.setImages(R.drawable.pager_mini_indicator_selector, false, true, images);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                int count = pager.getAdapter().getCount();
                // Page indices are 0-based and the counter is 1-based, so index 2 of 5 pages shows
                // "3 / 5".
                indicator.setText((i + 1) + " / " + count);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Sets the counter for the first page before any swipe has happened.
        indicator.setText("1" + " / " + images.length);

        return rootView;
    }

    /**
     * Builds one URL per image, in the same order, copying each img as is; an empty items array
     * yields an empty array.
     */
    private String[] urls(PhotoEntity.Image[] images) {
        ArrayList<String> result = new ArrayList<>(images.length);
        for (PhotoEntity.Image image : images) {
            result.add(image.img);
        }
        return result.toArray(new String[0]);
    }
}
