package com.elbenia.ctc.netutils;

import android.widget.AbsListView;
import android.widget.ListAdapter;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

import java.util.List;

/**
 * Pages a list from its data source: the first portion when it is set up, and the next one
 * each time the list is scrolled to the end it grows at (the bottom for FROM_TOP_TO_BOTTOM, the
 * top for FROM_BOTTOM_TO_TOP). A portion starts after the last item shown at that end (0 for the
 * first), is fetched in the background and put into the adapter on the main thread; an empty
 * portion means the list is complete.
 */
@EBean
public class CursorScrollListener implements AbsListView.OnScrollListener {

    /** An item of a paged list: the id that the next portion starts after. */
    public interface CursorScrollable {
        long getId();
    }

    public interface DataSource {
        List<? extends CursorScrollable> getNextDataPortion(long startId, String direction);
    }

    public enum ListType {
        FROM_TOP_TO_BOTTOM, FROM_BOTTOM_TO_TOP
    }

    @Bean
    public ViewMapperAdapter adapter;

    ListType listType;
    DataSource dataSource;
    private boolean loading;
    private boolean complete;
    private List<? extends CursorScrollable> portion;

    public void init(ListType listType, DataSource dataSource, AbsListView list) {
        this.listType = listType;
        this.dataSource = dataSource;
        complete = false;
        // Set before the first fetch, so onScroll cannot start a second fetch meanwhile.
        loading = true;
        list.setAdapter(adapter);
        list.setOnScrollListener(this);
        // Start id 0 asks for the first portion.
        getNextDataPortion(0, direction(), adapter);
    }

    private String direction() {
        return listType == ListType.FROM_BOTTOM_TO_TOP ? Direction.UP : Direction.DOWN;
    }

    @Background
    public void getNextDataPortion(long startId, String direction, ListAdapter listAdapter) {
        List<? extends CursorScrollable> next = dataSource.getNextDataPortion(startId, direction);
        // A null or empty portion ends the paging for good, because onScroll returns early once
        // complete is set.
        if (Utils.isEmpty(next)) {
            complete = true;
            loading = false;
            return;
        }
        // Kept in a field for the main-thread step; loading stays set until that step, so no new
        // fetch can replace the portion before it is added.
        portion = next;
        notifyDataSetChanged(listAdapter, direction, next.size());
    }

    /** Puts the fetched portion into the adapter, at the end the list grows at. */
    @UiThread
    public void notifyDataSetChanged(ListAdapter listAdapter, String direction, int numOfNewElements) {
        // The second argument is true only for portions that grow the list upwards.
        adapter.addObjects(portion, Direction.UP.equals(direction));
        adapter.notifyDataSetChanged();
        // Cleared only after the portion is in the adapter, so the next onScroll already sees the
        // longer list.
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount is 0 until the first portion arrives.
        if (loading || complete || dataSource == null || totalItemCount == 0) {
            return;
        }
        // An upward list loads more only when its very first row is visible.
        boolean atTop = listType == ListType.FROM_BOTTOM_TO_TOP && firstVisibleItem == 0;
        // With 20 items, 12 as the first visible item and 8 visible, 12 + 8 >= 20, so the next
        // portion loads.
        boolean atBottom = listType != ListType.FROM_BOTTOM_TO_TOP && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (atTop || atBottom) {
            loading = true;
            // The edge item's id is where the next portion starts: item 0 upwards, the last item
            // downwards.
            CursorScrollable edge = (CursorScrollable) adapter.getItem(atTop ? 0 : totalItemCount - 1);
            getNextDataPortion(edge.getId(), direction(), adapter);
        }
    }
}
