/*
 * Overlay of controls shown while an advert plays. `initialize` looks up the child views and wires
 * their clicks to a registered `AdvertActions` listener. The player then drives the overlay
 * through show/hide and time-update methods. `initialize` must run before any other method,
 * because most of them use the looked-up fields without null checks; only `advertLinkButton` and
 * `adFrame` are checked, so layouts without those views still work.
 */
package ru.welsavia.channelone.tv1player.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import common.ui.base.video.controls.BaseVideoControlsView;

import ru.welsavia.channelone.tv1player.R;
import ru.welsavia.channelone.tv1player.player.AdVideoPanel;
import ru.welsavia.channelone.tv1player.util.TimeUtils;

public class AdVideoControlsView extends BaseVideoControlsView implements AdVideoPanel {

    /**
     * Stays null until `setAdvertActionsListener` is called; every click handler checks for null,
     * so taps made before registration are silently dropped.
     */
    public AdVideoPanel.AdvertActions advertActionsListener;
    public TextView timeText;
    public TextView skipTimeText;
    public SeekBar seekBar;
    public CheckBox muteButton;
    public Button skipButton;
    public ImageButton closeButton;
    public View adFrame;
    public TextView advertLinkButton;
    public ProgressBar progressBar;

    public AdVideoControlsView(Context context) {
        super(context);
    }

    public AdVideoControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdVideoControlsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public AdVideoControlsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * `super.initialize()` runs first, then each field is filled from the inflated layout; a
     * missing view other than the link button or the frame would fail at its listener setup.
     */
    @Override public void initialize() {
        super.initialize();
        adFrame = findViewById(R.id.ad_frame);
        adFrame.setOnClickListener(this::onAdFrameClick);
        closeButton = (ImageButton) findViewById(R.id.close_button);
        closeButton.setOnClickListener(this::onCloseClick);


        skipButton = (Button) findViewById(R.id.skip_button);
        skipButton.setOnClickListener(this::onSkipClick);

        advertLinkButton = (TextView) findViewById(R.id.click_through_button);
        if (advertLinkButton != null) {
            // Shows an underlined default label until `showAdvertLinkButton` replaces it with the
            // advert URL.
            SpannableString spannable = new SpannableString(getContext().getString(R.string.video_click_through_button));
            spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);

            advertLinkButton.setText(spannable);
            advertLinkButton.setOnClickListener(this::onAdvertLinkClick);
        }

        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        seekBar.setPadding(0, 0, 0, 0);
        // The seek bar only displays progress; user touches are consumed
        seekBar.setOnTouchListener((v, event) -> true);

        timeText = (TextView) findViewById(R.id.time_text);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        skipTimeText = (TextView) findViewById(R.id.skip_time_text);

        muteButton = (CheckBox) findViewById(R.id.mute_button);
        muteButton.setOnCheckedChangeListener(this::onMuteToggled);
    }

    /**
     * A tap on the frame reports click-through with false, while the link button reports true, so
     * the listener can tell which control the user used.
     */
    private void onAdFrameClick(View view) {
        if(advertActionsListener != null) {
            advertActionsListener.onClickThrough(false);
        }
    }

    /**
     * The close button and the skip button both end in `onSkipClick`, so the listener cannot tell
     * them apart.
     */
    private void onCloseClick(View view) {
        if(advertActionsListener != null) {
            advertActionsListener.onSkipClick();
        }
    }

    private void onSkipClick(View view) {
        if(advertActionsListener != null) {
            advertActionsListener.onSkipClick();
        }
    }

    private void onAdvertLinkClick(View view) {
        if(advertActionsListener != null) {
            advertActionsListener.onClickThrough(true);
        }
    }

    /**
     * The new checked state is passed on as `isMuted`; this also fires when the check state is
     * changed from code, not only on user taps.
     */
    private void onMuteToggled(CompoundButton compoundButton, boolean isMuted) {
        if(advertActionsListener != null) {
            advertActionsListener.onVolumeClick(isMuted);
        }
    }

    /**
     * Unlike `hideAdvertLinkFrame`, this hides the frame as well as the link button, so neither
     * click-through path stays reachable.
     */
    @Override public void hideAdvertLinkButton() {
        if(advertLinkButton != null) {
            advertLinkButton.setVisibility(GONE);
        }
        if(adFrame != null) {
            adFrame.setVisibility(GONE);
        }
    }

    @Override public void hideAdvertLinkFrame() {
        if(adFrame != null) {
            adFrame.setVisibility(GONE);
        }
    }

    @Override public void hideCloseButton() {
        closeButton.setVisibility(GONE);
    }

    @Override public void hideLoading() {
        super.hideLoading();
        progressBar.setVisibility(GONE);
    }

    @Override public void hideSkipButton() {
        skipButton.setVisibility(GONE);
    }

    @Override public void hideSkipText() {
        skipTimeText.setVisibility(GONE);
    }

    @Override public void hideVolumeButton() {
        muteButton.setVisibility(GONE);
    }

    @Override public void setAdvertActionsListener(AdvertActions advertActionsListener) {
        this.advertActionsListener = advertActionsListener;
    }

    /**
     * Shows the time left until skipping: with `totalTime` 5 and `currenTime` 2, `TimeUtils`
     * formats 3 and the result is inserted into the skip label pattern.
     */
    @Override public void setSkipTimeInfo(int totalTime, int currenTime) {
        super.setSkipTimeInfo(totalTime, currenTime);
        skipTimeText.setText(String.format(getContext().getString(R.string.video_skip_label), TimeUtils.getFormattedTime(totalTime - currenTime)));
    }

    /**
     * The text shows the time remaining, while the bar uses absolute values: with total 30 and
     * current 10, the bar is set to max 30 and progress 10 (one third full), and the text shows 20
     * formatted.
     */
    @Override public void setTimeInfo(int totalTime, int currentTime) {
        super.setTimeInfo(totalTime, currentTime);
        timeText.setText(TimeUtils.getFormattedTime(totalTime - currentTime));
        seekBar.setMax(totalTime);
        seekBar.setProgress(currentTime);
    }

    /**
     * `url` must be non-null, since its length sets the underline span; when `isReal` is false the
     * link is displayed but disabled, so taps do not reach `onAdvertLinkClick`.
     */
    @Override public void showAdvertLinkButton(String url, boolean isReal) {
        if(advertLinkButton != null) {
            SpannableString spannable = new SpannableString(url);
            spannable.setSpan(new UnderlineSpan(), 0, url.length(), 0);

            advertLinkButton.setText(spannable);
            advertLinkButton.setVisibility(VISIBLE);
            advertLinkButton.setEnabled(isReal);
        }
    }

    @Override public void showAdvertLinkFrame() {
        if(adFrame != null) {
            adFrame.setVisibility(VISIBLE);
        }
    }

    @Override public void showCloseButton() {
        closeButton.setVisibility(VISIBLE);
    }

    /**
     * Hides the seek bar and every advert-specific control; `showPlayState` later restores only
     * the seek bar, so the skip, volume, close and link controls each need their own show call.
     */
    @Override public void showEmptyState() {
        super.showEmptyState();
        seekBar.setVisibility(GONE);
        hideSkipButton();
        hideSkipText();
        hideVolumeButton();
        hideCloseButton();
        hideAdvertLinkButton();
    }

    @Override public void showLoading() {
        super.showLoading();
        progressBar.setVisibility(VISIBLE);
    }

    @Override public void showPlayState() {
        super.showPlayState();
        seekBar.setVisibility(VISIBLE);
    }

    @Override public void showMuteState(boolean isSotUnmuted) {

    }

    @Override public void showSkipButton() {
        skipButton.setVisibility(VISIBLE);
    }

    @Override public void showSkipText() {
        skipTimeText.setVisibility(VISIBLE);
    }

    @Override public void showVolumeButton() {
        muteButton.setVisibility(VISIBLE);
    }

    /**
     * On a TV player, any key press moves focus to the first visible control in the order link,
     * skip, close; the event is still passed to the superclass afterwards so its normal key
     * handling continues.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isTvPlayer) {
            if(advertLinkButton != null && advertLinkButton.getVisibility() == VISIBLE) {
                advertLinkButton.requestFocus();
            }
            else if(skipButton.getVisibility() == VISIBLE) {
                skipButton.requestFocus();
            }
            else if(closeButton.getVisibility() == VISIBLE) {
                closeButton.requestFocus();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
