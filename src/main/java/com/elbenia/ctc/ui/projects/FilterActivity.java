/*
 * Shows a fixed list of project categories, marks the one whose id matches the filter id passed in
 * the launching intent, and returns the chosen id to the caller as an activity result. onCreate
 * reads the current id and sets a cancelled result before building the list, so leaving by the
 * back arrow reports RESULT_CANCELED. A row tap replaces that with RESULT_OK and finishes. The id
 * -1 stands for no filter, and tapping the row that is already selected sends -1 back.
 */
package com.elbenia.ctc.ui.projects;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.basic.SmartSherlockActivity;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends SmartSherlockActivity {

    /**
     * Request code callers pass to startActivityForResult; ProjectsFragment checks for it in
     * onActivityResult.
     */
    public static final int FILTER_ACTIVITY_ID = 1;
    public static final String EXTRA_FILTER_ID = "filter_id";

    class ViewHolder {
        public TextView title;
        public ImageView checkMark;
    }

    /**
     * Category id currently applied, -1 when unfiltered; it is set once in onCreate and compared
     * with each row's id to place the check mark.
     */
    private int filter_id = -1;

    public enum FilterParam {
        /**
         * Each constant pairs the label shown in its row with the category id sent back. The -1 on
         * ALL_PROJECTS means no filter, and 1 to 3 are the ids ProjectsFragment maps to its title
         * suffixes.
         */
        ALL_PROJECTS("Все", -1), SHOW("Шоу", 1), SERIALS("Сериалы", 2), PROGRAMMS("Программы", 3);

        FilterParam(String name, int id){
            this.name = name;
            this.id = id;
        }
        String name;
        int id;
    }

    class FilterAdapter extends ArrayAdapter<FilterParam> {

        List<FilterParam> mItems;

        public FilterAdapter(Context context, List<FilterParam> objects) {
            super(context, 0, objects);
            mItems = objects;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi;
                vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.filter_listitem, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.title = (TextView)v.findViewById(R.id.textView);
                viewHolder.checkMark = (ImageView)v.findViewById(R.id.imageView);
                v.setTag(viewHolder);
            }

            ViewHolder holder = (ViewHolder) v.getTag();
            holder.title.setText(mItems.get(position).name);

            // Visibility is set in both branches because a recycled row keeps whatever state its
            // previous item left.
            if (mItems.get(position).id != filter_id)
                holder.checkMark.setVisibility(View.GONE);
            else
                holder.checkMark.setVisibility(View.VISIBLE);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                    // Tapping the already selected filter resets it
                    if (filter_id != mItems.get(position).id)
                        intent.putExtra(EXTRA_FILTER_ID,mItems.get(position).id);
                    else
                        intent.putExtra(EXTRA_FILTER_ID,-1);

                    // Example: with filter_id 2, tapping SHOW returns 1 and tapping SERIALS
                    // returns -1, which the caller treats as no filter.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            return v;
        }
    }

    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Attached to the second action bar button, which shows the pressed filter icon; taps on it do
     * nothing.
     */
    View.OnClickListener emptyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackGA("Фильтры", "Фильтры");
        setContentView(R.layout.filter_projects_activity);

        setButtonActionBarListener(R.drawable.actionbar_arrow_selector, backListener,
                R.drawable.actionbar_filter_pressed, emptyListener);

        // Set before anything else so that any exit other than a row tap, such as the back arrow,
        // delivers RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        Intent intent = getIntent();
        // The launching intent must carry extras. If the key is missing, getInt returns 0, which
        // matches no row, so no check mark is shown.
        filter_id = intent.getExtras().getInt(EXTRA_FILTER_ID);

        List<FilterParam> params = new ArrayList<FilterParam>();
        params.add(FilterParam.ALL_PROJECTS);
        params.add(FilterParam.SHOW);
        params.add(FilterParam.SERIALS);
        params.add(FilterParam.PROGRAMMS);

        ListView listView = (ListView)findViewById(R.id.listViewFilter);
        FilterAdapter mAdapter = new FilterAdapter(this, params);
        listView.setAdapter(mAdapter);

        setTitleText(getResources().getString(R.string.project_filter));
        iPhoneActionBar();
    }

}
