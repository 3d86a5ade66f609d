/*
 * Toggle star that saves whether an item, given by a type string and an id, is a favourite in the
 * injected Favourites store. The view keeps itself as its own click listener; any listener set
 * from outside is stored and called after the state has been saved.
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
public class FavStar extends ToggleButton implements View.OnClickListener {

    @Bean
    Favourites favs;

    String type;
    Long id;

    View.OnClickListener clickListener;

    public FavStar(Context context) {
        super(context);
        super.setOnClickListener(this);
    }

    public FavStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this);
    }

    public FavStar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnClickListener(this);
    }

    /**
     * Overloads View.setId; setChecked here does not go through onClick, so nothing is saved.
     */
    public void setId(String type, long id) {
        this.id = id;
        this.type = type;
        setChecked(favs.is(type, id));
    }

    @Override
    public void onClick(View v) {
        // Before setId is called a tap only toggles the button, and the outside listener is not
        // called.
        if (id != null) {
            // ToggleButton toggles before its click listener runs, so this is the new state.
            boolean fav = isChecked();
            favs.set(type, id, fav);
            if (clickListener != null && clickListener != this) {
                clickListener.onClick(v);
            }
        }
    }

    /**
     * Saves the state shown, as the tap's own handling does; the newer project lists call it from
     * their listener.
     */
    public void click() {
        if (id != null) {
            favs.set(type, id, isChecked());
        }
    }

    /**
     * Keeps this view registered and stores l for forwarding; passing this view itself leaves the
     * stored listener unchanged.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(this);
        if (l != this) {
            this.clickListener = l;
        }
    }
}
