/*
 * Shows a two-label tab strip that switches a nested list between subscriptions and reminders.
 * Clicking a label calls setSelectedTab. That method recolours both labels and puts a new
 * SubscriptionsPushesFragment, built from the tab's id, into the child container. The chosen tab
 * is kept in a field, and because the instance is retained, that tab is applied again when the
 * view is rebuilt.
 */
package com.elbenia.ctc.ui.pushes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.basic.SmartFragment;
import com.elbenia.ctc.utils.Sharer_;

public class PushesTabletFragment extends SmartFragment {
	/**
	 * Holds the last selected tab. It is null until the first view is built and survives
	 * configuration changes because the instance is retained.
	 */
	private SubscriptionsPushesActivity.TabsType type;

	private TextView push_subscriptions_text_view;
	private TextView push_reminders_text_view;

	public static PushesTabletFragment newInstance() {
		PushesTabletFragment fragment = new PushesTabletFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this object, and so the type field, alive when the activity is recreated, which
		// lets onCreateView restore the previous tab.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pushes_tablet, container, false);

		push_subscriptions_text_view = (TextView) rootView.findViewById(R.id.push_subscriptions_text_view);
		push_subscriptions_text_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedTab(SubscriptionsPushesActivity.TabsType.TYPE_SUBSCRIPTIONS);
			}
		});

		push_reminders_text_view = (TextView) rootView.findViewById(R.id.push_reminders_text_view);
		push_reminders_text_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedTab(SubscriptionsPushesActivity.TabsType.TYPE_REMINDERS);
			}
		});

		// Runs only after both labels are found, because setSelectedTab recolours both of them. On
		// the first build the subscriptions tab is the default.
		if (type == null) {
			setSelectedTab(SubscriptionsPushesActivity.TabsType.TYPE_SUBSCRIPTIONS);
		} else {
			setSelectedTab(type);
		}

		RelativeLayout adRoot = (RelativeLayout) rootView.findViewById(R.id.advertising_root_layout);
		showBanner(adRoot);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Sharer_.getInstance_(getActivity())
				.setBack(false)
				.initWithActionBar(this);

		setTitleText(getResources().getString(R.string.favourite));
		iPhoneActionBar();
	}

	/**
	 * Every call commits a fresh child fragment, so selecting the current tab again still reloads
	 * its list. The chosen label gets a white background with header-coloured text, and the other
	 * label gets a transparent background with white text.
	 */
	private void setSelectedTab(SubscriptionsPushesActivity.TabsType NewType) {
		switch (NewType) {
			case TYPE_SUBSCRIPTIONS:
				type = SubscriptionsPushesActivity.TabsType.TYPE_SUBSCRIPTIONS;
				push_subscriptions_text_view.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));
				push_subscriptions_text_view.setTextColor(getActivity().getResources().getColor(R.color.header_gradient_middle_color));
				push_reminders_text_view.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
				push_reminders_text_view.setTextColor(getActivity().getResources().getColor(android.R.color.white));

				getChildFragmentManager().beginTransaction()
						.replace(R.id.pushes_fragment_container, SubscriptionsPushesFragment.newInstance(type.getId()))
						.commit();
				break;
			case TYPE_REMINDERS:
				type = SubscriptionsPushesActivity.TabsType.TYPE_REMINDERS;
				push_reminders_text_view.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));
				push_reminders_text_view.setTextColor(getActivity().getResources().getColor(R.color.header_gradient_middle_color));
				push_subscriptions_text_view.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
				push_subscriptions_text_view.setTextColor(getActivity().getResources().getColor(android.R.color.white));

				getChildFragmentManager().beginTransaction()
						.replace(R.id.pushes_fragment_container, SubscriptionsPushesFragment.newInstance(type.getId()))
						.commit();
				break;
		}
	}
}
