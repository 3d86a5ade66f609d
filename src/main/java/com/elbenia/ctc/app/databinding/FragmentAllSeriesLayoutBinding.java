/*
 * Binds a ConstraintLayout-rooted layout with a header TextView, a close ImageView, a progress
 * FrameLayout, a RecyclerView and a TabLayout. Either inflate overload builds the tree and passes
 * its root to bind. bind looks up the five IDs in order and throws naming the first one that is
 * absent; if all are found, it hands them to the private constructor.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds references only; callers read the public final fields after bind succeeds.
 */
public final class FragmentAllSeriesLayoutBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final TextView header;
	@NonNull
	public final ImageView imgClose;
	@NonNull
	public final FrameLayout seasonProgress;
	@NonNull
	public final RecyclerView seasonsRv;
	/**
	 * A view of another type under seasons_tl makes the assignment in bind throw
	 * ClassCastException.
	 */
	@NonNull
	public final TabLayout seasonsTl;

private FragmentAllSeriesLayoutBinding(
		@NonNull ConstraintLayout rootView,
		@NonNull TextView header,
		@NonNull ImageView imgClose,
		@NonNull FrameLayout seasonProgress,
		@NonNull RecyclerView seasonsRv,
		@NonNull TabLayout seasonsTl) {
	this.rootView = rootView;
	this.header = header;
	this.imgClose = imgClose;
	this.seasonProgress = seasonProgress;
	this.seasonsRv = seasonsRv;
	this.seasonsTl = seasonsTl;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
	return rootView;
}

@NonNull
public static FragmentAllSeriesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
	return inflate(inflater, null, false);
}

@NonNull
public static FragmentAllSeriesLayoutBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
	// The inflater does not attach, so root is the layout's ConstraintLayout that bind casts.
	View root = inflater.inflate(R.layout.fragment_all_series_layout, parent, false);
	// A true value needs a non-null parent, because addView is called on it without a check.
	if (attachToParent) {
		parent.addView(root);
	}
	return bind(root);
}

@NonNull
public static FragmentAllSeriesLayoutBinding bind(@NonNull View rootView) {
	int id;
	missingId:
	{
		id = R.id.header;
		TextView header = ViewBindings.findChildViewById(rootView, id);
		if (header == null) {
			break missingId;
		}

		id = R.id.img_close;
		ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
		if (imgClose == null) {
			break missingId;
		}

		id = R.id.season_progress;
		FrameLayout seasonProgress = ViewBindings.findChildViewById(rootView, id);
		if (seasonProgress == null) {
			break missingId;
		}

		id = R.id.seasons_rv;
		RecyclerView seasonsRv = ViewBindings.findChildViewById(rootView, id);
		if (seasonsRv == null) {
			break missingId;
		}

		id = R.id.seasons_tl;
		TabLayout seasonsTl = ViewBindings.findChildViewById(rootView, id);
		if (seasonsTl == null) {
			break missingId;
		}

		// The root must be a ConstraintLayout; the cast is checked only here.
		return new FragmentAllSeriesLayoutBinding((ConstraintLayout) rootView, header, imgClose,
		seasonProgress, seasonsRv, seasonsTl);
	}
	// For example, with season_progress and seasons_tl both absent, season_progress is named
	// because it is looked up first.
	String missingId = rootView.getResources().getResourceName(id);
	throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
