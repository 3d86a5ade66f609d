/*
 * Binds the phone variant of the favourites fragment to its layout and builds new instances of it.
 * onCreate registers the fragment with its own notifier and reads the favourite string and the
 * group array before the base onCreate. onCreateView keeps the base class's view or inflates
 * fragment_favourites into contentView_, and findViewById searches that view. onViewCreated fires
 * the notifier, so onViewChanged binds the advertising root and the list, sends row clicks to
 * list(position) and calls init(). onDestroyView clears contentView_, so lookups return null until
 * a new view exists.
 */
package com.elbenia.ctc.ui.favourites;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.elbenia.ctc.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FavouritesPhoneFragment_
    extends FavouritesPhoneFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The current root view, which findViewById searches; it is null outside the span from
     * onCreateView to onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The base class's view if it makes one (the Smart bases inflate their action bar and return
     * none), else the fragment's layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_favourites, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view releases the old hierarchy; until onCreateView runs again, adRoot and
        // list cannot be found.
        contentView_ = null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The fragment is attached by the time onCreate runs, so getActivity() gives the host
        // activity.
        Resources resources_ = this.getActivity().getResources();
        favourite = resources_.getString(R.string.favourite);
        favouriteGroups = resources_.getStringArray(R.array.favourite_groups);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up each time the fragment's view is made again (a tab shown anew).
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FavouritesPhoneFragment_.FragmentBuilder_ builder() {
        return new FavouritesPhoneFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This is searched only in contentView_; if that view has no advertising_root_layout,
        // adRoot is left null.
        adRoot = ((RelativeLayout) hasViews.findViewById(R.id.advertising_root_layout));
        list = ((ListView) hasViews.findViewById(R.id.list));
        {
            AdapterView<?> view = ((AdapterView<?> ) hasViews.findViewById(R.id.list));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the position is passed, so list(int) must look up the row in its
                        // own data.
                        FavouritesPhoneFragment_.this.list(position);
                    }

                }
                );
            }
        }
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FavouritesPhoneFragment_.FragmentBuilder_, FavouritesPhoneFragment>
    {

        @Override
        public FavouritesPhoneFragment build() {
            // Creates the subclass so that binding and injection take place, and hands over the
            // builder's arguments before the fragment is used.
            FavouritesPhoneFragment_ fragment_ = new FavouritesPhoneFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
