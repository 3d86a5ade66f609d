/*
 * Binds a FrameLayout-rooted layout holding a TextView, a RecyclerView, a FrameLayout and an
 * included error block to typed fields. bind finds each by ID in order and throws on the first one
 * that is absent. The included error view is further wrapped in an LMainErrorBinding, so its
 * children are reached through that object.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

/**
 * Список избранных передач
 */
public final class FavoriteLentaLayoutBinding implements ViewBinding {
	@NonNull
	private final FrameLayout rootView;
	@NonNull
	public final TextView emptyListLayout;
	@NonNull
	public final RecyclerView favoriteLentaListRv;
	@NonNull
	public final FrameLayout favoriteLentaProgressLayout;
	/**
	 * A nested binding rather than a view: bind wraps the included layout's root, so the include's
	 * children are reached through this object's fields.
	 */
	@NonNull
	public final LMainErrorBinding lMainError;

private FavoriteLentaLayoutBinding(
		@NonNull FrameLayout rootView,
		@NonNull TextView emptyListLayout,
		@NonNull RecyclerView favoriteLentaListRv,
		@NonNull FrameLayout favoriteLentaProgressLayout,
		@NonNull LMainErrorBinding lMainError) {
	this.rootView = rootView;
	this.emptyListLayout = emptyListLayout;
	this.favoriteLentaListRv = favoriteLentaListRv;
	this.favoriteLentaProgressLayout = favoriteLentaProgressLayout;
	this.lMainError = lMainError;
}

@Override
@NonNull
public FrameLayout getRoot() {
	return rootView;
}

@NonNull
public static FavoriteLentaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
	return inflate(inflater, null, false);
}

@NonNull
public static FavoriteLentaLayoutBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
	// Inflating without attaching keeps root as the layout's own view for bind to cast;
	// attachToParent true with a null parent fails at addView.
	View root = inflater.inflate(R.layout.favorite_lenta_layout, parent, false);
	if (attachToParent) {
		parent.addView(root);
	}
	return bind(root);
}

@NonNull
public static FavoriteLentaLayoutBinding bind(@NonNull View rootView) {
	int id;
	missingId:
	{
		id = R.id.empty_list_layout;
		TextView emptyListLayout = ViewBindings.findChildViewById(rootView, id);
		if (emptyListLayout == null) {
			break missingId;
		}

		id = R.id.favorite_lenta_list_rv;
		RecyclerView favoriteLentaListRv = ViewBindings.findChildViewById(rootView, id);
		if (favoriteLentaListRv == null) {
			break missingId;
		}

		id = R.id.favorite_lenta_progress_layout;
		FrameLayout favoriteLentaProgressLayout = ViewBindings.findChildViewById(rootView, id);
		if (favoriteLentaProgressLayout == null) {
			break missingId;
		}

		id = R.id.l_main_error;
		View lMainError = ViewBindings.findChildViewById(rootView, id);
		if (lMainError == null) {
			break missingId;
		}
		// Nothing here catches what LMainErrorBinding.bind throws, so any failure inside the
		// include leaves this method instead of the missing-ID message below.
		LMainErrorBinding binding_lMainError = LMainErrorBinding.bind(lMainError);

		// The cast requires the root passed to bind to be a FrameLayout; otherwise
		// ClassCastException is thrown after all lookups have succeeded.
		return new FavoriteLentaLayoutBinding((FrameLayout) rootView, emptyListLayout,
		favoriteLentaListRv, favoriteLentaProgressLayout, binding_lMainError);
	}
	// The first missing ID in lookup order is reported; for example, with both the list and the
	// progress container absent, favorite_lenta_list_rv is named.
	String missingId = rootView.getResources().getResourceName(id);
	throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
