/*
 * Subclass of ImagesPagerAdapter that fills its context and NetContent fields from a given
 * Context. getInstance_ makes a new instance on each call, and rebind points both fields at
 * another Context.
 */
package com.elbenia.ctc.utils.views.imagespager;

import android.content.Context;

import com.elbenia.ctc.utils.NetContent_;

public final class ImagesPagerAdapter_
    extends ImagesPagerAdapter
{

    private Context context_;

    private ImagesPagerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ImagesPagerAdapter_ getInstance_(Context context) {
        return new ImagesPagerAdapter_(context);
    }

    private void init_() {
        context = context_;
        net = NetContent_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
