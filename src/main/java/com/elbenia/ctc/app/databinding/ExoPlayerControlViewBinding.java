/*
 * Gives typed access to the views of the player control layout. The inflate overloads create the
 * view tree and pass its root to bind, and bind can also be called directly on a tree that already
 * exists. bind looks up each required child by ID in a fixed order and stops at the first one that
 * is absent, throwing with that ID's resource name. Otherwise it passes every view it found to the
 * private constructor, which stores them in final fields. The root is exposed twice, through
 * getRoot and through exoPlayerControlView.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

/**
 * Exo Player Control view
 */
public final class ExoPlayerControlViewBinding implements ViewBinding {
	/**
	 * Kept private and returned only through getRoot; it is the same object that bind received,
	 * cast to ConstraintLayout.
	 */
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final TextView exoDuration;
	@NonNull
	public final ImageButton exoFullScreen;
	@NonNull
	public final ImageButton exoNext;
	@NonNull
	public final ImageButton exoPause;
	@NonNull
	public final ImageButton exoPlay;
	/**
	 * Not looked up by ID: bind stores the root view here as well, so this field and getRoot
	 * return the same ConstraintLayout.
	 */
	@NonNull
	public final ConstraintLayout exoPlayerControlView;
	@NonNull
	public final TextView exoPosition;
	@NonNull
	public final ImageButton exoPrev;
	/**
	 * Typed as the ExoPlayer UI seek bar, so if the layout declares a view of another type under
	 * this ID, the assignment in bind throws ClassCastException.
	 */
	@NonNull
	public final DefaultTimeBar exoProgress;
	@NonNull
	public final ImageView imClosePlayer;
	@NonNull
	public final LinearLayout llAppBar;
	@NonNull
	public final FrameLayout playPauseLayout;
	@NonNull
	public final LinearLayout progressLayout;
	@NonNull
	public final ImageView selectQualityBtn;
	@NonNull
	public final TextView selectQualityTv;
	@NonNull
	public final TextView subtitle;
	@NonNull
	public final TextView title;

/**
 * Private, so bind is the only way to build an instance; it does no checks of its own and relies
 * on bind having found every view.
 */
private ExoPlayerControlViewBinding(
		@NonNull ConstraintLayout rootView,
		@NonNull TextView exoDuration,
		@NonNull ImageButton exoFullScreen,
		@NonNull ImageButton exoNext,
		@NonNull ImageButton exoPause,
		@NonNull ImageButton exoPlay,
		@NonNull ConstraintLayout exoPlayerControlView,
		@NonNull TextView exoPosition,
		@NonNull ImageButton exoPrev,
		@NonNull DefaultTimeBar exoProgress,
		@NonNull ImageView imClosePlayer,
		@NonNull LinearLayout llAppBar,
		@NonNull FrameLayout playPauseLayout,
		@NonNull LinearLayout progressLayout,
		@NonNull ImageView selectQualityBtn,
		@NonNull TextView selectQualityTv,
		@NonNull TextView subtitle,
		@NonNull TextView title) {
	this.rootView = rootView;
	this.exoDuration = exoDuration;
	this.exoFullScreen = exoFullScreen;
	this.exoNext = exoNext;
	this.exoPause = exoPause;
	this.exoPlay = exoPlay;
	this.exoPlayerControlView = exoPlayerControlView;
	this.exoPosition = exoPosition;
	this.exoPrev = exoPrev;
	this.exoProgress = exoProgress;
	this.imClosePlayer = imClosePlayer;
	this.llAppBar = llAppBar;
	this.playPauseLayout = playPauseLayout;
	this.progressLayout = progressLayout;
	this.selectQualityBtn = selectQualityBtn;
	this.selectQualityTv = selectQualityTv;
	this.subtitle = subtitle;
	this.title = title;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
	return rootView;
}

/**
 * Inflates with no parent, so the root gets no layout params from a container and stays detached
 * until the caller adds it.
 */
@NonNull
public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
	return inflate(inflater, null, false);
}

/**
 * When attachToParent is true, parent must be non-null because addView is called on it without a
 * check; when it is false, parent may be null and only guides the root's layout params.
 */
@NonNull
public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent, boolean attachToParent) {
	// Passing false keeps the inflater from attaching, so root is the layout's own root view and
	// not parent; bind needs that view because it casts it to ConstraintLayout.
	View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
	if (attachToParent) {
		parent.addView(root);
	}
	return bind(root);
}

@NonNull
public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
	int id;
	// The labeled block lets any failed lookup jump to the throw below; id is assigned before each
	// lookup, so after a break it still holds the ID that was not found.
	missingId:
	{
		// IDs here come from two R classes, this app's and ru.lorveren.ctc_android_adsdk.R. The
		// layout must declare each view under exactly the ID used by its lookup, or bind throws.
		id = ru.lorveren.ctc_android_adsdk.R.id.exo_duration;
		TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
		if (exoDuration == null) {
			break missingId;
		}

		id = R.id.exo_full_screen;
		ImageButton exoFullScreen = ViewBindings.findChildViewById(rootView, id);
		if (exoFullScreen == null) {
			break missingId;
		}

		id = R.id.exo_next;
		ImageButton exoNext = ViewBindings.findChildViewById(rootView, id);
		if (exoNext == null) {
			break missingId;
		}

		id = ru.lorveren.ctc_android_adsdk.R.id.exo_pause;
		ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
		if (exoPause == null) {
			break missingId;
		}

		id = ru.lorveren.ctc_android_adsdk.R.id.exo_play;
		ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
		if (exoPlay == null) {
			break missingId;
		}

		// A root of another type throws ClassCastException here, before the remaining lookups run.
		ConstraintLayout exoPlayerControlView = (ConstraintLayout) rootView;

		id = ru.lorveren.ctc_android_adsdk.R.id.exo_position;
		TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
		if (exoPosition == null) {
			break missingId;
		}

		id = R.id.exo_prev;
		ImageButton exoPrev = ViewBindings.findChildViewById(rootView, id);
		if (exoPrev == null) {
			break missingId;
		}

		id = ru.lorveren.ctc_android_adsdk.R.id.exo_progress;
		DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
		if (exoProgress == null) {
			break missingId;
		}

		id = R.id.im_close_player;
		ImageView imClosePlayer = ViewBindings.findChildViewById(rootView, id);
		if (imClosePlayer == null) {
			break missingId;
		}

		id = R.id.ll_app_bar;
		LinearLayout llAppBar = ViewBindings.findChildViewById(rootView, id);
		if (llAppBar == null) {
			break missingId;
		}

		id = R.id.play_pause_layout;
		FrameLayout playPauseLayout = ViewBindings.findChildViewById(rootView, id);
		if (playPauseLayout == null) {
			break missingId;
		}

		id = R.id.progress_layout;
		LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
		if (progressLayout == null) {
			break missingId;
		}

		id = R.id.select_quality_btn;
		ImageView selectQualityBtn = ViewBindings.findChildViewById(rootView, id);
		if (selectQualityBtn == null) {
			break missingId;
		}

		id = R.id.select_quality_tv;
		TextView selectQualityTv = ViewBindings.findChildViewById(rootView, id);
		if (selectQualityTv == null) {
			break missingId;
		}

		id = R.id.subtitle;
		TextView subtitle = ViewBindings.findChildViewById(rootView, id);
		if (subtitle == null) {
			break missingId;
		}

		id = R.id.title;
		TextView title = ViewBindings.findChildViewById(rootView, id);
		if (title == null) {
			break missingId;
		}

		// Reached only when every lookup above returned non-null, so the constructor's @NonNull
		// parameters hold.
		return new ExoPlayerControlViewBinding((ConstraintLayout) rootView, exoDuration,
		exoFullScreen, exoNext, exoPause, exoPlay, exoPlayerControlView, exoPosition, exoPrev,
		exoProgress, imClosePlayer, llAppBar, playPauseLayout, progressLayout,
		selectQualityBtn, selectQualityTv, subtitle, title);
	}
	// Lookups stop at the first null, so only one ID is named; for example, a layout lacking both
	// exo_next and title reports exo_next.
	String missingId = rootView.getResources().getResourceName(id);
	throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
