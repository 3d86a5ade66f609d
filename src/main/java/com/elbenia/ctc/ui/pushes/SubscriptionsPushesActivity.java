/*
 * Lists the projects with the device's push subscriptions or reminders, putting subscribed
 * projects first under section headers. When the views are ready it asks Api for the projects, and
 * onSuccess then runs in the background. There it fetches the subscription or alarm record for the
 * GCM registration id and marks each project. It then formats the list and hands it to the
 * scroller's adapter on the UI thread. The shared items list is both what the scroller pages from
 * and what formatList rewrites on every adapter change. REST failures and an empty project array
 * end in onError on the UI thread.
 */
package com.elbenia.ctc.ui.pushes;

import android.database.DataSetObserver;
import android.util.Log;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ProjectsEntity;
import com.elbenia.ctc.basic.SmartSherlockActivity;
import com.elbenia.ctc.gcm.RestClient;
import com.elbenia.ctc.gcm.SubscriptionsEntity;
import com.elbenia.ctc.netutils.CursorScrollListener;
import com.elbenia.ctc.utils.NetContent;
import com.elbenia.ctc.utils.Sharer;
import com.elbenia.ctc.utils.gcm.GCMUtils;
import com.hb.views.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.api.rest.RestErrorHandler;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.jraf.android.backport.switchwidget.Switch;
import org.springframework.core.NestedRuntimeException;

@EActivity(R.layout.activity_subscriptions_pushes)
public class SubscriptionsPushesActivity extends SmartSherlockActivity implements CursorScrollListener.DataSource, ApiUtils.SuccessListener<ProjectsEntity[]>, RestErrorHandler {

    /**
     * Values of the type extra: they pick the title in init and the REST call in onSuccess.
     */
    public static final int TYPE_SUBSCRIPTIONS = 1;
    public static final int TYPE_REMINDERS = 2;

    /** The two lists as the tablet screen's tabs name them; getId is the type extra. */
    public enum TabsType {
        TYPE_SUBSCRIPTIONS(SubscriptionsPushesActivity.TYPE_SUBSCRIPTIONS), TYPE_REMINDERS(SubscriptionsPushesActivity.TYPE_REMINDERS);

        private final int id;

        TabsType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Built in init rather than injected, once the activity is ready.
     */
    Api api;
    /**
     * A value other than 1 or 2 gets the reminders title, but no REST call is made, so entity
     * stays null and no list is shown.
     */
    @Extra
    int type;

    @Bean
    Sharer sharer;
    @Bean
    CursorScrollListener scroller;

    @StringRes
    String mySubscriptions;
    @StringRes
    String myReminders;
    @ViewById
    PinnedSectionListView list;

    Switch switcher;

    @Bean
    NetContent net;

    @RestService
    RestClient client;

    /**
     * Starts empty and is replaced in onSuccess. formatList then reorders it in place and adds
     * header rows to it.
     */
    ArrayList<CursorScrollListener.CursorScrollable> items = new ArrayList<CursorScrollListener.CursorScrollable>();

    @Bean
    GCMUtils gcm;

    @AfterViews
    void init() {
        // Must be set before any client call, so REST exceptions reach onRestClientExceptionThrown
        // instead of propagating out of the background method.
        client.setRestErrorHandler(this);

        api = new Api(this, this);

        setTitleText(type == TYPE_SUBSCRIPTIONS ? mySubscriptions : myReminders);
        iPhoneActionBar();

        sharer.initWithActionBar(this);

        // The result arrives in onSuccess, which this activity implements.
        api.projects(SubscriptionsPushesActivity.this);
    }

    /**
     * REUSE runs the method at once when already on the UI thread and posts it otherwise;
     * onSuccess calls it from a background thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initScroller() {
        scroller.adapter.setViewTypeCount(2); // projects and section headers
        scroller.adapter.itemViewPackage = getClass().getPackage().getName();

        scroller.init(CursorScrollListener.ListType.FROM_BOTTOM_TO_TOP,
                      SubscriptionsPushesActivity.this,
                      list);

        // Every adapter change re-runs formatList. It strips the old headers before sorting, so
        // repeated runs do not stack headers.
        scroller.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                Log.d("ADAPTER", "changed");
                formatList(items);
            }
        });

        scroller.adapter.listData = new ListData(scroller.adapter, type);
    }

    /**
     * Pages over the whole list at once. With 5 items, startId 0 returns all 5 and startId 5 or
     * more returns an empty list.
     */
    @Override
    public List<? extends CursorScrollListener.CursorScrollable> getNextDataPortion(long startId, String direction) {
        if (startId >= items.size()) {
            return new ArrayList<CursorScrollListener.CursorScrollable>();
        } else {
            return items;
        }
    }

    @Override
    @Background
    public void onSuccess(ProjectsEntity[] data) {
        // A null response becomes an empty list, so items is never null.
        final ArrayList<CursorScrollListener.CursorScrollable> dataArray = data == null ? new ArrayList<CursorScrollListener.CursorScrollable>() : new ArrayList<CursorScrollListener.CursorScrollable>(Arrays.asList(data));
        items = dataArray;
        // Null or empty data reports error code 1, the same code as a REST failure while online.
        if (ArrayUtils.isEmpty(data)) {
            onError(1);
        } else {
            SubscriptionsEntity entity = null;
            String regId = gcm.regId();
            if (type == TYPE_SUBSCRIPTIONS)
                entity = client.getSubscriptions(regId);
            else if (type == TYPE_REMINDERS)
                entity = client.getAlarms(regId);
            // A null entity (REST error swallowed by the handler, or an unknown type) leaves the
            // screen without a list.
            if (entity != null) {
                // Projects are re-marked only when the status is true or ids came back; otherwise
                // each keeps its own subscribed value.
                if (BooleanUtils.isTrue(entity.status) || ArrayUtils.isNotEmpty(entity.videomoreid)) {
                    for (CursorScrollListener.CursorScrollable item : dataArray) {
                        Subscribable subscribable = (Subscribable) item;

                        // Ids are compared as strings, so if videomoreid is {"12","40"} project 40
                        // becomes subscribed and project 7 does not. A null array matches nothing.
                        subscribable.subscribed(ArrayUtils.contains(entity.videomoreid, String.valueOf(item.getId())));
                    }
                }
                formatList(items);
                initScroller();
            }
        }
    }

    /**
     * Example: [A no, B yes, C no] sorts to [B, A, C] and becomes [subscribed header, B,
     * all-projects header, A, C].
     */
    private void formatList(ArrayList<CursorScrollListener.CursorScrollable> items) {
        removeHeaders(items);
        sortBySubscribedFirst(items);
        insertSectionsIntoSortedList(items);
        scroller.adapter.setObjects(items);
    }

    /**
     * Precondition: items is non-empty, has no headers and is sorted subscribed first. Item 0
     * alone tells whether any project is subscribed.
     */
    private void insertSectionsIntoSortedList(ArrayList<CursorScrollListener.CursorScrollable> items) {
        if (((Subscribable) items.get(0)).subscribed()) {
            items.add(0, new PushesHeader("Уже подписан"));

            int firstUnsubscribedPosition = -1;
            // Starts at 1 because index 0 is now the new header.
            for (int i = 1; i < items.size(); i++) {
                Subscribable e = (Subscribable) items.get(i);
                if (!e.subscribed()) {
                    firstUnsubscribedPosition = i;
                    break;
                }
            }

            // Every project is subscribed, so only the top header is added.
            if (firstUnsubscribedPosition == -1) return;

            items.add(firstUnsubscribedPosition, new PushesHeader("Все проекты"));
        } else {
            // No project is subscribed, so the list gets only the all-projects header.
            items.add(0, new PushesHeader("Все проекты"));
        }
    }

    /**
     * Collections.sort is stable, so each group keeps its incoming order. The comparator only
     * ranks subscribed (-1) ahead of unsubscribed (1).
     */
    private void sortBySubscribedFirst(ArrayList<CursorScrollListener.CursorScrollable> items) {
        Collections.sort(items, new Comparator<CursorScrollListener.CursorScrollable>() {
            @Override
            public int compare(CursorScrollListener.CursorScrollable lhs, CursorScrollListener.CursorScrollable rhs) {
                int result = 0;
                boolean e1 = ((Subscribable) lhs).subscribed();
                boolean e2 = ((Subscribable) rhs).subscribed();
                if (e1 != e2) {
                    if (e1) result = -1;
                    else result = 1;
                }
                return result;
            }
        });
    }

    private void removeHeaders(ArrayList<CursorScrollListener.CursorScrollable> items) {
        // Removing through the iterator avoids ConcurrentModificationException while walking the
        // list.
        Iterator<CursorScrollListener.CursorScrollable> iter = items.iterator();
        while (iter.hasNext()) {
            if (iter.next() instanceof PushesHeader) {
                iter.remove();
            }
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int errorId) {
        super.onError(errorId);
    }

    @Override
    public void onRestClientExceptionThrown(NestedRuntimeException e) {
        // Offline maps to error code 0; any failure while online maps to 1.
        if (!net.isOnline())
            onError(0);
        else
            onError(1);
    }
}
