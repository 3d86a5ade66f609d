/*
 * Phone screen that lists the favourite groups from a string-array resource, shows a banner ad,
 * and opens a separate list activity for the chosen group. AndroidAnnotations injects the string
 * resources and views by field name, then calls init once the views exist.
 */
package com.elbenia.ctc.ui.favourites;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elbenia.ctc.R;
import com.elbenia.ctc.basic.SmartFragment;
import com.elbenia.ctc.utils.Sharer_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_favourites)
public class FavouritesPhoneFragment extends SmartFragment
{
    @StringRes
    String favourite;

    @ViewById(R.id.advertising_root_layout)
    RelativeLayout adRoot;

    @ViewById
    ListView list;

    @StringArrayRes String[] favouriteGroups;

    private ArrayAdapter<String> adapter;

    @AfterViews
    void init()
    {
        setTitleText(favourite);
        Sharer_.getInstance_(getActivity())
                .setBack(false)
                .initWithActionBar(this);

        // Each group name goes into the R.id.group TextView of the row layout.
        adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.list_item_favourite_group, R.id.group,
                favouriteGroups);
        list.setAdapter(adapter);

        showBanner(adRoot);
    }

    /**
     * The position indexes favouriteGroups in the order the ArrayAdapter shows them. Entry 0 opens
     * the favourite projects list, entry 1 opens the favourite videos list, and any later entry
     * does nothing.
     */
    @ItemClick
    void list(int position)
    {
        switch (position) {
            case 0:
                getActivity().startActivity(new Intent(getActivity(), FavouritesProjectsListActivity_.class));
                break;
            case 1:
                getActivity().startActivity(new Intent(getActivity(), FavouriteVideosListActivity_.class));
                break;
            default:
                break;
        }
    }
}
