/*
 * Binds the live-stream controls' views and turns their clicks into calls on the inherited
 * actionsListener. The view fields are looked up in initialize(), so it must run before any setter
 * or state method here. The two visibility flags remember what the caller allowed, so later
 * loading and title updates obey them.
 */
package ru.welsavia.channelone.tv1player.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.ui.base.video.controls.BaseVideoControlsView;

import ru.welsavia.channelone.tv1player.R;

/**
 * The controls over the live stream: the title of the programme on air, play and pause, the
 * quality button and a loading indicator.
 */
public class LiveStreamControlsView extends BaseVideoControlsView {

    public TextView programTitle;
    public Button playPauseButton;
    public Button qualityButton;
    public ProgressBar progressBar;

    /**
     * True while the button reads pause. Only showPlayState() and showPauseState() change it, and
     * the click handler reads it to choose pause or play.
     */
    private boolean isPlaying;
    /**
     * Whether showLoading() may show the bar. It stays true until the caller turns it off.
     */
    private boolean isProgressBarVisible = true;
    private boolean isProgramTitleVisible = true;

    public LiveStreamControlsView(Context context) {
        super(context);
    }

    public LiveStreamControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveStreamControlsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public LiveStreamControlsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initialize() {
        super.initialize();
        programTitle = findViewById(R.id.program_title);
        playPauseButton = findViewById(R.id.play_pause_button);
        qualityButton = findViewById(R.id.quality_button);
        progressBar = findViewById(R.id.controls_progress);
        playPauseButton.setOnClickListener(view -> {
            if (actionsListener == null) return;
            if (isPlaying) actionsListener.onPauseClick(); else actionsListener.onPlayClick();
        });
        qualityButton.setOnClickListener(view -> {
            if (actionsListener != null) actionsListener.onQualityClick();
        });
        // Starts paused, so the first click asks to play.
        showPauseState();
    }

    /** A TV player's controls take the remote's focus. */
    public void isTvPlayer(boolean isTvPlayer) {
        this.isTvPlayer = isTvPlayer;
        if (isTvPlayer) playPauseButton.requestFocus();
    }

    public void setProgressBarVisibility(boolean isVisible) {
        isProgressBarVisible = isVisible;
        // Turning it back on shows nothing now; the bar appears at the next showLoading().
        if (!isVisible) progressBar.setVisibility(GONE);
    }

    public void setProgramTitleIsVisible(boolean isVisible) {
        isProgramTitleVisible = isVisible;
        // An empty title stays hidden even when titles are allowed. For example, after
        // setProgramTitle("") the title is GONE.
        programTitle.setVisibility(isVisible && programTitle.length() > 0 ? VISIBLE : GONE);
    }

    public void setProgramTitle(String title) {
        programTitle.setText(title);
        // Re-applies the remembered flag, as visibility also depends on whether the new text is
        // empty.
        setProgramTitleIsVisible(isProgramTitleVisible);
    }

    @Override
    public void showLoading() {
        if (isProgressBarVisible) progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Hides whatever the flag says, so a bar shown earlier is always cleared.
        progressBar.setVisibility(GONE);
    }

    @Override
    public void showPlayState() {
        isPlaying = true;
        playPauseButton.setText(R.string.video_pause_button);
    }

    @Override
    public void showPauseState() {
        isPlaying = false;
        playPauseButton.setText(R.string.video_play_button);
    }
}
