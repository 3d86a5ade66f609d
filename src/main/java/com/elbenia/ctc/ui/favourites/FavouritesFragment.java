/*
 * Top-level favourites screen: a plain list of the favouriteGroups strings, where tapping an entry
 * opens the matching list activity.
 */
package com.elbenia.ctc.ui.favourites;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.basic.SmartSherlockFragment;
import com.elbenia.ctc.utils.Sharer_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_favourites)
public class FavouritesFragment extends SmartSherlockFragment {

    @StringRes String favourite;
    @StringArrayRes String[] favouriteGroups;

    @ViewById ListView list;
    private ArrayAdapter<String> adapter;

    @AfterViews
    void init() {
        setTitleText(favourite);
        // Sharer is obtained here through its getInstance_ accessor with setBack(false), whereas
        // the list activities receive an injected Sharer.
        Sharer_.getInstance_(activity).setBack(false).initWithActionBar(this);
        adapter= new ArrayAdapter<String>(getActivity(), R.layout.list_item_favourite_group, R.id.group, favouriteGroups);
        list.setAdapter(adapter);
    }

    @ItemClick
    void list(int position) {
        // Positions follow the favouriteGroups order, and each target screen titles itself from
        // the same index; positions beyond 1 do nothing.
        switch (position) {
            case 0: //Проекты
                FavouritesProjectsListActivity_.intent(this).start();
                break;
            case 1: //Видео
                FavouriteVideosListActivity_.intent(this).start();
                break;
        }
    }
}
