/*
 * Brander receives promo data from an ApiUtils success callback and fills two banner ImageViews
 * with it. On valid, enabled data it shows both views, picks banner URLs by screen width and loads
 * them through AQuery with memory and file caching. It requests each non-empty promo pixel URL and
 * sets both views to call goByLink on click. The data field keeps the last result, even null or
 * disabled, for later reads.
 */
package com.elbenia.ctc.basic;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.PromoProjectEntity;
import com.elbenia.ctc.netutils.DimensionUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds the AQuery and the two views given at construction; onSuccess is the only entry point and
 * may run more than once.
 */
public class Brander implements ApiUtils.SuccessListener<PromoProjectEntity> {
AQuery aq;
public PromoProjectEntity data;
ImageView promoBlockTop;
ImageView promoBlockBottom;

public Brander(AQuery aq, ImageView top, ImageView bottom){
	this.aq=aq;
	this.promoBlockTop=top;
	this.promoBlockBottom=bottom;
}

@Override
public void onSuccess(PromoProjectEntity data) {
	this.data = data;
	// With null, a false status or a false enable flag, nothing changes on screen, so views keep
	// their previous visibility.
	if (data != null && data.status && data.enable) {

		promoBlockTop.setVisibility(View.VISIBLE);
		promoBlockBottom.setVisibility(View.VISIBLE);
		
		int screenwidth = DimensionUtils.getScreenWidth(aq
				.getContext());
		// Width buckets: below 320 uses the 320 banners, 320 to 640 inclusive uses the 640 ones,
		// and wider uses the 1920 ones; for example, 480 gives topBanner640, and 1080 gives
		// topBanner1920.
		if (screenwidth < 320) {
			aq.id(promoBlockTop).image(data.topBanner320, true,true);
			aq.id(promoBlockBottom)
					.image(data.bottomBanner320, true, true);
		} else if (screenwidth <= 640) {
			aq.id(promoBlockTop).image(data.topBanner640, true, true);
			aq.id(promoBlockBottom)
					.image(data.bottomBanner640, true, true);
		} else {
			aq.id(promoBlockTop)
					.image(data.topBanner1920, true, true);
			aq.id(promoBlockBottom)
					.image(data.bottomBanner1920, true, true);
		}
		String bnnertxt;
		bnnertxt = data.bottomUrlPromPixel;
		// Bottom pixel first, then top; each is sent only if its URL is non-empty.
		if (StringUtils.isNotEmpty(bnnertxt)) {
			Log.v("PROM_PIXEL_BOTTOM", String.valueOf(bnnertxt));
			loadPromPixel(bnnertxt);
		}
		bnnertxt = data.topUrlPromPixel;
		if (StringUtils.isNotEmpty(bnnertxt)) {
			Log.v("PROM_PIXEL_TOP", String.valueOf(bnnertxt));
			loadPromPixel(bnnertxt);
		}
		
		// AQuery looks up the click handler by method name on this object, so renaming goByLink
		// breaks both banners' clicks.
		aq.id(promoBlockTop).clicked(this,
						"goByLink");
		aq.id(promoBlockBottom).clicked(this,
						"goByLink");
	}
}
/**Загрузка пикселя(счетчика рекламы)**/
private void loadPromPixel(final String bnnertxt) {
	// A whitespace-only URL passes the caller's isNotEmpty check and gets logged, but is not
	// requested here.
	if (StringUtils.isNotBlank(bnnertxt)) {
		// The response is only logged; failures are not handled beyond what AQuery does by
		// default.
		aq.ajax(bnnertxt, String.class, new AjaxCallback<String>() {
			@Override
			public void callback(String url, String object, AjaxStatus status) {
				Log.v("PROM_PIXEL", "loaded: " + object);
			}
		});
	}
}
}
