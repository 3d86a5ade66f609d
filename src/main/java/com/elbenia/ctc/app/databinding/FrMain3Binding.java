/*
 * Binds a FrameLayout-rooted screen layout holding two CardViews, each paired with a RecyclerView,
 * plus an app bar, a tab layout, a view pager, a swipe-refresh container and an included toolbar.
 * The inflate overloads create the view tree and pass its root to bind, and bind may also be
 * called on a tree that already exists. bind looks up ten IDs in order and turns the toolbar
 * include into a WidgetToolbar2Binding. It then either builds the binding from all of them or
 * throws naming the first absent ID.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elbenia.ctc.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Основной экран
 */
public final class FrMain3Binding implements ViewBinding {
	/**
	 * Held as a FrameLayout because bind casts the view it receives to that type; getRoot returns
	 * it.
	 */
	@NonNull
	private final FrameLayout rootView;
	@NonNull
	public final CardView continueWatchCardView;
	@NonNull
	public final RecyclerView continueWatchRv;
	@NonNull
	public final CardView favoriteCardView;
	@NonNull
	public final RecyclerView favoriteRv;
	@NonNull
	public final AppBarLayout lentaAppbar;
	@NonNull
	public final CoordinatorLayout lentaCoordinator;
	@NonNull
	public final ViewPager lentaPager;
	@NonNull
	public final TabLayout lentaTabLayout;
	@NonNull
	public final SwipeRefreshLayout swipeRefresh;
	/**
	 * Typed as the included layout's binding rather than a View, so the views inside the toolbar
	 * include are reached through this object.
	 */
	@NonNull
	public final WidgetToolbar2Binding toolbar;

private FrMain3Binding(
		@NonNull FrameLayout rootView,
		@NonNull CardView continueWatchCardView,
		@NonNull RecyclerView continueWatchRv,
		@NonNull CardView favoriteCardView,
		@NonNull RecyclerView favoriteRv,
		@NonNull AppBarLayout lentaAppbar,
		@NonNull CoordinatorLayout lentaCoordinator,
		@NonNull ViewPager lentaPager,
		@NonNull TabLayout lentaTabLayout,
		@NonNull SwipeRefreshLayout swipeRefresh,
		@NonNull WidgetToolbar2Binding toolbar) {
	this.rootView = rootView;
	this.continueWatchCardView = continueWatchCardView;
	this.continueWatchRv = continueWatchRv;
	this.favoriteCardView = favoriteCardView;
	this.favoriteRv = favoriteRv;
	this.lentaAppbar = lentaAppbar;
	this.lentaCoordinator = lentaCoordinator;
	this.lentaPager = lentaPager;
	this.lentaTabLayout = lentaTabLayout;
	this.swipeRefresh = swipeRefresh;
	this.toolbar = toolbar;
}

@Override
@NonNull
public FrameLayout getRoot() {
	return rootView;
}

/**
 * Without a parent the root receives no container layout params, and the caller attaches it later.
 */
@NonNull
public static FrMain3Binding inflate(@NonNull LayoutInflater inflater) {
	return inflate(inflater, null, false);
}

@NonNull
public static FrMain3Binding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
	// attachToRoot is false so that root is the layout's own root and not parent, which bind then
	// casts to FrameLayout; attaching happens on the next lines and needs a non-null parent.
	View root = inflater.inflate(R.layout.fr_main_3, parent, false);
	if (attachToParent) {
		parent.addView(root);
	}
	return bind(root);
}

@NonNull
public static FrMain3Binding bind(@NonNull View rootView) {
	int id;
	// id is set before each lookup, so a break out of the labeled block leaves it holding the ID
	// that was missing.
	missingId:
	{
		id = R.id.continue_watch_card_view;
		CardView continueWatchCardView = ViewBindings.findChildViewById(rootView, id);
		if (continueWatchCardView == null) {
			break missingId;
		}

		id = R.id.continue_watch_rv;
		RecyclerView continueWatchRv = ViewBindings.findChildViewById(rootView, id);
		if (continueWatchRv == null) {
			break missingId;
		}

		id = R.id.favorite_card_view;
		CardView favoriteCardView = ViewBindings.findChildViewById(rootView, id);
		if (favoriteCardView == null) {
			break missingId;
		}

		id = R.id.favorite_rv;
		RecyclerView favoriteRv = ViewBindings.findChildViewById(rootView, id);
		if (favoriteRv == null) {
			break missingId;
		}

		id = R.id.lenta_appbar;
		AppBarLayout lentaAppbar = ViewBindings.findChildViewById(rootView, id);
		if (lentaAppbar == null) {
			break missingId;
		}

		id = R.id.lenta_coordinator;
		CoordinatorLayout lentaCoordinator = ViewBindings.findChildViewById(rootView, id);
		if (lentaCoordinator == null) {
			break missingId;
		}

		id = R.id.lenta_pager;
		ViewPager lentaPager = ViewBindings.findChildViewById(rootView, id);
		if (lentaPager == null) {
			break missingId;
		}

		id = R.id.lenta_tab_layout;
		TabLayout lentaTabLayout = ViewBindings.findChildViewById(rootView, id);
		if (lentaTabLayout == null) {
			break missingId;
		}

		id = R.id.swipe_refresh;
		SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
		if (swipeRefresh == null) {
			break missingId;
		}

		// Looked up as a plain View because only the include's root is needed here; the typed
		// views inside come from WidgetToolbar2Binding.bind.
		id = R.id.toolbar;
		View toolbar = ViewBindings.findChildViewById(rootView, id);
		if (toolbar == null) {
			break missingId;
		}
		// Exceptions from the nested bind are not caught, so they leave this method instead of the
		// missing-ID message below.
		WidgetToolbar2Binding binding_toolbar = WidgetToolbar2Binding.bind(toolbar);

		// Reached only if all ten lookups succeeded; the cast fails with ClassCastException if the
		// given root is not a FrameLayout.
		return new FrMain3Binding((FrameLayout) rootView, continueWatchCardView,
		continueWatchRv, favoriteCardView, favoriteRv, lentaAppbar, lentaCoordinator,
		lentaPager, lentaTabLayout, swipeRefresh, binding_toolbar);
	}
	// Lookups stop at the first null; for example, a tree lacking both lenta_pager and
	// swipe_refresh reports lenta_pager.
	String missingId = rootView.getResources().getResourceName(id);
	throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
