/*
 * Callback through which favourites adapters report a tapped row and its position.
 */
package com.elbenia.ctc.ui.favourites;

import android.view.View;

public interface FavoriteOnItemClickListener {
    void onItemClick(View view, int position);
}
