/*
 * Shows a TV schedule in a horizontal list: each row has the program title and its start hour and
 * minute, and the program now on air is marked and recolored. A program counts as on air when its
 * start is at or before the current Moscow time from ApiRequestBuilder and the next entry, if any,
 * starts later, so the list is expected in ascending start order. Rows are shown but cannot be
 * selected.
 */
package com.elbenia.ctc.ui.mainpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.ApiRequestBuilder;
import com.elbenia.ctc.api.TvProgramEntity;
import com.elbenia.ctc.basic.HListViewAdapter;

import java.util.List;

public class ProgramAdapter extends HListViewAdapter<TvProgramEntity> {

    List<TvProgramEntity> mItems;

    public ProgramAdapter(Context context, List<TvProgramEntity> objects) {
        super(context, R.layout.mainscreen_program_listitem, objects);
        mItems = objects;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView title = (TextView)view.findViewById(R.id.textViewTitle);
        title.setText(mItems.get(position).Title);
        TextView hour = (TextView)view.findViewById(R.id.textViewHour);
        hour.setText(mItems.get(position).getHour());
        TextView minute = (TextView)view.findViewById(R.id.textViewMinute);
        minute.setText(mItems.get(position).getMinute());
        TextView onair = (TextView)view.findViewById(R.id.textView);
        // Example: entries start at 10:00 and 11:00 and it is 10:30; the first row is on air
        // because 10:00 ≤ 10:30 and 11:00 > 10:30, while the second fails the first test. The last
        // entry has no next one, so it stays on air from its start onward.
        if (mItems.get(position).getTime().getTimeInMillis() <= ApiRequestBuilder.getMoscowTime().getTimeInMillis()
                && (mItems.size() == position + 1 || mItems.get(position+1).getTime().getTimeInMillis() > ApiRequestBuilder.getMoscowTime().getTimeInMillis())) {
            onair.setVisibility(View.VISIBLE);
            title.setTextColor(getContext().getResources().getColor(R.color.mainscreen_program_textcolor_now));
            hour.setTextColor(getContext().getResources().getColor(R.color.mainscreen_program_textcolor_now));
            minute.setTextColor(getContext().getResources().getColor(R.color.mainscreen_program_textcolor_now));
            onair.setTextColor(getContext().getResources().getColor(R.color.mainscreen_program_textcolor_now));
        } else {
            onair.setVisibility(View.GONE);
            title.setTextColor(getContext().getResources().getColor(R.color.mainscreen_program_textcolor));
            hour.setTextColor(getContext().getResources().getColor(R.color.mainscreen_program_textcolor));
            minute.setTextColor(getContext().getResources().getColor(R.color.mainscreen_program_textcolor));
            onair.setTextColor(getContext().getResources().getColor(R.color.mainscreen_program_textcolor));

        }

        return view;
    }
}
