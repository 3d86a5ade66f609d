/*
 * Lists a project's photo sets. On start it requests the project's branding for the two promo
 * image views, titles the screen with the project name and the lowercased photos string, attaches
 * the adapter and asks the Api for the photo entities. Success either stores the array and
 * refreshes the adapter or swaps the list for the stub, and Api failures reach onError through the
 * ErrorListener given to the Api. Each row shows a set's title and a rounded thumbnail of its
 * first image, and tapping a row opens PhotoActivity for that set.
 */
package com.elbenia.ctc.ui.photos;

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
import com.elbenia.ctc.api.PhotoEntity;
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
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.activity_photos_list)
public class PhotosListActivity extends SmartSherlockActivity implements ErrorListener {

    @Extra long projectId = 34743L; //todo hardcoded
    @Extra String projectName = "Кухня"; //todo hardcoded
    @ViewById ListView items;
    @ViewById View stub;
    @Bean Sharer sharer;
    @StringRes(R.string.photos) String photosRes;
    @ViewById ImageView promoBlockTop, promoBlockBottom;

    PhotoEntity[] photoEntities;
    Api api;
    private String actionBarTitle;
    Dimens dimens = new Dimens(this);

    @AfterViews
    public void init() {
        api = new Api(this, this);
        api.getBrand(projectId, new Brander(new AQuery(this), promoBlockTop, promoBlockBottom));
        // For a project named Kitchen and a photos string of Photos, this gives "Kitchen: photos".
        actionBarTitle = projectName +": "+ photosRes.toLowerCase();
        setTitleText(actionBarTitle);
        iPhoneActionBar();
        sharer.initWithActionBar(this);
        items.setAdapter(adapter);
        loadPhotos();
        // The Runnable is installed only while isAdvPhotosList is false; when run, it passes the
        // result of advByRelativeLayout on the preloader_root layout to setAdvPhotosList.
        if (!CTCApp.isAdvPhotosList()) {
            CTCApp.adv.r = new Runnable() {
                        @Override
                        public void run() {
                            CTCApp.setAdvPhotosList(CTCApp.adv.advByRelativeLayout((RelativeLayout) findViewById(R.id.preloader_root)));
                        }
                    };
        }
    }

    private void loadPhotos() {
        startLoading();
        api.photos(projectId, new ApiUtils.SuccessListener<PhotoEntity[]>() {
            @Override
            public void onSuccess(PhotoEntity[] data) {
                // Both branches end the loading state; on a null or empty reply photoEntities
                // keeps its previous value and the list is hidden behind the stub.
                if (data == null || data.length == 0){
                    items.setVisibility(View.GONE);
                    stub.setVisibility(View.VISIBLE);
                    finishLoading();
                } else {
                    photoEntities = data;
                    adapter.notifyDataSetChanged();
                    Log.d("data", StringUtils.join(data, ", "));
                    finishLoading();
                }
            }
        });
    }

    BaseAdapter adapter = new BaseAdapter(){

        @Override
        public int getCount() {
            // photoEntities is null until the first successful load, so the list reports zero rows
            // instead of reading the array.
            return photoEntities != null ? photoEntities.length : 0;
        }

        @Override
        public Object getItem(int i) {
            return photoEntities[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public PhotoEntity getImage(int i){
            return (PhotoEntity) getItem(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The row's child views are looked up once when inflated and kept in the tag, so
            // recycled rows skip findViewById.
            View resultView; class ViewHolder {
                TextView title;
                ImageView image;
            } ViewHolder holder;
            if (view != null){
                resultView = view;
                holder = (ViewHolder) resultView.getTag();
            } else {
                resultView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_photo, null);
                holder = new ViewHolder();
                holder.title = (TextView) resultView.findViewById(R.id.title);
                holder.image = (ImageView) resultView.findViewById(R.id.image);
                resultView.setTag(holder);
            }
            PhotoEntity image = getImage(i);

            AQuery aq = new AQuery(resultView);
            aq.id(holder.title).text(image.title != null ? image.title.trim() : "");

            // The thumbnail comes from items[0].img. When items is null or empty, or its first
            // entry or that entry's URL is null, the image view is made invisible and keeps its
            // space in the row.
            if (!ArrayUtils.isNotEmpty(image.items) || image.items[0] == null || image.items[0].img == null)
                aq.id(holder.image).invisible();
            else {
                ImageOptions io = new ImageOptions();
                // Corners are rounded by 16dp converted to pixels, and the image is loaded at the
                // list picture width with both memory and file caching.
                io.round    = dimens.dipInPx(16);
                io.ratio    = 0.75728154f;
                io.animation = -2;
                io.memCache = true;
                io.fileCache = true;
                io.targetWidth = (int) getResources().getDimension(R.dimen.std_list_picture_width);
                aq.id(holder.image).image(image.items[0].img, io).visible();
            }
            return resultView;
        }
    };

    @ItemClick
    void items(PhotoEntity image){
        PhotoActivity_.intent(this).photoEntity(image).projectId(projectId).start();
    }

    @Override
    public void onError(int id) {
        showError(id);
        finishLoading();
    }
}
