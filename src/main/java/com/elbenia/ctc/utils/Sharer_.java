/*
 * Concrete Sharer created through getInstance_, which loads both default share strings from
 * resources and sets the root context. text and url stay unset until an initWithActionBar call.
 */
package com.elbenia.ctc.utils;

import android.content.Context;
import android.content.res.Resources;

import com.elbenia.ctc.R;

public final class Sharer_
        extends Sharer
{
    private Context context_;

    private Sharer_(Context context) {
        context_ = context;
        init_();
    }

    public static Sharer_ getInstance_(Context context) {
        return new Sharer_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        shareDefaultUrl = resources_.getString(R.string.share_default_url);
        shareDefaultText = resources_.getString(R.string.share_default_text);
        context = context_;
    }

    /**
     * Replaces the context and reloads both resource strings, so the defaults follow the new
     * context's resources.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
