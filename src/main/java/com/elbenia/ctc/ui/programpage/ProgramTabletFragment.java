/*
 * Shows a TV schedule on tablets as a grid with sticky date headers and highlights the program
 * that is on air now. onCreateView either rebuilds the adapter from items kept across
 * configuration changes, since the fragment instance is retained, or fetches the schedule through
 * Api and builds ProgramDayGridAdapter when the success callback arrives. The adapter splits the
 * ordered list into sections wherever the date string changes, and serves them to the
 * sticky-header grid and to SectionIndexer. One on-air test, comparing start times with
 * ApiRequestBuilder.getMoscowTime(), sets both the initial scroll position and each cell's
 * highlight.
 */
package com.elbenia.ctc.ui.programpage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiRequestBuilder;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.TvProgramEntity;
import com.elbenia.ctc.basic.SmartFragment;
import com.elbenia.ctc.utils.Sharer_;
import com.devspark.robototextview.util.RobotoTypefaceManager;
import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Picasso;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ProgramTabletFragment extends SmartFragment implements
        ErrorListener {

    /**
     * Set to null in onDestroyView, so a network callback that arrives after the view is gone can
     * see there is nothing to fill.
     */
    GridView mGridView;
    Api api;
    /**
     * Survives configuration changes with the retained instance; when non-null, onCreateView
     * reuses mItems instead of requesting the schedule again.
     */
    ProgramDayGridAdapter mAdapter;
    List<TvProgramEntity> mItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so mAdapter and mItems, across rotation; only the view
        // hierarchy is rebuilt.
        setRetainInstance(true);
        // The fragment is passed as the ErrorListener, so failed requests come back through
        // onError.
        api = new Api(getActivity(), this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, so tracking fires each time the fragment becomes visible, not only on
        // creation.
        trackGA(getResources().getString(R.string.program_title), "Программа");
    }

    @Override
    public void onError(int errorId) {
        Log.d("volleyctc", "onError() called with: errorId = [" + errorId + "]" + getActivity());
        // A 404 shows no message, but every error still ends the loading state.
        if (errorId != 404) showError(errorId);
        finishLoading();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Sharer_.getInstance_(getActivity()).setBack(false).initWithActionBar(ProgramTabletFragment.this);
        setTitleText(getResources().getString(R.string.program_title));

        iPhoneActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater
                .inflate(R.layout.tab2_program_tablet, container, false);

        mGridView = (GridView) rootView
                .findViewById(R.id.gridView);

        // Portrait gives 2 columns and landscape 3; this is re-evaluated on every view rebuild
        // after rotation.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mGridView.setNumColumns(2);
        } else {
            mGridView.setNumColumns(3);
        }

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
        // The schedule is display-only: the grid takes no clicks or focus, and the adapter also
        // reports every cell as disabled.
        mGridView.setClickable(false);
        mGridView.setFocusable(false);
        mGridView.setFocusableInTouchMode(false);
        mGridView.setLongClickable(false);


        // Retained path: the data is already loaded, so only a fresh adapter bound to the new grid
        // is needed.
        if (mAdapter != null && mGridView != null) {
            mAdapter = new ProgramDayGridAdapter(getActivity(), mItems);
            mGridView.setAdapter(mAdapter);

            // scroll to the program that is on air now
            for (int i = 0; i < mItems.size(); i++) {

                // An item is on air if it started at or before now and it is either the last item
                // or the next one starts after now. Example: starts 10:00, 11:00, 12:00 with now
                // 11:30 give index 1. The loop does not stop, so the selection ends on the last
                // index that matches.
                if ((mItems.get(i).getTime().getTimeInMillis() <= ApiRequestBuilder.getMoscowTime()
                        .getTimeInMillis())
                        && ((mItems.size() == i + 1) || ((mItems.get(i + 1).getTime()
                        .getTimeInMillis()) > ApiRequestBuilder.getMoscowTime().getTimeInMillis()))) {
                    mGridView.setSelection(i);
                }

            }

        } else {
            // First load: the loading state started here is ended in onSuccess or onError.
            startLoading();
            api.getTvProgram(new ApiUtils.SuccessListener<TvProgramEntity[]>() {

                @Override
                public void onSuccess(TvProgramEntity[] data) {
                    finishLoading();
                    // The request may finish after onDestroyView has cleared the grid; then the
                    // data is dropped.
                    if (mGridView != null) {

                        ArrayList<TvProgramEntity> s = new ArrayList<TvProgramEntity>(
                                Arrays.asList(data));
                        // The raw array is copied into a mutable list and passed through
                        // filterProgramm with arguments -1 and 7.
                        mItems = TvProgramEntity.filterProgramm(s, -1, 7);
                        // An empty list cannot be used, since the adapter's section code reads
                        // element 0. The error is posted through a Handler so it runs after this
                        // callback returns, and the early return skips building the adapter;
                        // loading was already finished above.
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
                        mAdapter = new ProgramDayGridAdapter(getActivity(),
                                mItems);

                        // The empty view is looked up in the activity's hierarchy, not in
                        // rootView.
                        mGridView.setEmptyView(getActivity().findViewById(R.id.empty));
                        mGridView.setAdapter(mAdapter);

                        // Same on-air scan as the retained path, so the grid opens at the current
                        // program.
                        for (int i = 0; i < mItems.size(); i++) {

                            if ((mItems.get(i).getTime().getTimeInMillis() <= ApiRequestBuilder.getMoscowTime()
                                    .getTimeInMillis())
                                    && ((mItems.size() == i + 1) || ((mItems.get(i + 1).getTime()
                                    .getTimeInMillis()) > ApiRequestBuilder.getMoscowTime().getTimeInMillis()))) {
                                mGridView.setSelection(i);
                            }

                        }

                    }
                    finishLoading();
                }
            });

        }
        RelativeLayout adRoot = (RelativeLayout) rootView.findViewById(R.id.advertising_root_layout);
        showBanner(adRoot);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference keeps the retained instance from holding a destroyed view and
        // acts as the flag checked in onSuccess.
        mGridView = null;
    }

    /**
     * Sticky-header grid adapter over a list ordered by time; a header is shared by all items
     * whose date string matches.
     */
    private class ProgramDayGridAdapter
            extends StickyGridHeadersSimpleArrayAdapter<TvProgramEntity>
            implements StickyListHeadersAdapter, SectionIndexer {
        private List<TvProgramEntity> mItems;
        private int[] mSectionIndices;
        private String[] mSectionDates;
        private Context mContext;

        public ProgramDayGridAdapter(Context context,
                                     List<TvProgramEntity> objects) {
            super(context, objects, R.layout.program_listitem_header,
                    R.layout.program_listitem_content);
            this.mItems = objects;
            // Order matters: getSectionIndices reads mItems, and getSectionDates reads
            // mSectionIndices, so each must already be set.
            this.mSectionIndices = getSectionIndices();
            this.mSectionDates = getSectionDates();
            this.mContext = context;
        }

        /**
         * Records the start index of each run of equal dates. Example: dates A, A, B, B, B, C give
         * [0, 2, 5]. Requires a non-empty list because element 0 is read unconditionally.
         */
        private int[] getSectionIndices() {
            ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
            String lastDate = mItems.get(0).getDate();
            sectionIndices.add(0);
            for (int i = 1; i < mItems.size(); i++) {
                if (!mItems.get(i).getDate().equals(lastDate)) {
                    lastDate = mItems.get(i).getDate();
                    sectionIndices.add(i);
                }
            }
            int[] sections = new int[sectionIndices.size()];
            for (int i = 0; i < sectionIndices.size(); i++) {
                sections[i] = sectionIndices.get(i);
            }
            return sections;
        }

        /**
         * Takes the date at each section start; with [0, 2, 5] above it returns [A, B, C].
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
            // Together with isEnabled returning false, grid cells cannot be selected or pressed.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder viewHolderItem;
            // Inflates and looks up child views only for a new cell; recycled cells reuse the
            // holder stored in their tag.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.program_listitem_content, null);

                viewHolderItem = new ViewHolder();

                viewHolderItem.image = (ImageView) v.findViewById(R.id.image);
                viewHolderItem.title = (TextView) v
                        .findViewById(R.id.textViewTitle);
                viewHolderItem.type = (TextView) v
                        .findViewById(R.id.textViewType);
                viewHolderItem.hour = (TextView) v
                        .findViewById(R.id.textViewHour);
                viewHolderItem.minute = (TextView) v
                        .findViewById(R.id.textViewMinute);

                viewHolderItem.bg = (ImageView) v.findViewById(R.id.imageView2);
                viewHolderItem.programmNow = (TextView) v
                        .findViewById(R.id.textViewNow);

                v.setTag(viewHolderItem);

            }
            viewHolderItem = (ViewHolder) v.getTag();

            viewHolderItem.hour.setText(mItems.get(position).getHour());
            viewHolderItem.minute.setText(mItems.get(position).getMinute());

            // Loads the item's image URL with Picasso, or a fixed drawable when it is empty, so a
            // recycled cell never keeps the previous item's picture.
            if (!TextUtils.isEmpty(mItems.get(position).Img)) {

                Picasso.with(getActivity())
                        .load(mItems.get(position).Img)
                        .into(viewHolderItem.image);
            } else {
                Picasso.with(getActivity())
                        .load(R.drawable.bg)
                        .into(viewHolderItem.image);

            }

            viewHolderItem.title.setText(mItems.get(position).Title);
            viewHolderItem.type.setText(mItems.get(position).Genre);

            // Same on-air test as the initial scroll. Both branches set the background, badge and
            // title color, because a recycled cell may carry the highlight from another position.
            if ((mItems.get(position).getTime().getTimeInMillis() <= ApiRequestBuilder.getMoscowTime()
                    .getTimeInMillis())
                    && ((mItems.size() == position + 1) || ((mItems
                    .get(position + 1).getTime().getTimeInMillis()) > ApiRequestBuilder.getMoscowTime()
                    .getTimeInMillis()))) {
                viewHolderItem.bg
                        .setImageResource(R.drawable.program_listitem_rectangle_current);
                viewHolderItem.programmNow.setVisibility(View.VISIBLE);

                viewHolderItem.title.setTextColor(mContext.getResources()
                        .getColor(R.color.program_listitem_title_color_current));
            } else {
                viewHolderItem.bg.setImageDrawable(null);
                viewHolderItem.programmNow.setVisibility(View.GONE);
                viewHolderItem.title.setTextColor(mContext.getResources()
                        .getColor(R.color.program_listitem_title_color_normal));
            }

            return v;
        }

        @Override
        public View getHeaderView(int position, View convertView,
                                  ViewGroup parent) {
            View v = convertView;
            ViewHolderHeader holder;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.program_listitem_header, null);

                holder = new ViewHolderHeader();
                holder.titleHeader = (RobotoTextView) v
                        .findViewById(R.id.textViewDate);
                holder.today = (TextView) v.findViewById(R.id.textViewToday);
                holder.bg = (ImageView) v.findViewById(R.id.imageView);
                v.setTag(holder);
            }
            holder = (ViewHolderHeader) v.getTag();

            holder.titleHeader.setText(mItems.get(position).getDate());
            v.setClickable(false);
            v.setOnClickListener(null);

            // The header counts as today when the item's time falls in the half-open range from
            // getDayFromToday(0) to getDayFromToday(1); today and other days use different
            // typeface ids and backgrounds.
            if ((mItems.get(position).getTime().getTimeInMillis() >= ApiRequestBuilder
                    .getDayFromToday(0).getTimeInMillis())
                    && (mItems.get(position).getTime().getTimeInMillis() < ApiRequestBuilder
                    .getDayFromToday(1).getTimeInMillis())) {
                holder.today.setVisibility(View.VISIBLE);
                Typeface myTypiFace = RobotoTypefaceManager.obtainTypeface(
                        mContext, 4);
                holder.titleHeader.setTypeface(myTypiFace);
                holder.bg
                        .setImageResource(R.drawable.program_listitem_title_bg_current);
            } else {
                holder.today.setVisibility(View.GONE);
                Typeface myTypiFace = RobotoTypefaceManager.obtainTypeface(
                        mContext, 2);
                holder.titleHeader.setTypeface(myTypiFace);
                holder.bg
                        .setImageResource(R.drawable.program_listitem_title_bg_normal);
            }

            return v;
        }

        @Override
        public long getHeaderId(int position) {
            // Returns the index of the first section whose date equals this item's date, so all
            // items of one date share a header id; 0 is the fallback when nothing matches.
            for (int i = 0; i < mSectionDates.length; i++) {
                if (mSectionDates[i].equals(mItems.get(position).getDate())) {
                    return


                            i;
                }
            }
            return 0;
        }

        @Override
        public Object[] getSections() {
            return mSectionDates;
        }

        @Override
        public int getPositionForSection(int section) {
            // Clamps an out-of-range section into 0..length-1; with indices [0, 2, 5], section 7
            // maps to 2 and returns position 5.
            if (section >= mSectionIndices.length) {
                section = mSectionIndices.length - 1;
            } else if (section < 0) {
                section = 0;
            }
            return mSectionIndices[section];
        }

        @Override
        public int getSectionForPosition(int position) {
            // Finds the first section start beyond the position and returns the section before it.
            // With [0, 2, 5], position 3 stops at index 2 and returns 1; position 5 or later falls
            // through to the last section.
            for (int i = 0; i < mSectionIndices.length; i++) {
                if (position < mSectionIndices[i]) {
                    return i - 1;
                }
            }
            return mSectionIndices.length - 1;
        }

        /**
         * Cached child views of a date header, stored in the header view's tag.
         */
        private class ViewHolderHeader {
            public RobotoTextView titleHeader;
            public TextView today;
            public ImageView bg;
        }

        /**
         * Cached child views of a program cell, stored in the cell view's tag.
         */
        private class ViewHolder {
            public ImageView image;
            public TextView title;
            public TextView type;
            public TextView hour;
            public TextView minute;
            public ImageView bg;
            public TextView programmNow;
        }
    }
}
