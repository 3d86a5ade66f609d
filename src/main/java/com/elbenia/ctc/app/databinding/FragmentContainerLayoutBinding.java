/*
 * Binds a FrameLayout-rooted layout with two FrameLayouts and an included error block, which is
 * wrapped in an LMainErrorBinding. bind resolves the three IDs in order and throws naming the
 * first one that is absent; otherwise it builds the binding. The inflate overloads create the tree
 * and pass its root to bind.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

public final class FragmentContainerLayoutBinding implements ViewBinding {
	@NonNull
	private final FrameLayout rootView;
	@NonNull
	public final FrameLayout containerProgress;
	@NonNull
	public final FrameLayout fragContainer;
	/**
	 * A nested binding of the include; the lookups for its own children happen inside
	 * LMainErrorBinding.bind.
	 */
	@NonNull
	public final LMainErrorBinding lMainError;

private FragmentContainerLayoutBinding(
		@NonNull FrameLayout rootView,
		@NonNull FrameLayout containerProgress,
		@NonNull FrameLayout fragContainer,
		@NonNull LMainErrorBinding lMainError) {
	this.rootView = rootView;
	this.containerProgress = containerProgress;
	this.fragContainer = fragContainer;
	this.lMainError = lMainError;
}

@Override
@NonNull
public FrameLayout getRoot() {
	return rootView;
}

@NonNull
public static FragmentContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
	return inflate(inflater, null, false);
}

@NonNull
public static FragmentContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
	// Inflating unattached keeps root as the FrameLayout that bind casts; attachToParent true
	// needs a non-null parent.
	View root = inflater.inflate(R.layout.fragment_container_layout, parent, false);
	if (attachToParent) {
		parent.addView(root);
	}
	return bind(root);
}

@NonNull
public static FragmentContainerLayoutBinding bind(@NonNull View rootView) {
	int id;
	missingId:
	{
		id = R.id.container_progress;
		FrameLayout containerProgress = ViewBindings.findChildViewById(rootView, id);
		if (containerProgress == null) {
			break missingId;
		}

		id = R.id.frag_container;
		FrameLayout fragContainer = ViewBindings.findChildViewById(rootView, id);
		if (fragContainer == null) {
			break missingId;
		}

		id = R.id.l_main_error;
		View lMainError = ViewBindings.findChildViewById(rootView, id);
		if (lMainError == null) {
			break missingId;
		}
		// Called last, after both FrameLayouts were found; anything it throws propagates
		// unchanged.
		LMainErrorBinding binding_lMainError = LMainErrorBinding.bind(lMainError);

		// Requires the bound root to be a FrameLayout, or a ClassCastException is thrown.
		return new FragmentContainerLayoutBinding((FrameLayout) rootView, containerProgress,
		fragContainer, binding_lMainError);
	}
	// If container_progress is absent, it is the ID named, even when the other two are missing as
	// well.
	String missingId = rootView.getResources().getResourceName(id);
	throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
