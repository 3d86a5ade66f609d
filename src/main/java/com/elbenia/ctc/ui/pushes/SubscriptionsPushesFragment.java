/*
 * Loads the project list, marks which projects this device follows for the given tab type, and
 * shows them in two sections of a pinned-section list. onCreateView starts the projects request.
 * onSuccess hands the result to a background task, which fetches subscription or alarm ids by GCM
 * registration id, flags each project, sorts the list, inserts headers and then sets up the
 * scroller on the main thread. The shared items list feeds both the adapter and
 * getNextDataPortion.
 */
package com.elbenia.ctc.ui.pushes;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ProjectsEntity;
import com.elbenia.ctc.basic.BaseFragment;
import com.elbenia.ctc.gcm.RestClient;
import com.elbenia.ctc.gcm.RestClient_;
import com.elbenia.ctc.gcm.SubscriptionsEntity;
import com.elbenia.ctc.netutils.CursorScrollListener;
import com.elbenia.ctc.netutils.CursorScrollListener.CursorScrollable;
import com.elbenia.ctc.netutils.CursorScrollListener_;
import com.elbenia.ctc.utils.NetContent;
import com.elbenia.ctc.utils.NetContent_;
import com.elbenia.ctc.utils.gcm.GCMUtils;
import com.elbenia.ctc.utils.gcm.GCMUtils_;
import com.hb.views.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.rest.RestErrorHandler;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.core.NestedRuntimeException;

public class SubscriptionsPushesFragment extends BaseFragment implements
		CursorScrollListener.DataSource,
		ApiUtils.SuccessListener<ProjectsEntity[]>,
        RestErrorHandler {
	private static final String ARG_TYPE = "ARG_TYPE";
	public static final int TYPE_SUBSCRIPTIONS = 1;
	public static final int TYPE_REMINDERS = 2;

	/**
	 * Holds TYPE_SUBSCRIPTIONS or TYPE_REMINDERS from the arguments. Without arguments it stays 0,
	 * and then onSuccessBackground fetches no subscriptions and never sets up the list.
	 */
	int type = 0;

    RestClient client;

	NetContent net;
	CursorScrollListener scroller;
	GCMUtils gcm;
	Api api;

	PinnedSectionListView list;

	public static SubscriptionsPushesFragment newInstance(int type) {
		SubscriptionsPushesFragment fragment = new SubscriptionsPushesFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}

	ArrayList<CursorScrollable> items = new ArrayList<CursorScrollable>();

	private Handler handler_ = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(getArguments() !=null ) {
		type = getArguments().getInt(ARG_TYPE);
		}

		client = new RestClient_();
		net = NetContent_.getInstance_(getActivity());
		scroller = CursorScrollListener_.getInstance_(getActivity());
		gcm = GCMUtils_.getInstance_(getActivity());
		api = new Api(getActivity(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_subscriptions_pushes, container, false);

		list = (PinnedSectionListView) rootView.findViewById(R.id.list);

		api.projects(this);

		return rootView;
	}

	private void initScrollerLocal() {
		scroller.adapter.setViewTypeCount(2);
		scroller.adapter.itemViewPackage = getClass().getPackage().getName();
		scroller.init(CursorScrollListener.ListType.FROM_BOTTOM_TO_TOP, this, list);
		// Whenever the adapter reports a change, the shared items list is formatted again so that
		// its order and headers are rebuilt.
		scroller.adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				Log.d("ADAPTER", "changed");
				formatList(items);
			}
		});
		scroller.adapter.listData = new ListData(scroller.adapter, type);
	}

	@Override
	public List<? extends CursorScrollable> getNextDataPortion(long startId, String order) {
		// Serves the whole list as a single portion. Any startId below the item count returns all
		// items, while a startId at or past it, such as 5 with 5 items, returns an empty list.
		if (startId >= items.size()) {
			return new ArrayList<CursorScrollable>();
		} else {
			return items;
		}
	}

	@Override
	public void onSuccess(final ProjectsEntity[] data) {
		// The client calls below return their results synchronously, so the work runs off the main
		// thread. Any throwable is passed to the default uncaught handler so it is not lost inside
		// the executor.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					onSuccessBackground(data);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	private void onSuccessBackground(ProjectsEntity[] data) {
		final ArrayList<CursorScrollable> dataArray = new ArrayList<CursorScrollable>(Arrays.asList(data != null ? data : new ProjectsEntity[0]));
		items = dataArray;
		if (ArrayUtils.isEmpty(data)) {
			onError(1);
		} else {
			final String regId = gcm.regId();
			SubscriptionsEntity subscriptions = null;

			switch (type) {
				case TYPE_SUBSCRIPTIONS:
					subscriptions = client.getSubscriptions(regId);
					break;
				case TYPE_REMINDERS:
					subscriptions = client.getAlarms(regId);
					break;
			}

			if (subscriptions != null) {
				// Flags are updated only when the response has a true status or a non-empty id
				// list. A project counts as subscribed when its id, as text, is in videomoreid.
				if (BooleanUtils.isTrue(subscriptions.status) || ArrayUtils.isNotEmpty(subscriptions.videomoreid)) {
					for (CursorScrollable item : dataArray) {
						Subscribable entity = (Subscribable) item;
						entity.subscribed(ArrayUtils.contains(subscriptions.videomoreid, String.valueOf(item.getId())));
					}
				}

				formatList(items);

				initScroller();
			}
		}
	}

	public void initScroller() {
		// initScrollerLocal works on the list view, so it runs directly on the main thread and is
		// posted to the main thread otherwise.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			initScrollerLocal();
		} else {
			handler_.post(new Runnable() {
				@Override
				public void run() {
					initScrollerLocal();
				}
			});
		}
	}

	private void formatList(ArrayList<CursorScrollable> items) {
		// Headers are stripped first because this method runs again on every adapter change.
		// Without that step, headers would pile up and the comparator would cast them to
		// Subscribable.
		removeHeaders(items);

		sortBySubscribedFirst(items);

		insertSectionsIntoSortedList(items);

		scroller.adapter.setObjects(items);
	}

	/**
	 * Inserts the section headers.
	 * @param items sorted list of subscribed at first
	 */
	private void insertSectionsIntoSortedList(ArrayList<CursorScrollable> items) {
		// Expects a non-empty list with no headers. After the sort, index 0 holds a subscribed
		// item whenever any item is subscribed.
		boolean first = ((Subscribable) items.get(0)).subscribed();

		if (first) {
			items.add(0, new PushesHeader("Уже подписан"));

			// find first not subscribed - if not found do nothing
			int firstUnsubscribedPosition = -1;

			// Starts at 1 to skip the header just added. The found index is in the shifted list:
			// S,S,U becomes H,S,S,U, the loop stops at 3, and the second header goes in before U,
			// giving H,S,S,H2,U.
			for (int i = 1; i < items.size(); i++) {
				Subscribable entity = (Subscribable) items.get(i);
				boolean s = entity.subscribed();

				if (!s) {
					firstUnsubscribedPosition = i;
					break;
				}
			}

			if (firstUnsubscribedPosition == -1) {
				return;
			}

			items.add(firstUnsubscribedPosition, new PushesHeader("Все проекты"));
		} else {
			// there is no subscribed so just mark all projects
			items.add(0, new PushesHeader("Все проекты"));
		}
	}

	private void sortBySubscribedFirst(ArrayList<CursorScrollable> items) {
		Collections.sort(items, new Comparator<CursorScrollable>() {
			@Override
			public int compare(CursorScrollable lhs, CursorScrollable rhs) {
				boolean e1 = ((Subscribable) lhs).subscribed();
				boolean e2 = ((Subscribable) rhs).subscribed();

				String title1 = ((Subscribable) lhs).title();
				String title2 = ((Subscribable) rhs).title();

				if (e1 != e2) {
					return e1 ? -1 : 1;
				} else {
					return title1.compareTo(title2);
				}
			}
		});
	}

	private void removeHeaders(ArrayList<CursorScrollable> items) {
		Iterator iter = items.iterator();

		while (iter.hasNext()) {
			CursorScrollable item = (CursorScrollable) iter.next();
			if (item instanceof PushesHeader) {
				iter.remove();
			}
		}
	}

	private void onErrorLocal(int errorId) {
		super.onError(errorId);
	}
	@Override
	public void onError(final int errorId) {
		Log.d("volleyctc", "onError() called with: errorId = [" + errorId + "]" + getActivity());

		// The base error handling always runs on the main thread, because this method is also
		// called from the background task.
		if(Thread.currentThread() == Looper.getMainLooper().getThread())
			onErrorLocal(errorId);
		else
			handler_.post(new Runnable() {
				@Override
				public void run() {
					onErrorLocal(errorId);
				}
			});
	}

	@Override
	public void onRestClientExceptionThrown(NestedRuntimeException e) {
		// Sends error 0 when the device is offline and 1 for any other REST failure. An empty
		// projects list also produces 1.
		if(!net.isOnline()) {
			onError(0);
		} else {
			onError(1);
		}
	}
}
