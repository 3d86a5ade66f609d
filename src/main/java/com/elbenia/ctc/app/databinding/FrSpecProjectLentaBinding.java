/*
 * Binds a LinearLayout-rooted layout with a RecyclerView, a progress container, a MaterialToolbar
 * and two included layouts, the error block and the progress bar, each wrapped in its own binding.
 * bind looks IDs up in order and throws naming the first one that is absent. The inflate overloads
 * only create the tree and call bind.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Instances come only from bind; all fields are final and point at views inside the bound tree.
 */
public final class FrSpecProjectLentaBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final LMainErrorBinding lMainError;
	@NonNull
	public final RecyclerView listRv;
	/**
	 * A binding for the included progress layout, not the view itself; the surrounding FrameLayout
	 * is the separate progressLayout field.
	 */
	@NonNull
	public final ProgressBarYellowBinding progressBar;
	@NonNull
	public final FrameLayout progressLayout;
	@NonNull
	public final MaterialToolbar toolbar;

private FrSpecProjectLentaBinding(
		@NonNull LinearLayout rootView,
		@NonNull LMainErrorBinding lMainError,
		@NonNull RecyclerView listRv,
		@NonNull ProgressBarYellowBinding progressBar,
		@NonNull FrameLayout progressLayout,
		@NonNull MaterialToolbar toolbar) {
	this.rootView = rootView;
	this.lMainError = lMainError;
	this.listRv = listRv;
	this.progressBar = progressBar;
	this.progressLayout = progressLayout;
	this.toolbar = toolbar;
}

@Override
@NonNull
public LinearLayout getRoot() {
	return rootView;
}

@NonNull
public static FrSpecProjectLentaBinding inflate(@NonNull LayoutInflater inflater) {
	return inflate(inflater, null, false);
}

@NonNull
public static FrSpecProjectLentaBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
	// Inflating unattached keeps root as the LinearLayout that bind casts; a null parent with
	// attachToParent true fails at addView.
	View root = inflater.inflate(R.layout.fr_spec_project_lenta, parent, false);
	if (attachToParent) {
		parent.addView(root);
	}
	return bind(root);
}

@NonNull
public static FrSpecProjectLentaBinding bind(@NonNull View rootView) {
	int id;
	missingId:
	{
		id = R.id.l_main_error;
		View lMainError = ViewBindings.findChildViewById(rootView, id);
		if (lMainError == null) {
			break missingId;
		}
		// The nested bind runs as soon as the include is found, so its failures surface before
		// list_rv and the later IDs are checked.
		LMainErrorBinding binding_lMainError = LMainErrorBinding.bind(lMainError);

		id = R.id.list_rv;
		RecyclerView listRv = ViewBindings.findChildViewById(rootView, id);
		if (listRv == null) {
			break missingId;
		}

		id = R.id.progress_bar;
		View progressBar = ViewBindings.findChildViewById(rootView, id);
		if (progressBar == null) {
			break missingId;
		}
		ProgressBarYellowBinding binding_progressBar = ProgressBarYellowBinding.bind(progressBar);

		id = R.id.progress_layout;
		FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
		if (progressLayout == null) {
			break missingId;
		}

		id = R.id.toolbar;
		MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
		if (toolbar == null) {
			break missingId;
		}

		// The root must be a LinearLayout; this cast is checked only now, after every lookup has
		// succeeded.
		return new FrSpecProjectLentaBinding((LinearLayout) rootView, binding_lMainError,
		listRv, binding_progressBar, progressLayout, toolbar);
	}
	// Only the first missing ID is named; for example, without both progress_bar and toolbar,
	// progress_bar is reported.
	String missingId = rootView.getResources().getResourceName(id);
	throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
