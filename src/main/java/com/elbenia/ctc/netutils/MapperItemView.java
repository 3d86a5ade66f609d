/*
 * A FrameLayout list item whose children the injected ViewMapper fills from a JSON object each
 * time the list binds it.
 */
package com.elbenia.ctc.netutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.json.JSONObject;

/**
 * A list item view that ViewMapper fills from the item's JSON.
 */
@EViewGroup
public class MapperItemView extends FrameLayout implements ViewMapperItemView {

    /**
     * Injected by AndroidAnnotations in the generated subclass, so it is set only on instances
     * built through that subclass.
     */
    @Bean
    ViewMapper mapper;

    public MapperItemView(Context context) {
        super(context);
    }

    public MapperItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapperItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ViewGroup setContentView(Object oldView, Object data) {
        // oldView must be a JSONObject, or the cast throws ClassCastException; this same view is
        // returned for reuse.
        mapper.map(this, (JSONObject) oldView);
        return this;
    }
}
