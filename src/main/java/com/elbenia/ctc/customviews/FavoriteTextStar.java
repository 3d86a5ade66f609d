/*
 * A toggle button that shows and changes whether an item, keyed by type and id, is a favourite.
 * setId loads the stored state into the checked flag. Each click writes the new checked state back
 * to Favourites, then forwards the click to any listener set from outside. The class keeps itself
 * as the real click listener so that outside listeners cannot replace the saving step.
 */
package com.elbenia.ctc.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ToggleButton;

import com.elbenia.ctc.basic.Favourites;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EView;

@EView
public class FavoriteTextStar extends ToggleButton implements View.OnClickListener {

    /**
     * Filled in by FavoriteTextStar_.init_(); a plain FavoriteTextStar leaves it null, so setId
     * needs the subclass.
     */
    @Bean
    Favourites favs;

    Long id;
    String type;

    public FavoriteTextStar(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public FavoriteTextStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public FavoriteTextStar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    public void setId(String type, long id) {
        this.id = id;
        this.type = type;
        this.setChecked(favs.is(type, id));
    }

    @Override
    public void onClick(View v) {
        // Clicks before setId neither save nor forward. ToggleButton flips the checked state
        // before the listener runs, so b is the new state.
        if (id != null) {
            boolean b = this.isChecked();
            favs.set(type, id, b);
            // Leaving out this stops onClick from calling itself in a loop.
            if (clickListener != null && clickListener != this) {
                clickListener.onClick(v);
            }
        }
    }

    // Additional OnClickListener
    View.OnClickListener clickListener;

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Re-registers this each time, so the constructors' calls keep clickListener unchanged
        // while an outside listener is stored for forwarding.
        super.setOnClickListener(this);
        if (l != this)
            clickListener = l;
    }
}
