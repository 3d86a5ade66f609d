/*
 * Shows the TV schedule tab as a list grouped under sticky per-date headers, with the programme
 * airing now highlighted and scrolled into view. When the activity is created, the fragment either
 * reattaches the adapter kept from an earlier load or fetches the schedule through the Api. A
 * fetched schedule is filtered with TvProgramEntity.filterProgramm and wrapped in a
 * ProgramDayAdapter. mItems and mAdapter stay on the fragment, so a recreated view reuses them
 * without a new request. ProgramDayAdapter precomputes where each date section starts and answers
 * both sticky-header queries and SectionIndexer lookups from those arrays.
 */
package com.elbenia.ctc.ui.programpage;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiRequestBuilder;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.TvProgramEntity;
import com.elbenia.ctc.basic.CTCApp;
import com.elbenia.ctc.basic.CTCVolley;
import com.elbenia.ctc.basic.SmartSherlockFragment;
import com.elbenia.ctc.utils.Sharer_;
import com.devspark.robototextview.util.RobotoTypefaceManager;
import com.devspark.robototextview.widget.RobotoTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ProgramFragment extends SmartSherlockFragment implements ErrorListener {

    StickyListHeadersListView listView;
    /**
     * Set only after a successful, non-empty load; whether it is null decides if onActivityCreated
     * reuses data or fetches again.
     */
    ProgramDayAdapter mAdapter;
    List<TvProgramEntity> mItems;
    Api api = new Api(getActivity(), this);

    @Override
    public void onStart(){
        super.onStart();
        trackGA(getResources().getString(R.string.program_title), "Программа");
    }
    @Override
    public void onError(int id){
        // A 404 ends loading without showing an error; every other id goes to showError.
        if (id != 404)
            showError(id);
        finishLoading();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets up sharing in the action bar with the back option turned off.
        Sharer_.getInstance_(activity).setBack(false).initWithActionBar(this);
        listView = (StickyListHeadersListView) activity.findViewById(R.id.listView);
        // Setting null first makes the list drop its old binding before it takes mAdapter again.
        if (mAdapter != null && listView != null) {
            listView.setAdapter(null);
            listView.setAdapter(mAdapter);

            // An item counts as current when it has started by Moscow time and the next item has
            // not, or when it is the last item. With starts at 10:00, 11:00 and 12:00 and a time
            // of 11:30, index 1 matches and is placed 100 pixels from the top.
            for (int i = 0; i < mItems.size(); i++) {//Moscow time
                if (mItems.get(i).getTime().getTimeInMillis() <= ApiRequestBuilder.getMoscowTime().getTimeInMillis()
                        && (mItems.size() == i + 1 || mItems.get(i + 1).getTime().getTimeInMillis() > ApiRequestBuilder.getMoscowTime().getTimeInMillis())) {
                    listView.setSelectionFromTop(i, 100);
                }
            }
        } else {
            startLoading();
            api.getTvProgram(new ApiUtils.SuccessListener<TvProgramEntity[]>() {

                @Override
                public void onSuccess(TvProgramEntity[] data) {

                    // The view is looked up again because the reply arrives later; if the layout
                    // is gone by then, the list is left alone.
                    listView = (StickyListHeadersListView) activity.findViewById(R.id.listView);

                    finishLoading();
                    if (listView != null) {
                        ArrayList<TvProgramEntity> list = new ArrayList<>(Arrays.asList(data));
                        // The adapter groups consecutive items by date, so the order of the
                        // filtered list determines the sections.
                        mItems = TvProgramEntity.filterProgramm(list, -1, 7);

                        // An empty result is reported as error 500 on a later pass of the message
                        // loop, and no adapter is built, since ProgramDayAdapter reads the first
                        // item when computing sections.
                        if (mItems.size() == 0) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    onError(500);
                                }
                            });
                            Log.d("BUG", "RETURN!!!");
                            return;
                        }
                        mAdapter = new ProgramDayAdapter(activity, mItems);
                        listView.setOnClickListener(null);
                        listView.setEmptyView(activity.findViewById(R.id.empty));
                        // Keeps the current day's header pinned at the top while scrolling through
                        // its items.
                        listView.setAreHeadersSticky(true);
                        listView.setAdapter(mAdapter);

                        // The same current-item search as the reattach path, run on the freshly
                        // built list.
                        for (int i = 0; i < mItems.size(); i++) {//Moscow time
                            if (mItems.get(i).getTime().getTimeInMillis() <= ApiRequestBuilder.getMoscowTime().getTimeInMillis()
                                    && (mItems.size() == i + 1 || mItems.get(i + 1).getTime().getTimeInMillis() > ApiRequestBuilder.getMoscowTime().getTimeInMillis())) {
                                listView.setSelectionFromTop(i, 100);
                            }
                        }
                    }
                    finishLoading();
                }
            });
        }

        setTitleText(getResources().getString(R.string.program_title));
        iPhoneActionBar();

        // The Runnable is installed only while isAdvTab2 is false; when run, it passes the result
        // of advByRelativeLayout on the activity's preloader_root layout to setAdvTab2.
        if (!CTCApp.isAdvTab2()) {
            CTCApp.adv.r = new Runnable() {
                @Override
                public void run() {
                    CTCApp.setAdvTab2(CTCApp.adv.advByRelativeLayout((RelativeLayout) activity.findViewById(R.id.preloader_root)));
                }
            };
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container; the list inside it is found later through
        // the activity by R.id.listView.
        View view = inflater.inflate(R.layout.tab2_program, container, false);
        return view;
    }

    /**
     * Sections are runs of consecutive items with the same getDate string, so dates A, A, B, A
     * form three sections: A, B, A.
     */
    class ProgramDayAdapter extends ArrayAdapter<TvProgramEntity> implements StickyListHeadersAdapter, SectionIndexer {

        List<TvProgramEntity> mItems;
        private int[] mSectionIndices;
        private String[] mSectionDates;

        /**
         * The section arrays are computed once here from the list passed in, and objects must hold
         * at least one item.
         */
        public ProgramDayAdapter(Context context, List<TvProgramEntity> objects) {
            super(context, 0, objects);
            mItems = objects;
            mSectionIndices = getSectionIndices();
            mSectionDates = getSectionDates();
        }

        /**
         * Records the first index of each run of equal dates: dates A, A, B, B, B, C give [0, 2,
         * 5].
         */
        private int[] getSectionIndices() {
            ArrayList<Integer> sectionIndices = new ArrayList<>();
            String date = mItems.get(0).getDate();
            sectionIndices.add(0);

            for (int i = 1; i < mItems.size(); i++) {
                if (!mItems.get(i).getDate().equals(date)) {
                    date = mItems.get(i).getDate();
                    sectionIndices.add(i);
                }
            }
            int[] sections = new int[sectionIndices.size()];
            for (int i = 0; i < sectionIndices.size(); i++) {
                sections[i] = (int) sectionIndices.get(i);
            }
            return sections;
        }

        /**
         * Takes the date at each section start, so [0, 2, 5] over the list above gives [A, B, C].
         */
        private String[] getSectionDates() {
            String[] dates = new String[mSectionIndices.length];
            for (int i = 0; i < mSectionIndices.length; i++) {
                dates[i] = mItems.get(mSectionIndices[i]).getDate();
            }
            return dates;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Every row reports itself disabled, so rows cannot be clicked or selected.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // New rows are inflated once and their child views cached in a ViewHolder tag, which
            // recycled rows reuse.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.program_listitem_content, null);

                // configure view holder
                final ViewHolder viewHolder = new ViewHolder();
                viewHolder.image = (NetworkImageView) v.findViewById(R.id.image);
                viewHolder.title = (TextView) v.findViewById(R.id.textViewTitle);
                viewHolder.type = (TextView) v.findViewById(R.id.textViewType);
                viewHolder.season = (TextView) v.findViewById(R.id.textViewSeason);
                viewHolder.hour = (TextView) v.findViewById(R.id.textViewHour);
                viewHolder.minute = (TextView) v.findViewById(R.id.textViewMinute);
                viewHolder.bg = (ImageView) v.findViewById(R.id.imageView2);
                v.setTag(viewHolder);
            }
            // fill data
            final ViewHolder holder = (ViewHolder) v.getTag();
            holder.hour.setText(mItems.get(position).getHour());
            holder.minute.setText(mItems.get(position).getMinute());
            holder.image.setImageUrl(mItems.get(position).Img, CTCVolley.getInstance(getContext()).getImageLoader());
            holder.title.setText(mItems.get(position).Title);
            holder.type.setText(mItems.get(position).Genre);
            // The season line is hidden for every row in this list.
            holder.season.setVisibility(View.GONE);

            // Uses the same current test as the fragment: the airing item gets the highlight
            // background and current colours. Every other row is reset to normal colours, which
            // recycled views need.
            if (mItems.get(position).getTime().getTimeInMillis() <= ApiRequestBuilder.getMoscowTime().getTimeInMillis()
                    && (mItems.size() == position + 1 || mItems.get(position + 1).getTime().getTimeInMillis() > ApiRequestBuilder.getMoscowTime().getTimeInMillis())) {
                holder.bg.setImageResource(R.drawable.program_listitem_rectangle_current);
                holder.hour.setTextColor(getContext().getResources().getColor(R.color.program_listitem_time_color_current));
                holder.minute.setTextColor(getContext().getResources().getColor(R.color.program_listitem_time_color_current));
                holder.title.setTextColor(getContext().getResources().getColor(R.color.program_listitem_title_color_current));
            } else {
                holder.bg.setImageDrawable(null);
                holder.hour.setTextColor(getContext().getResources().getColor(R.color.program_listitem_time_color_normal));
                holder.minute.setTextColor(getContext().getResources().getColor(R.color.program_listitem_time_color_normal));
                holder.title.setTextColor(getContext().getResources().getColor(R.color.program_listitem_title_color_normal));
            }
            return v;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {

            // check if the view already exists if so no need to inflate and findViewById again!
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.program_listitem_header, null);

                // configure view holder
                final ViewHolderHeader viewHolderHeader = new ViewHolderHeader();
                viewHolderHeader.titleHeader = (RobotoTextView) v
                        .findViewById(R.id.textViewDate);
                viewHolderHeader.today = (TextView) v.findViewById(R.id.textViewToday);
                viewHolderHeader.bg = (ImageView) v.findViewById(R.id.imageView);
                v.setTag(viewHolderHeader);
            }

            // fill data
            final ViewHolderHeader holder = (ViewHolderHeader) v.getTag();
            // position is an item position, and the header shows that item's date.
            holder.titleHeader.setText(mItems.get(position).getDate());

            v.setClickable(false);
            v.setOnClickListener(null);

            // A header is treated as today when its item's time is at or after getDayFromToday(0)
            // and before getDayFromToday(1). That shows the today label and switches the typeface
            // and background.
            if (mItems.get(position).getTime().getTimeInMillis() >= ApiRequestBuilder.getDayFromToday(0).getTimeInMillis() &&
                    mItems.get(position).getTime().getTimeInMillis() < ApiRequestBuilder.getDayFromToday(1).getTimeInMillis()) {
                holder.today.setVisibility(View.VISIBLE);
                Typeface robotoTypeface = RobotoTypefaceManager.obtainTypeface(getContext(), 4);
                holder.titleHeader.setTypeface(robotoTypeface);
                holder.bg.setImageResource(R.drawable.program_listitem_title_bg_current);
            } else {
                holder.today.setVisibility(View.GONE);
                Typeface robotoTypeface = RobotoTypefaceManager.obtainTypeface(getContext(), 2);
                holder.titleHeader.setTypeface(robotoTypeface);
                holder.bg.setImageResource(R.drawable.program_listitem_title_bg_normal);
            }
            return v;
        }

        @Override
        public long getHeaderId(int position) {
            // The id is the first section whose date matches the item's date, or 0 if none does,
            // so items with equal dates share a header id.
            for (int i = 0; i < mSectionDates.length; i++) {
                if (mSectionDates[i].equals(mItems.get(position).getDate()))
                    return i;
            }
            return 0;
        }

        @Override
        public Object[] getSections() {
            return mSectionDates;
        }

        @Override
        public int getPositionForSection(int section) {
            // Clamp the section to the valid range
            if (section >= mSectionIndices.length) {
                section = mSectionIndices.length - 1;
            } else if (section < 0) {
                section = 0;
            }
            return mSectionIndices[section];
        }

        @Override
        public int getSectionForPosition(int position) {
            // Returns the section before the first start greater than position. With starts [0, 5,
            // 12], position 7 gives 1, and 15 falls through to the last section, 2.
            for (int j = 0; j < mSectionIndices.length; j++) {
                if (position < mSectionIndices[j]) {
                    return j - 1;
                }
            }
            return mSectionIndices.length - 1;
        }
    }

    /**
     * Cached child views of a programme row, stored as the row's tag.
     */
    static class ViewHolder {
        public ImageView bg;
        public NetworkImageView image;
        public TextView title;
        public TextView type;
        public TextView season;
        public TextView hour;
        public TextView minute;
    }

    /**
     * Cached child views of a date header, stored as the header's tag.
     */
    static class ViewHolderHeader {
        public RobotoTextView titleHeader;
        public TextView today;
        public ImageView bg;
    }

}
