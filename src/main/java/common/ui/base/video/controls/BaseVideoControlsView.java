package common.ui.base.video.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ru.welsavia.channelone.tv1player.R;
import ru.welsavia.channelone.tv1player.player.VideoPanel;

/**
 * The base of the player's control views: shown or gone, enabled or not, with the listener of the
 * user's actions. A subclass finds its own views in initialize(), once the view is inflated, and
 * shows loading, play state and time on them.
 */
public class BaseVideoControlsView extends FrameLayout implements VideoPanel {

    protected boolean isTvPlayer;
    /**
     * May be null: only setActionsListener sets it, and it accepts null.
     */
    @Nullable protected VideoPanel.Actions actionsListener;

    public BaseVideoControlsView(Context context) {
        super(context);
    }

    public BaseVideoControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoControlsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public BaseVideoControlsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated, so a subclass finds them here. The constructors
        // never call initialize().
        initialize();
    }

    /** Finds the views of the controls; called once they are inflated. */
    public void initialize() {
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void gone() {
        setVisibility(GONE);
    }

    @Override
    public void enable() {
        // Only the children change, not this view itself.
        setChildrenEnabled(this, true);
    }

    @Override
    public void disable() {
        setChildrenEnabled(this, false);
    }

    /**
     * Walks the whole tree, since setEnabled on a ViewGroup does not change its children. Nested
     * buttons are switched too.
     */
    private static void setChildrenEnabled(ViewGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) setChildrenEnabled((ViewGroup) child, enabled);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showPlayState() {
    }

    @Override
    public void showPauseState() {
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void showMuteState(boolean isSotUnmuted) {
    }

    @Override
    public void setTimeInfo(int totalTime, int currentTime) {
    }

    @Override
    public void setSkipTimeInfo(int totalTime, int currenTime) {
    }

    @Override
    public void setActionsListener(@Nullable VideoPanel.Actions actions) {
        actionsListener = actions;
    }

    /** Shows "Ad [index] + 1 of [total]" on the controls' advert label, where they have one. */
    public void showAdvertLabel(int total, int index) {
        TextView label = findViewById(R.id.advert_label);
        // Controls without an advert label show nothing.
        if (label == null) return;
        // The index is zero-based: index 0 of total 3 reads as ad 1 of 3.
        label.setText(getContext().getString(R.string.video_advert_label, index + 1, total));
        label.setVisibility(VISIBLE);
    }
}
