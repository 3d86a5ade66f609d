/*
 * Shows a TV programme schedule as a list grouped under sticky date headers, highlighting and
 * scrolling to the programme currently on air. onCreate builds the Api with this fragment as its
 * error listener, and onCreateView inflates the layout and keeps the ad container.
 * onActivityCreated then either reattaches an adapter kept from earlier or requests the programme,
 * filters it, and builds a ProgramDayAdapter. The adapter precomputes where each date starts so it
 * can serve header ids and section lookups. Request failures arrive in onError, which ends the
 * loading state.
 */
package com.elbenia.ctc.ui.programpage;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ProgramPhoneFragment extends SmartFragment implements ErrorListener {
    Api api;
    StickyListHeadersListView listView;
    ProgramDayAdapter mAdapter;
    /**
     * Shared with the adapter, which is built on this same list; non-null together with mAdapter
     * once a load has succeeded.
     */
    List<TvProgramEntity> mItems;
    /**
     * Captured in onCreateView, which runs before onActivityCreated passes it to showBanner.
     */
    private RelativeLayout adRoot;

    @Override
    public void onStart() {
        super.onStart();
        trackGA(getResources().getString(R.string.program_title), "Программа");
    }

    @Override
    public void onError(int errorId) {
        Log.d("volleyctc", "onError() called with: " + "errorId = [" + errorId + "]"+getActivity());
        // 404 means there is simply no programme, so no error is shown
        if (errorId!=404){
            showError(errorId);
        }
        // Runs for every error code, including the ignored 404, so the loading indicator never
        // stays up.
        finishLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than per load so that both the first request and later reloads
        // report errors to this fragment.
        api = new Api(getActivity(), this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Sharer_.getInstance_(getActivity()).setBack(false).initWithActionBar(this);

        listView = (StickyListHeadersListView) getActivity().findViewById(R.id.listView);
        // The adapter and items survive only on the fragment instance, so when the fragment's view
        // is rebuilt the loaded schedule is reused instead of fetched again.
        if (mAdapter!=null&&listView!=null) {
            // Clearing first forces the list to rebuild its rows and headers from the reused
            // adapter.
            listView.setAdapter(null);
            listView.setAdapter(mAdapter);

            // scroll to the programme currently on air
            for (int i = 0; i < mItems.size(); i++) {
                // An item is on air when it has started by Moscow time and is either the last item
                // or the next one has not started yet. For starts of 10:00 and 11:30 with the time
                // now 11:00, only index 0 matches. The loop does not stop at a match, so the last
                // matching index is the one left selected, 100 pixels from the top.
                if (mItems.get(i).getTime().getTimeInMillis() <= ApiRequestBuilder.getMoscowTime().getTimeInMillis() &&
                        (mItems.size() == i + 1 || mItems.get(i + 1).getTime().getTimeInMillis()> ApiRequestBuilder.getMoscowTime().getTimeInMillis())) {
                    listView.setSelectionFromTop(i, 100);
                }
            }
        }else{
            startLoading();
            api.getTvProgram(new ApiUtils.SuccessListener<TvProgramEntity[]>() {
                @Override
                public void onSuccess(TvProgramEntity[] data) {
                    // Looked up again because the activity's views may have changed while the
                    // request was running.
                    listView = (StickyListHeadersListView) getActivity().findViewById(R.id.listView);

                    finishLoading();
                    if (listView!=null){

                        ArrayList<TvProgramEntity> list=new ArrayList<TvProgramEntity>(Arrays.asList(data)) ;
                        // The full response is copied into a mutable list before filtering, and
                        // only the filtered result is kept and shown.
                        mItems = TvProgramEntity.filterProgramm(list,-1,7);

                        // The adapter cannot be built from an empty list because getSectionIndices
                        // reads item 0. An empty result is therefore reported as error 500.
                        if (mItems.size()==0){
                            // Posting defers onError until this callback has returned, on the
                            // thread that runs it. The early return skips the second
                            // finishLoading, which is harmless because the one above has already
                            // run.
                            final Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onError(500);
                                }
                            });
                            Log.d("BUG","RETURN!!!");
                            return;
                        }

                        mAdapter = new ProgramDayAdapter(getActivity(), mItems);

                        listView.setOnClickListener(null);


                        // The list shows this view on its own whenever the adapter has no rows.
                        listView.setEmptyView(getActivity().findViewById(R.id.empty));

                        listView.setAreHeadersSticky(true);
                        listView.setAdapter(mAdapter);



                        // Same on-air rule as the reattach path, applied once the new adapter is
                        // in place.
                        for (int i = 0; i < mItems.size(); i++) {
                            if (mItems.get(i).getTime().getTimeInMillis() <= ApiRequestBuilder.getMoscowTime().getTimeInMillis() &&
                                    (mItems.size() == i + 1 || mItems.get(i + 1).getTime().getTimeInMillis()> ApiRequestBuilder.getMoscowTime().getTimeInMillis())) {
                                listView.setSelectionFromTop(i, 100);
                            }
                        }
                    }

                    finishLoading();

                }
            });
        }
        // Runs on both paths, right away, without waiting for an asynchronous load.
        setTitleText(getResources().getString(R.string.program_title));

        iPhoneActionBar();
        showBanner(adRoot);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.tab2_program_phone, container, false);

        adRoot = (RelativeLayout) view.findViewById(R.id.advertising_root_layout);
        return view;
    }

    /**
     * Adapter that serves rows, sticky date headers and fast-scroll sections from one list. It
     * assumes items of the same date sit next to each other, because a section starts wherever the
     * date differs from the previous item.
     */
    class ProgramDayAdapter extends ArrayAdapter<TvProgramEntity> implements StickyListHeadersAdapter, SectionIndexer {
        /**
         * Same list object the fragment passes in; it shadows the fragment's field of the same
         * name.
         */
        List<TvProgramEntity> mItems;

        public ProgramDayAdapter(Context context, List<TvProgramEntity> objects) {
            super(context, 0, objects);
            mItems=objects;
            // Order matters: getSectionDates reads mSectionIndices, so the indices must be
            // computed first.
            mSectionIndices=getSectionIndices();
            mSectionDates=getSectionDates();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row reports itself as disabled, so rows cannot be clicked or selected.
            return false;
        }


        /**
         * Reuses convertView and its ViewHolder tag, inflating a row only when none is recycled.
         * Every field is set on each call so a recycled row keeps nothing from its previous item.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder viewHolder;

            if (v == null) {
                LayoutInflater li = (LayoutInflater)getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                v = li.inflate(R.layout.program_listitem_content, null);

                viewHolder=new ViewHolder();
                viewHolder.image= (ImageView) v.findViewById(R.id.image);
                viewHolder.title= (TextView) v.findViewById(R.id.textViewTitle);
                viewHolder.type= (TextView) v.findViewById(R.id.textViewType);
                viewHolder.season= (TextView) v.findViewById(R.id.textViewSeason);
                viewHolder.hour= (TextView) v.findViewById(R.id.textViewHour);
                viewHolder.minute= (TextView) v.findViewById(R.id.textViewMinute);
                viewHolder.bg= (ImageView) v.findViewById(R.id.imageView2);
                v.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) v.getTag();
            }
            viewHolder.hour.setText(mItems.get(position).getHour());
            viewHolder.minute.setText(mItems.get(position).getMinute());
            if (!TextUtils.isEmpty(mItems.get(position).Img)){
                Picasso.with(getContext()).load(mItems.get(position).Img).into(viewHolder.image);
            }else{
                // With no image URL a fixed drawable is loaded, which also replaces the picture a
                // recycled row was showing.
                Picasso.with(getContext()).load(R.drawable.bg).into(viewHolder.image);
            }
            viewHolder.title.setText(mItems.get(position).Title);
            viewHolder.type.setText(mItems.get(position).Genre);
            viewHolder.season.setVisibility(View.GONE);

            // Same on-air test as the fragment uses; a position-plus-one lookup is made only when
            // a next item exists, so the last row is handled too.
            if (mItems.get(position).getTime().getTimeInMillis() <= ApiRequestBuilder.getMoscowTime().getTimeInMillis() &&
                    (mItems.size() == position + 1 || mItems.get(position + 1).getTime().getTimeInMillis()> ApiRequestBuilder.getMoscowTime().getTimeInMillis())){
                viewHolder.bg.setImageResource(R.drawable.program_listitem_rectangle_current);
                viewHolder.hour.setTextColor(getContext().getResources().getColor(R.color.program_listitem_time_color_current));
                viewHolder.minute.setTextColor(getContext().getResources().getColor(R.color.program_listitem_time_color_current));
                viewHolder.title.setTextColor(getContext().getResources().getColor(R.color.program_listitem_title_color_current));
            }else{
                // Clearing the background drops the highlight a recycled row may still carry from
                // an on-air item.
                viewHolder.bg.setImageDrawable(null);
                viewHolder.hour.setTextColor(getContext().getResources().getColor(R.color.program_listitem_time_color_normal));
                viewHolder.minute.setTextColor(getContext().getResources().getColor(R.color.program_listitem_time_color_normal));
                viewHolder.title.setTextColor(getContext().getResources().getColor(R.color.program_listitem_title_color_normal));
            }
            return v;
        }


        /**
         * Builds the date header for the section containing position, reusing the header holder
         * the same way rows do.
         */
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            ViewHolderHeader holder;
            View v = convertView;
            if (v == null) {
                LayoutInflater li = (LayoutInflater)getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                v = li.inflate(R.layout.program_listitem_header, null);
                holder = new ViewHolderHeader();

                holder.titleHeader= (RobotoTextView) v.findViewById(R.id.textViewDate);
                holder.today= (TextView) v.findViewById(R.id.textViewToday);
                holder.bg= (ImageView) v.findViewById(R.id.imageView);
                v.setTag(holder);

            } else {
                holder = (ViewHolderHeader) v.getTag();
            }

            holder.titleHeader.setText(mItems.get(position).getDate());
            v.setClickable(false);
            v.setOnClickListener(null);
            // An item counts as today when its time falls between getDayFromToday(0), inclusive,
            // and getDayFromToday(1), exclusive. Only today's header shows the "today" label and
            // the highlighted background.
            if (mItems.get(position).getTime().getTimeInMillis()>=ApiRequestBuilder.getDayFromToday(0).getTimeInMillis()&&
                    mItems.get(position).getTime().getTimeInMillis()<ApiRequestBuilder.getDayFromToday(1).getTimeInMillis()) {
                holder.today.setVisibility(View.VISIBLE);

                Typeface robotoTypeface = RobotoTypefaceManager.obtainTypeface(getContext(), 4);
                holder.titleHeader.setTypeface(robotoTypeface);
                holder.bg.setImageResource(R.drawable.program_listitem_title_bg_current);
            }
            else {
                holder.today.setVisibility(View.GONE);

                Typeface robotoTypeface = RobotoTypefaceManager.obtainTypeface(getContext(), 2);
                holder.titleHeader.setTypeface(robotoTypeface);
                holder.bg.setImageResource(R.drawable.program_listitem_title_bg_normal);
            }

            return v;
        }

        @Override
        public long getHeaderId(int position) {
            for (int i=0;i<mSectionDates.length;i++){
                if (mSectionDates[i].equals(mItems.get(position).getDate())){
                    return i;
                }
            }
            return 0;
        }



        /**
         * Start position of each run of equal dates; for dates A,A,A,B,B,C the array is [0,3,5].
         */
        private int[] mSectionIndices;
        /**
         * The date of each section, parallel to mSectionIndices, and also the labels given out by
         * getSections.
         */
        private String[] mSectionDates;




        private String[] getSectionDates() {
            String[] sections = new String[mSectionIndices.length];
            for (int i = 0; i < mSectionIndices.length; i++) {
                sections[i] = mItems.get(mSectionIndices[i]).getDate();
            }
            return sections;
        }

        /**
         * Scans once, adding a new index each time the date changes from the previous item. Item 0
         * always starts section 0, so at least one item is required.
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


        @Override
        public Object[] getSections() {
            return mSectionDates;
        }

        @Override
        public int getPositionForSection(int i) {
            if (i>=mSectionIndices.length){
                i=mSectionIndices.length-1;
            }else if (i< 0) {
                i=0;
            }
            return mSectionIndices[i];

        }

        @Override
        public int getSectionForPosition(int i) {
            for (int j=0;j<mSectionIndices.length;j++){
                if(i< mSectionIndices[j]){
                    return j-1;
                }
            }
            return mSectionIndices.length-1;
        }

    }

    /**
     * Caches the row's child views in the row's tag so getView skips findViewById on recycled
     * rows.
     */
    static class ViewHolder {
        public TextView title;
        public TextView type;
        public ImageView image;
        public TextView season;
        public TextView hour;
        public TextView minute;
        public ImageView bg;
    }

    /**
     * Same caching for header views, filled by getHeaderView.
     */
    static class ViewHolderHeader {
        public RobotoTextView titleHeader;
        public TextView today;
        public ImageView bg;
    }

}
