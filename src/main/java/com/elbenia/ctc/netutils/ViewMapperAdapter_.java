package com.elbenia.ctc.netutils;

import android.content.Context;

/**
 * AndroidAnnotations' subclass of ViewMapperAdapter: one new adapter per call, with its root
 * context.
 */
public final class ViewMapperAdapter_
    extends ViewMapperAdapter
{

    private Context context_;

    private ViewMapperAdapter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * No caching: every call makes a new adapter.
     */
    public static ViewMapperAdapter_ getInstance_(Context context) {
        return new ViewMapperAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Views built after this use the given context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
