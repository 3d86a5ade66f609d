package com.elbenia.ctc.netutils;

import android.view.ViewGroup;

/**
 * Implementers of this interface are used to create views that are supposed 
 * to be filled in by <code>ViewMapper</code> .
 */
public interface ViewMapperItemView {
    /**
     * This method sets the data that needs to be filled in the supplied
     * <code>Object</code>. This method may be called several times with 
     * difference retrieved data values.
     * @param oldView the view that needs to be reused for data mapping
     * @param data the <code>JsonObject</code> that needs to be used for data mapping
     * @return a view that will be used to display data retrieved from internet
     */
    public ViewGroup setContentView(Object oldView, Object data);
}
