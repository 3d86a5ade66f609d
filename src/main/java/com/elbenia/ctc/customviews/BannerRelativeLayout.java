/*
 * RelativeLayout whose height follows its width for a 320:90 banner plus a fixed 27dp strip, and
 * which hands the measured banner size to a pending CTCApp.adv callback.
 */
package com.elbenia.ctc.customviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.elbenia.ctc.basic.CTCApp;

public class BannerRelativeLayout extends RelativeLayout {


    public BannerRelativeLayout(Context context) {
        super(context);
    }

    public BannerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // Example: width 640 at density 2 gives a banner of 180 and a total height of 180 + 54 =
        // 234; the height measured by super is ignored.
        int newBannerHeight = (width * 90) / 320;
        int newHeight = newBannerHeight + (int)(27*getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, newHeight );

        Log.d("HELL", "onMesasure:" + width + " " + height+ " " + newHeight + " " + getResources().getDisplayMetrics().density);
        if( CTCApp.adv.r != null ) {
            CTCApp.adv.bannerWidth = width;
            CTCApp.adv.bannerHeight = newBannerHeight;
            (new Handler()).post(CTCApp.adv.r);
        }

        // Clearing r makes the callback one-shot: it is posted after the first measure only, not
        // on every later layout pass.
        CTCApp.adv.r = null;

    }


}
