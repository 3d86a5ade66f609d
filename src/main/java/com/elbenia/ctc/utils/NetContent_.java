package com.elbenia.ctc.utils;

import android.content.Context;

/**
 * AndroidAnnotations' subclass of NetContent: a new bean per call, with its root context, set
 * up after injection.
 */
public final class NetContent_
    extends NetContent
{

    private Context context_;

    private NetContent_(Context context) {
        context_ = context;
        init_();
    }

    public static NetContent_ getInstance_(Context context) {
        return new NetContent_(context);
    }

    private void init_() {
        // The context is set before init(), so init can use it.
        context = context_;
        init();
    }

    /**
     * Swaps the context and runs init() again with it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
