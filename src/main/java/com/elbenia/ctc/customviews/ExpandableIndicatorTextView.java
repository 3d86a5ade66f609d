/*
 * Shows a text cut to a set number of lines with a trailing ellipsis and an arrow button, and
 * animates between that and the full text when the view is tapped. setText stores the text and the
 * line limit and resets the state. The first global layout afterwards measures the wrapped text,
 * splits it at a line boundary into a first part and a rest, and cuts this view's height to the
 * collapsed size. Each accepted tap runs two height animations at once, one on this whole view and
 * one on the second text view, plus an arrow rotation, and flips trim. The flags animated,
 * calibrate and trim are shared by the click handler, the layout listener and the animation
 * listeners.
 */
package com.elbenia.ctc.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbenia.ctc.R;

public class ExpandableIndicatorTextView extends LinearLayout{

    /**
     * Replaces the last characters of the first part while collapsed; its length sets how many
     * characters updateView drops.
     */
    private static final String ELLIPSIS = ".....";

    /**
     * Milliseconds shared by every animation a tap starts, so the outer height, the inner height
     * and the arrow rotation finish together.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * Before calibration holds the whole text, which the layout listener measures; afterwards the
     * first part.
     */
    private TextView basicTextView;
    /**
     * Holds the rest of the text; its height is animated between zero and the height of the hidden
     * lines.
     */
    private TextView extendedTextView;
    private LinearLayout collapseButton;
    private ImageView collapseButtonImageView;

    public ExpandableIndicatorTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableIndicatorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // In the layout editor nothing is inflated and the view stays empty.
        if (!isInEditMode()) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View root = inflater.inflate(R.layout.expandable_indicator_textview, null);
            basicTextView = ((TextView) root.findViewById(R.id.textViewFirst));
            extendedTextView = (TextView) root.findViewById(R.id.textViewSecond);
            extendedTextView.setVisibility(View.GONE);
            collapseButton = (LinearLayout) root.findViewById(R.id.buttonExpandCollapse);
            collapseButton.setVisibility(View.VISIBLE);
            collapseButtonImageView = (ImageView) root.findViewById(R.id.collapseButton);

            removeAllViews();
            addView(root);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while an animation runs and when the text fits within the
                    // line limit.
                    if (!animated && expandable) {
                        // trim true means collapsed, so this branch expands.
                        if (trim) {
                            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    // Animation listeners fire when the first frame is drawn,
                                    // after trim has been flipped below, so updateView here sees
                                    // trim false and shows the first part without the ellipsis
                                    // before the view grows.
                                    updateView();
                                    animated = true;
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    animated = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            };
                            ExpandHolder animation = new ExpandHolder();
                            animation.setDuration(ANIMATION_DURATION);
                            animation.setAnimationListener(animationListener);
                            startAnimation(animation);

                            ExpandSecond expandAnimation = new ExpandSecond();
                            expandAnimation.setDuration(ANIMATION_DURATION);
                            extendedTextView.startAnimation(expandAnimation);

                            Animation collapseButtonImageViewAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.arrow_rotate_expand);
                            collapseButtonImageViewAnimation.setDuration(ANIMATION_DURATION);
                            collapseButtonImageViewAnimation.setFillAfter(true);
                            collapseButtonImageViewAnimation.setFillEnabled(true);
                            collapseButtonImageView.startAnimation(collapseButtonImageViewAnimation);
                        } else {
                            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    animated = true;
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // The ellipsis comes back only after the view has shrunk, so
                                    // the full first part stays visible during the collapse.
                                    updateView();
                                    animated = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            };
                            CollapseHolder animation = new CollapseHolder();
                            animation.setDuration(ANIMATION_DURATION);
                            animation.setAnimationListener(animationListener);
                            startAnimation(animation);

                            CollapseSecond collapseSecondAnimation = new CollapseSecond();
                            collapseSecondAnimation.setDuration(ANIMATION_DURATION);
                            extendedTextView.startAnimation(collapseSecondAnimation);

                            Animation collapseButtonImageViewAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.arrow_rotate_collapse);
                            collapseButtonImageViewAnimation.setDuration(ANIMATION_DURATION);
                            collapseButtonImageViewAnimation.setFillAfter(true);
                            collapseButtonImageViewAnimation.setFillEnabled(true);
                            collapseButtonImageView.startAnimation(collapseButtonImageViewAnimation);
                        }
                        // Runs as soon as the animations are started, before any of their
                        // listeners fire.
                        trim = !trim;

                    }
                }
            });

			/*
             * Setting observer to get notified when the layout is drawn.
			 * Only then you get correct total line count. In addition the
			 * layout pass also happens when the animations are played, so we need
			 * to make sure the calibration runs only once per text.
			 */
            ViewTreeObserver vto = getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!calibrate) {
                        // With the default collapsedLineCount of Integer.MAX_VALUE, before setText
                        // is called, this never holds.
                        if (basicTextView.getLineCount() > collapsedLineCount) {
                            expandable = true;
                            extendedTextView.setVisibility(View.VISIBLE);

                            // The second text view starts at zero height and the expand animation
                            // grows it.
                            ViewGroup.LayoutParams extendedLayoutParams = extendedTextView.getLayoutParams();
                            extendedLayoutParams.height = 0;

                            maxLineCount = basicTextView.getLineCount();

                            // Example: text 300 px high over 10 lines, button 60 px, limit 3 lines
                            // gives fullHeight 360, collapsed text 300 * 3 / 10 = 90 and
                            // startHeight 150.
                            fullHeight = basicTextView.getHeight() + collapseButton.getHeight();
                            int textViewsFullHeight = fullHeight - collapseButton.getHeight();
                            // Assumes lines of equal height, scaling the measured text height by
                            // the share of lines kept; integer division rounds down.
                            int startHeightCollapsedTextView = (textViewsFullHeight * collapsedLineCount) / maxLineCount;
                            startHeight = startHeightCollapsedTextView + collapseButton.getHeight();
                            getLayoutParams().height = startHeight;

                            firstPartText = basicTextView.getText().toString().substring(basicTextView.getLayout().getLineStart(0), basicTextView.getLayout().getLineEnd(collapsedLineCount - 1));
                            secondPartText = basicTextView.getText().toString().substring(basicTextView.getLayout().getLineStart(collapsedLineCount), basicTextView.getLayout().getLineEnd(basicTextView.getLineCount() - 1));
                            // trim is true here, so the first part gets the ellipsis.
                            updateView();
                        }

                        if (!expandable) {
                            collapseButton.setVisibility(View.GONE);
                        } else {
                            collapseButton.setVisibility(View.VISIBLE);
                        }
                        // Set even when the text fits, so later layout passes, including those
                        // during animations, leave the view alone until setText runs again.
                        calibrate = true;
                    }
                }
            });
        }
    }

    /**
     * Lines shown while collapsed; Integer.MAX_VALUE until setText is called.
     */
    private int collapsedLineCount = Integer.MAX_VALUE;
    /**
     * True while collapsed; flipped on each accepted tap.
     */
    private boolean trim = true;
    private boolean calibrate = false;
    private boolean animated = false;
    private int maxLineCount;
    /**
     * True when the text has more lines than collapsedLineCount.
     */
    private boolean expandable = false;
    /**
     * This view's collapsed height: the scaled text height plus the button height.
     */
    private int startHeight;
    private String text;
    private String firstPartText;
    private String secondPartText;
    /**
     * This view's expanded height: the full text height plus the button height, measured before
     * the split.
     */
    private int fullHeight;

    /**
     * Resets the state so the next global layout recalibrates for the new text; heights return to
     * WRAP_CONTENT so that pass measures the text unclipped. This view must already have layout
     * params, as it does once placed in a parent.
     */
    public void setText(String text, int collapsedLineCount) {
        calibrate = false;
        trim = true;
        expandable = false;
        animated = false;
        this.text = text;
        this.collapsedLineCount = collapsedLineCount;

        basicTextView.setText(text);
        extendedTextView.setText("");
        // Drops the rotation an earlier expand left on the arrow, since the arrow animations fill
        // after.
        collapseButtonImageView.clearAnimation();
        collapseButtonImageView.setImageResource(R.drawable.down_arrow_normal);
        basicTextView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        extendedTextView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
    }

    /**
     * Collapsed, the first part loses its last ELLIPSIS.length() + 1 characters to the ellipsis: a
     * 40-character part becomes its first 34 characters plus the ellipsis.
     */
    private void updateView() {
        if (!trim) {
            basicTextView.setText(firstPartText);
            extendedTextView.setText(secondPartText);
        } else {
            // A firstPartText of at most ELLIPSIS.length() + 1 characters is shown as the ellipsis
            // alone.
            basicTextView.setText(firstPartText.substring(0, Math.max(0, firstPartText.length() - 1 - ELLIPSIS.length())) + ELLIPSIS);
            extendedTextView.setText(secondPartText);
        }
    }


    /**
     * Grows this view's height from startHeight to fullHeight.
     */
    class ExpandHolder extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            // With fullHeight 360, startHeight 150 and time 0.5, linear is 180 and transit 150 +
            // 210 * 180 / 360 = 255; at time 1 it reaches 360.
            int linear = (int) (fullHeight * interpolatedTime);
            int transit = (int) (startHeight + (((double) (fullHeight - startHeight)) * linear / fullHeight));

            Log.d("NEW_HEIGHT", "" + transit);

            getLayoutParams().height = transit;
            requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * Grows the second text view from zero to fullHeight - startHeight, 210 in the example, in
     * step with ExpandHolder.
     */
    class ExpandSecond extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int linear = (int) ((fullHeight - startHeight) * interpolatedTime);
            extendedTextView.getLayoutParams().height = linear;
            extendedTextView.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * Mirror of ExpandSecond: the height falls from fullHeight - startHeight to zero.
     */
    class CollapseSecond extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            int linear = (int) ((fullHeight - startHeight) * interpolatedTime);
            linear = fullHeight - startHeight - linear;
            extendedTextView.getLayoutParams().height = linear;
            extendedTextView.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * Shrinks this view from fullHeight to startHeight; with the example numbers at time 0.5 it
     * sets 360 - 210 * 180 / 360 = 255.
     */
    class CollapseHolder extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int linear = (int) (fullHeight * interpolatedTime);
            int transit = (int) (fullHeight - (((double) (fullHeight - startHeight)) * linear / fullHeight));

            Log.d("NEW_HEIGHT", "" + transit);

            getLayoutParams().height = transit;
            requestLayout();

        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

}
