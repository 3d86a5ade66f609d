/*
 * Renders a list of photo entries as rows with a title and a rounded thumbnail taken from the
 * entry's first image, and highlights one selected row. Each inflated row keeps its ViewHolder as
 * the view tag, so recycled rows skip the findViewById lookups. Thumbnails load through AQuery
 * with memory and file caching. The selected row is an adapter position that callers set with
 * setSelectedPosition; they must then call notifyDataSetChanged so the highlight is redrawn.
 */
package com.elbenia.ctc.ui.photos;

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
import com.elbenia.ctc.api.PhotoEntity;
import com.elbenia.ctc.utils.Dimens;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class PhotosAdapter extends ArrayAdapter<PhotoEntity> {

    class ViewHolder {
        public TextView title;
        public ImageView image;
    }

    private Dimens dimens;

    // position from adapter
    private int selectedPosition;

    /**
     * Unlike the two-argument constructor, this one leaves selectedPosition at the int default 0,
     * so the first row starts highlighted.
     */
    public PhotosAdapter(Context context, int resource, List<PhotoEntity> objects) {
        super(context, resource, objects);
        dimens = new Dimens(context);
    }

    public PhotosAdapter(Context context, List<PhotoEntity> objects) {
        super(context, R.layout.list_item_photo, objects);
        // on start no value
        selectedPosition = -1;
        dimens = new Dimens(context);
    }

    public PhotoEntity getImage(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View resultView;
        ViewHolder holder;
        if (convertView != null) {
            resultView = convertView;
            // A recycled row already carries the holder that was stored as its tag when it was
            // first inflated.
            holder = (ViewHolder) resultView.getTag();
        } else {
            resultView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_photo, null);
            holder = new ViewHolder();
            holder.title = (TextView) resultView.findViewById(R.id.title);
            holder.image = (ImageView) resultView.findViewById(R.id.image);

            resultView.setTag(holder);
        }

        PhotoEntity image = getImage(position);

        final AQuery aq = new AQuery(resultView);
        // A null title shows as empty text, and surrounding whitespace is trimmed.
        aq.id(holder.title).text(image.title != null ? image.title.trim() : "");

        // A thumbnail is requested only when there is a first image with a non-null URL. Otherwise
        // the image is made invisible, so a recycled row does not keep showing the previous
        // entry's picture while its space stays reserved.
        if (ArrayUtils.isNotEmpty(image.items) && image.items[0] != null && image.items[0].img != null) {
            ImageOptions op = new ImageOptions();
            // The corner radius is 16 dp, converted to pixels for the current screen density.
            op.round = dimens.dipInPx(16);
            op.ratio = 0.75728154F;
            op.animation = -2;
            op.memCache = true;
            op.fileCache = true;
            // Requests the image at the list picture width from the dimension resources.
            op.targetWidth = (int) getContext().getResources().getDimension(R.dimen.std_list_picture_width);
            aq.id(holder.image).image(image.items[0].img, op).visible();
        } else {
            aq.id(holder.image).invisible();
        }
        // Both branches set the background, so a recycled row never carries over a highlight from
        // another position.
        if (selectedPosition == position) {
            resultView.setBackgroundResource(R.drawable.bg_shadows_pressed);
        } else {
            resultView.setBackgroundResource(R.drawable.selector_shadow_transparent_and_pressable);
        }

        return resultView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
