/*
 * Shows a loaded ad banner in a web view, with a top bar, countdown line and corner close button
 * for fullscreen mode. Loading is staged: loadBannerData starts a data task whose DataCallback
 * calls onDataLoaded, then loadBannerImage waits for the AdManager media check before
 * beginImageLoading, and AdImageListener calls showBanner once the image loads. The first draw
 * after that counts as shown and starts the timer and control pixel. Clicks pass through
 * processClickOnBanner to an expanded banner, a confirmation step or createDialog's action
 * chooser. Each event goes through a report method first, and a listener returning true skips the
 * default next step.
 */
package ru.raltevio.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbenia.ctc.ui.specpage.SpecPage_;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Represents displayed RalteVio banner.
 * Can be inflated from XML via view-element <br/>
 * <br/>
 * Try returning <code>true</code> from optional listeners ("onS..." methods),
 * if you want (help) to define custom behavior. <code>false</code> means
 * 'default behavior'
 */
public final class RalteVioView extends ViewGroup {
	private static final String TAG = "RalteVioView";
	private static final boolean LOCAL_LOG = false;
	private static final boolean LOCAL_LOGV = false;

	// config.
	private final RalteVioConfig mConfig = new RalteVioConfig();

	// data
	Context context;
	/**
	 * Null until the first image load, when beginImageLoading creates it. It is then kept and
	 * reused for every later load.
	 */
	private RalteVioWebView mWebView = null;
	private ProgressBar mProgressBar = null;

	/**
	 * Non-null exactly while an expanded banner is open, which is what isBannerExpanded tests.
	 * hideExpandedBanner and onExpBannerClosed reset it to null.
	 */
	private RalteVioSplashBanner mExpandedBanner = null;
	/**
	 * When set, a click that needs confirmation shows this dialog instead of going straight to the
	 * OK path.
	 */
	private Dialog mCustomConfirmationDialog = null;

	// real pixel sizes

	private int mRealScale = -1;

	/**
	 * Pixel size computed by updateWebViewSize during measure. It stays -1 until the first
	 * measure, and beginImageLoading passes it to the web view it builds.
	 */
	private int mWebViewWidth = -1;

	private int mWebViewHeight = -1;

	// cached data
	private RalteVioData mAdsData = null;
	/**
	 * One-shot override of the data's click URL, set by processClickOnBanner(String). createDialog
	 * consumes it and clears it, and cancel or detach discard it.
	 */
	private String mRedirectUrl = null;

	/**
	 * The data task currently running. A new loadBannerData cancels it before starting the next
	 * one.
	 */
	private RalteVioDataLoader.XmlLoadingTask mBannerDataLoadingTask = null;
	private DataCallback mDataCallback = null;
	/**
	 * Kept by reportDataLoadingFailed whether or not a listener handles the failure, so
	 * getLastLoadingException can still report it later.
	 */
	private Throwable mLastLoadingException = null;

	// state
	private boolean mIsLoading;
	/**
	 * True only while an image load is waiting for the AdManager media check. onMediaChecked
	 * clears it and then starts the load.
	 */
	private boolean mLoadImageOnCheckFinished;
	/**
	 * Set on each expanded image load and cleared when the expand control is loaded, so each
	 * expanded image triggers at most one load.
	 */
	private boolean mNeedLoadExpand;
	/**
	 * Reset to true for each new banner's data and cleared by loadControlPixel, so the control
	 * pixel loads at most once per banner.
	 */
	private boolean mNeedLoadControl;
	/**
	 * Set by onDraw on the first frame after the image loads. onDataLoaded resets it for each new
	 * banner.
	 */
	private boolean mBannerShown;

	/**
	 * Exists only when the banner data has a timeout. stopTimer sets it back to null, which turns
	 * later pause, unpause and start calls into no-ops.
	 */
	private RalteVioTimer mTimer = null;

	/**
	 * The last action chooser. It is kept so that a second chooser is not opened while this one is
	 * still showing.
	 */
	private AlertDialog mClickActionDialog;

	/**
	 * Becomes true at the end of initialize. It is read only for the diagnostic message built by
	 * constructNPE.
	 */
	private boolean isConstructed = false;

	/**
	 * Set only by the constructor that takes a boolean flag. It makes loadBannerData read the task
	 * result into mTemporaryData right away.
	 */
	private boolean mFlagFS = false;

	/**
	 * Data fetched right away when mFlagFS is set. The flag constructor reads the fullscreen
	 * banner size from it.
	 */
	private RalteVioData mTemporaryData;

	// ui
	private RelativeLayout mTopBar;
	private ImageView mBtnClose;
	private TextView mTimeLine;
	private ImageView mRealCloseBtn;

	/**
	 * True once the web view reports the image as loaded. It gates onDraw's shown detection and
	 * the close control sent on hide.
	 */
	private boolean mImageLoaded;

	// extended listeners
	private OnDataLoadingFailedListener mOnLoadingFailedListener = null;
	/**
	 * Each listener below is read only through its report method. A null listener counts as false,
	 * which means the default behaviour runs.
	 */
	private OnNoBannerDataListener mOnNoBannerListener = null;
	private OnDataLoadedListener mOnDataLoadedListener = null;
	private OnImageLoadedListener mOnImageLoadedListener = null;
	private OnImageLoadingFailedListener mOnImageLoadingFailedListener = null;
	private OnBannerClickListener mOnBannerClickListener = null;
	private OnPressedOKListener mOnPressedOKListener = null;
	private OnPressedCancelListener mOnPressedCancelListener = null;
	private OnDialogClosedListener mOnDialogClosedListener = null;
	private OnDialogCancelledListener mOnDialogCancelledListener = null;
	private OnBannerShownListener mOnBannerShownListener = null;
	private OnBannerHiddenListener mOnBannerHiddenListener = null;
	private OnExpandedImageLoadedListener mOnExpandedImageLoadedListener = null;
	private OnExpandedImageFailedListener mOnExpandedImageFailedListener = null;
	private OnExpandedBannerClickedListener mOnExpandedBannerClickedListener = null;
	private OnExpandedBannerClosedListener mOnExpandedBannerClosedListener = null;
	private OnTimeOutListener mOnTimeOutListener = null;

	/**
	 * Constructed for using via java. {@link #setBannerUrl(String)} methods
	 * <b>MUST CALLED</b> manually in order to ad-banner can be loaded.
	 *
	 * @param context
	 */
	public RalteVioView(Context context) {
		super(context);
		Log.v("ORDER", "super(context");
		initAdManager(context);
		// Set before initialize so that initialize does not start loading. The caller must first
		// call setBannerUrl and then loadBannerData.
		mConfig.manualLoading = true;
		initialize(context);
	}

	/**
	 * Constructed for using from xml. You <b>MUST</b> set {@code mRalteVioXmlUri}
	 * attribute, and never change it in Java code.
	 *
	 * @param context
	 * @param attrs
	 */
	public RalteVioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAdManager(context);
		// Parsed before initialize because initialize reads the config, for example manualLoading
		// and barColor.
		RalteVioConfig.parseAttributes(mConfig, attrs);
		initialize(context);
	}

	/**
	 * Constructed for using from xml. You <b>MUST</b> set {@code mRalteVioXmlUri}
	 * attribute, and never change it in Java code.
	 *
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public RalteVioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAdManager(context);
		RalteVioConfig.parseAttributes(mConfig, attrs);
		initialize(context);
	}

	/**
	 * Constructed for using via java.
	 *
	 * @param context
	 * @param bannerUrl Banner URL
	 * @param bannerWidth Desired banner width. MUST be positive.
	 * @param bannerHeight Desired banner height. MUST be positive.
	 * @throws IllegalArgumentException if bannerWidth < 1 or bannerHeight < 1
	 * or are banner url is incorrect
	 */
	public RalteVioView(Context context, String bannerUrl, int bannerWidth, int bannerHeight) throws IllegalArgumentException {
		super(context);
		initAdManager(context);
		// The size check runs after AdManager has been initialized but before initialize, so a bad
		// size throws before any child view is created.
		if (bannerWidth < 1 || bannerHeight < 1) {
			throw new IllegalArgumentException("Illegal banner size: width and height must be positive");
		}
		mConfig.bannerWidth = bannerWidth;
		mConfig.bannerHeight = bannerHeight;
		mConfig.mRalteVioXmlUri = parseBannerUrl(bannerUrl);
		initialize(context);
	}
	public RalteVioView(Context context, String bannerUrl, boolean flag) throws IllegalArgumentException {
		super(context);
		// Must be set before initialize, because initialize may call loadBannerData, which reads
		// this flag.
		mFlagFS = flag;
		initAdManager(context);
		mConfig.mRalteVioXmlUri = parseBannerUrl(bannerUrl);
		initialize(context);
		// mTemporaryData is non-null only if initialize started a load and get() returned a value.
		// Otherwise the config's banner size is left as it is.
		if(mTemporaryData !=null) {
            if (mTemporaryData.getFSBannerWidth() < 1 || mTemporaryData.getFSBannerHeight() < 1) {
                throw new IllegalArgumentException("Illegal banner size: width and height must be positive");
            }
            mConfig.bannerWidth = mTemporaryData.getFSBannerWidth();
            mConfig.bannerHeight = mTemporaryData.getFSBannerHeight();
        }
	}

	/**
	 * A malformed string becomes an IllegalArgumentException with the cause kept. A null string
	 * makes the URI constructor throw NullPointerException, which is not wrapped.
	 */
	private static URI parseBannerUrl(String bannerUrl) throws IllegalArgumentException {
		try {
			URI uri = new URI(bannerUrl);
			return uri;
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException("Illegal banner url.", e);
		}
	}

	/**
	 * Every constructor calls this before initialize, so AdManager is set up before any loading
	 * starts.
	 */
	private static void initAdManager(Context context) {
		AdManager.init(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		boolean h = super.dispatchTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
        }
		return h;
	}


	/**
	 * Every constructor comes through here, so an RalteVioView can only be built on the main thread.
	 */
	private void initialize(Context context) {
		if (!isUiThread()) {
			throw new IllegalStateException("Called from wrong thread");
		}

		this.context = context;

		// top bar
		mTopBar = new RelativeLayout(context);
		// Starts hidden. updateTopBar later decides visibility from the fullscreen flag and the
		// loading state.
		mTopBar.setVisibility(View.GONE);
		mTopBar.setBackgroundColor(mConfig.barColor);
		mTopBar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(mTopBar);

		// close button & time line
		mBtnClose = RalteVioUiBuilder.buildCloseBtn(context, mConfig.closeBtnResource);
		// The visible close icon sits inside the top bar. The clickable area that hides the banner
		// is mRealCloseBtn below.
		mTopBar.addView(mBtnClose, RalteVioUiBuilder.CLOSE_BTN_LAYOUT_PARAMS);
		mTopBar.addView(mTimeLine = RalteVioUiBuilder.buildTimeoutLine(context),
				RalteVioUiBuilder.TIMEOUT_LINE_LAYOUT_PARAMS);
		mTimeLine.setVisibility(View.GONE);

		// real close button
		mRealCloseBtn = RalteVioUiBuilder.buildRealCloseBtn(context);
		// Added directly to this view rather than to the top bar. onMeasure and onLayout handle it
		// only in fullscreen mode, where updateTopBar sizes it from the close icon.
		addView(mRealCloseBtn);
		mRealCloseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideBanner();
			}
		});
		mRealCloseBtn.setVisibility(View.GONE);
		Log.v("ORDER", "loadBannerData()");
		// Loading starts here only when the config does not ask for manual loading. This happens
		// before isConstructed becomes true.
		if (!mConfig.manualLoading) {
			loadBannerData();
		}
		isConstructed = true;
	}

	private boolean isUiThread() {
		// Compares loopers. This is true only when called on the application's main thread.
		return Looper.getMainLooper() == Looper.myLooper();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Runs first so that mWebViewWidth and mWebViewHeight are current when resolveSize below
		// computes this view's own size.
		updateWebViewSize(widthMeasureSpec, heightMeasureSpec);

		if (mProgressBar != null) {
			measureChild(mProgressBar, widthMeasureSpec, heightMeasureSpec);
		}
		if (mWebView != null) {
			measureChild(mWebView, widthMeasureSpec, heightMeasureSpec);
		}
		if (mTopBar != null) {
			measureChild(mTopBar, widthMeasureSpec, heightMeasureSpec);
		}
		if (mRealCloseBtn!= null && mConfig.isFullscreen) {
			measureChild(mRealCloseBtn, widthMeasureSpec, heightMeasureSpec);
		}

		// get our size
		int width = resolveSize(mWebViewWidth, widthMeasureSpec);
		// Asks for the scaled web view size, clipped by the parent's spec. With an exact spec the
		// parent's size wins, and with AT_MOST the smaller of the two is used.
		int height = resolveSize(mWebViewHeight, heightMeasureSpec);

		// set our size
		setMeasuredDimension(width, height);
	}

	private
	void updateWebViewSize(int widthMeasureSpec, int heightMeasureSpec) {
		// Outside fullscreen the scale is the resolved width over the banner width, capped at
		// 1.65. Example: banner 320x50 at scale 100 with an exact spec of 480 gives 1.5, so the
		// view is 480x75; with AT_MOST 200 it gives 0.625, mRealScale 62 and a width of 198; an
		// exact spec of 720 would give 2.25, capped to 165.
		float scaleK = mConfig.scale / 100F;
		final float pixelScaleK;

		if (mConfig.isFullscreen) {
			// Uses getTopBarHeight rather than getCurrentTopBarHeight, so the space kept for the
			// bar does not depend on its current visibility.
			int barHeight = getTopBarHeight(); // NO VISIBILITY AND OTHER CHECKS!
			pixelScaleK = RalteVioUiBuilder.resolveScale(widthMeasureSpec, heightMeasureSpec,
					mConfig.bannerWidth, mConfig.bannerHeight, barHeight,
					mConfig.scale);
		} else {
			int optimalWidth = mConfig.bannerWidth * mConfig.scale / 100;
			int realWidth = View.resolveSize(optimalWidth, widthMeasureSpec);
			pixelScaleK = Math.min((float)realWidth / (float)mConfig.bannerWidth, 1.65F);
		}

		mRealScale = (int)(pixelScaleK * 100);
		// Recomputed from the truncated integer percent, so the pixel size matches the initial
		// scale handed to the web view.
		scaleK = mRealScale / 100F;

		// UPDATE (pixel) width and height
		mWebViewWidth = (int)(mConfig.bannerWidth * scaleK);
		mWebViewHeight = (int)(mConfig.bannerHeight * scaleK);

		if (mWebView != null) {
			// The new layout params and initial scale reach an existing web view. A web view
			// created later gets the same values through buildWebView.
			mWebView.setLayoutParams(new LinearLayout.LayoutParams(mWebViewWidth, mWebViewHeight));
			mWebView.setInitialScale(mRealScale);
		}
	}


	/** return [real display] height */
	private int getCurrentTopBarHeight() {
		// Returns 0 when the bar is hidden, and otherwise the bar height plus 1. This differs from
		// getTopBarHeight only in the visibility check.
		return (mTopBar != null
				&& mTopBar.getVisibility() == VISIBLE)

				? (mTopBar.getHeight() + 1)

				: 0;
	}

	/** return [desired display] height, set to {@linkplain #mTopBar} */
	private int getTopBarHeight() {

		// Counts the bar whether or not it is visible, which is why the fullscreen measure path
		// uses it.
		return (mTopBar != null)

				? (mTopBar.getHeight() + 1)

				: 0;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Children are placed by hand, centred on the middle of the view.
		int width = right - left;
		int height = bottom - top;
		int cx = width / 2;
		int cy = height / 2;

		if (mConfig.showProgressBar) {
			if (mProgressBar == null) {
				// The progress bar is created during layout when none exists yet, and it is
				// centred on a following layout pass.
				addProgressBar();
			} else {
				RalteVioUiBuilder.layoutCentered(mProgressBar, cx, cy);
			}
		}
		if (mWebView != null) {
			// Passes half the visible bar height as the vertical offset, so the banner's position
			// follows whether the bar is shown.
			RalteVioUiBuilder.layoutCentered(mWebView, cx, cy, 0, getCurrentTopBarHeight() / 2);
		}
		if (mTopBar != null) {
			RalteVioUiBuilder.layoutAt(mTopBar, 0, 0);
		}
		if (mRealCloseBtn != null && mConfig.isFullscreen) {
			RalteVioUiBuilder.layoutCornered(mRealCloseBtn, width, 0);
		}
		// Reapplied on every layout, so a background colour from newly loaded data takes effect at
		// the next layout pass.
		updateBackground();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopping the timer drops it entirely, so a reattached view has no timer until initTimer
		// runs after a new load. A pending redirect URL is also discarded here.
		stopTimer();
		mRedirectUrl = null;
		super.onDetachedFromWindow();
	}

	/**
	 * Declared to return an exception so call sites can write throw constructNPE(...), but it
	 * throws the NullPointerException itself. The message records the construction, thread and
	 * manual-loading state.
	 */
	private RuntimeException constructNPE(String varName) {
		throw new NullPointerException(varName + "==null. isC=" + isConstructed +
				", isUIT=" + isUiThread() + ", isML=" + mConfig.manualLoading);
	}

	/**
	 * Outside fullscreen, the bar and both close buttons are hidden. In fullscreen they are
	 * INVISIBLE while loading, which keeps their layout space, and VISIBLE afterwards. The touch
	 * area of the corner close button is the icon's measured size plus 16 pixels on each axis, so
	 * a 48x48 icon gives 64x64.
	 */
	void updateTopBar() {
		if (!isUiThread()) {
			throw new IllegalStateException("Called from wrong thread");
		}

		if (mTopBar == null) {
			throw constructNPE("mTopBar");
		}
		if (mBtnClose == null) {
			throw constructNPE("mBtnClose");
		}
		if (mRealCloseBtn == null) {
			throw constructNPE("mRealCloseBtn");
		}

		if (!mConfig.isFullscreen) {
			mTopBar.setVisibility(View.GONE);
			mBtnClose.setVisibility(View.GONE);

			mRealCloseBtn.setVisibility(View.GONE);
		} else {
			final int visibleIfLoaded = (mIsLoading ? View.INVISIBLE : View.VISIBLE);
			mTopBar.setVisibility(visibleIfLoaded);
			mBtnClose.setVisibility(visibleIfLoaded);
			int measuredRealWidth = mBtnClose.getMeasuredWidth() + 16;
			int measureRealHeight = mBtnClose.getMeasuredHeight() + 16;

			mRealCloseBtn.setLayoutParams(new LayoutParams(measuredRealWidth, measureRealHeight));

			mRealCloseBtn.setVisibility(visibleIfLoaded);

			final boolean needToShowTimeLine;
			try {
				// A NullPointerException raised inside hasTimeout is rethrown with the view's
				// state added.
				needToShowTimeLine = (mAdsData != null && mAdsData.hasTimeout());
			} catch (NullPointerException e) {
				throw constructNPE("mAdsData");
			}

			if (needToShowTimeLine) {
				if (mTimeLine == null) {
					throw constructNPE("mTimeLine");
				}

				// with time line
				mTimeLine.setVisibility(visibleIfLoaded);
				mTopBar.setBackgroundColor(mConfig.barColor);

				if (mTimer != null) {
					// The countdown text is refreshed only while a timer exists. It is shown as
					// the data's timer text, then "...", then the time left.
					mTimeLine.setText(mAdsData.getTimerText() +
							"..." + mTimer.getTimeLeft());
					mTimeLine.setTextColor(mAdsData.getTextColor());
				}
			} else {
				if (mTimeLine == null) {
					throw constructNPE("mTimeLine");
				}

				// without time line
				mTimeLine.setVisibility(View.GONE);
				// A colour of 0 is fully transparent, so without a countdown only the close icon
				// is drawn over the banner.
				mTopBar.setBackgroundColor(0);
			}
		}
	}

	/**
	 * Priority order: a non-zero colour from the data, then a non-zero configured resource, then
	 * the configured colour. It calls super so that the overridden setters below do not overwrite
	 * mConfig.
	 */
	private void updateBackground() {
		// set background
		if (mAdsData != null && mAdsData.getBkgColor() != 0) {
			super.setBackgroundColor(mAdsData.getBkgColor());
		} else if (mConfig.bkgResource != 0) {
			super.setBackgroundResource(mConfig.bkgResource);
		} else {
			super.setBackgroundColor(mConfig.bkgColor);
		}
	}

	private void initTimer() {
		// loadBannerData stops and drops any previous timer before a new load, so this creates a
		// fresh timer only for data with a timeout.
		if (mAdsData != null && mAdsData.hasTimeout()) {
			mTimer = new RalteVioTimer(this, mAdsData);
		}
	}

	private void startTimer() {
		if (mTimer != null) {
			mTimer.start();
		}
	}

	private void stopTimer() {
		if (mTimer != null) {
			mTimer.stop();
			mTimer = null;
		}
	}

	/**
	 * The timer is paused while a confirmation dialog is open and resumed from onDialogClosed or
	 * onDialogCancelled.
	 */
	private void pauseTimer() {
		if (mTimer != null) {
			mTimer.setPaused(true);
		}
	}

	private void unpauseTimer() {
		if (mTimer != null) {
			mTimer.setPaused(false);
		}
	}

	private void updateProgressBar() {
		// The progress bar shows only while loading and only when the config enables it; in every
		// other case it is hidden.
		if (mIsLoading && mConfig.showProgressBar) {
			showProgressBar();
		} else {
			hideProgressBar();
		}
	}

	private void showProgressBar() {
		if (mConfig.showProgressBar) {
			if (mProgressBar == null) {
				addProgressBar();
			}

			// The null check above ensures that a progress bar exists before it is shown.
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}

	private void hideProgressBar() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	private void addProgressBar() {
		Log.v(TAG, "Adding PB...");

		Context context = getContext();
		mProgressBar = new ProgressBar(context);
		// The bar is indeterminate because no progress value is ever reported. It is appended
		// after the other children, so it is drawn on top of them.
		mProgressBar.setIndeterminate(true);
		addView(mProgressBar);
	}

	void onMediaChecked() {
		// Runs only when loadBannerImage was waiting for the check. Clearing the flag first means
		// a repeated notification does nothing.
		if (mLoadImageOnCheckFinished) {
			mLoadImageOnCheckFinished = false;
			beginImageLoading();
		}
	}

	/**
	 * Resets the per-banner flags before the listener runs. If the listener returns true, the
	 * image is not loaded and the caller must call loadBannerImage itself.
	 */
	void onDataLoaded(RalteVioData data) {
		mAdsData = data;
		mImageLoaded = false;
		mBannerShown = false;
		mNeedLoadControl = true;
		initTimer();

		if (!reportDataLoaded()) {
			loadBannerImage();
		}
	}

	void onDataLoadingFailed(Throwable t) {
		// The stack trace is printed and the error is stored whatever the listener returns. By
		// default the banner is then hidden.
		t.printStackTrace();
		if (!reportDataLoadingFailed(t)) {
			hideBanner();
		}
	}

	void onNoBannerData() {
		if (!reportNoBanner()) {
			hideBanner();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Fires once per banner: on the first frame where the image has loaded and the web view is
		// visible, mBannerShown is set so later frames skip this.
		if (mImageLoaded && !mBannerShown && mWebView != null && mWebView.getVisibility() == View.VISIBLE) {
			mBannerShown = true;
			onBannerShown();
		}
	}


	void onBannerShown() {
		// The timer starts even if the listener intercepts. Only the control pixel is skipped in
		// that case.
		startTimer();

		if (!reportBannerShown()) {
			loadControlPixel();
		}
	}

	void onBannerHidden() {
		// The close control is sent only for a banner whose image actually loaded.
		if (!reportBannerHidden() && mImageLoaded) {
			loadCloseControl();
		}
	}

	void onBannerClicked() {
		// Clicks are ignored unless the banner has a click URL or an expanded form.
		if (!mAdsData.isClickUrlEmpty() || mAdsData.isExpandable()) {
			if (!reportBannerClicked()) {
				processClickOnBanner();
			}
		}
	}

	void onOkClicked() {
		if (!reportOkClicked()) {
			openAdsUrl();
		}
	}

	void onCancelClicked() {
		// Cancelling drops any redirect URL so it cannot leak into a later click. The listener's
		// result changes nothing here.
		mRedirectUrl = null;
		if (reportCancelClicked()) {
		}
	}

	void onDialogClosed() {
		// Called by the dialog button handlers after the OK or Cancel step. In fullscreen mode the
		// default is to hide the banner after a choice.
		unpauseTimer();		// after confirmation dialog

		if (!reportDialogClosed()) {
			if (mConfig.isFullscreen) {
				hideBanner();
			}
		}
	}

	void onDialogCancelled() {
		unpauseTimer();	 	// after confirmation dialog

		if (reportDialogCancelled()) {
		}
	}

	void onExpImageLoaded() {
		// loadExpandControl below also needs mBannerShown, so no expand control is sent for a
		// banner that was never drawn.
		mNeedLoadExpand = true;
		if (!reportExpandedImageLoaded()) {
			loadExpandControl();
		}
	}

	void onExpImageFailed() {
		if (!reportExpandedImageFailed()) {
			hideExpandedBanner();
		}
	}

	void onExpBannerClicked() {
		if (!reportExpandedBannerClicked()) {
			processClickOnBanner();
		}
	}

	void onExpBannerClosed() {
		// Cleared first so that isBannerExpanded is false whatever the listener does.
		mExpandedBanner = null;

		if (!reportExpandedBannerClosed()) {
			loadCloseControl();
		}
	}

	void onTimedOut() {
		if (!reportTimeOut()) {
			hideBanner();
		}
	}

	/**
	 * No built-in dialog is displayed. This default path acts as if OK were pressed, and it still
	 * consults the OK listener.
	 */
	private void showDefaultDialog() {
		onOkClicked();
	}

	private void beginImageLoading() {
		Log.d(TAG, "BEGIN IMAGE LOADING");

		// Does nothing when no data has been loaded.
		if (mAdsData != null) {
			// The web view is made lazily, once per RalteVioView, and reused by later loads.
			if (mWebView == null) {
				mWebView = RalteVioUiBuilder.buildWebView(this, getContext(), new AdImageListener(), mWebViewWidth, mWebViewHeight,  mRealScale);
				mWebView.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
					    // Only the end of a touch counts as a click. Returning false
					    // lets the web view handle the touch too.
					    if (event.getAction() == MotionEvent.ACTION_UP) {
					        onBannerClicked();
					    }
                        // Returning false lets the web view also receive the touch.
                        return false;
					}
				});
				// Index 0 puts the web view first among the children, so the top bar and close
				// button are drawn over it.
				addView(mWebView, 0);
			}
			// Kept hidden until AdImageListener reports the image as loaded and showBanner makes
			// it visible.
			mWebView.setVisibility(View.INVISIBLE);

			// Setting loading first makes updateTopBar use INVISIBLE and updateProgressBar show
			// the spinner.
			mIsLoading = true;
			updateTopBar();
			updateProgressBar();

			// V1 data loads an image URL chosen by getBestUrl, with caching as configured. V2 data
			// loads an HTML resource instead.
			switch (mAdsData.getFormatVersion()) {
				case V1:
					Log.d(TAG, "BEGIN IMAGE LOADINGV1");

					String staticUrl = mAdsData.getStaticBannerUrl();
					String flashUrl = mAdsData.getFlashBannerUrl();
					String gifUrl = mAdsData.getAnimatedBannerUrl();
					Log.d("USECACHING:", String.valueOf(mConfig.useCaching));
					mWebView.loadBanner(getBestUrl(staticUrl, gifUrl, flashUrl), mConfig.useCaching);

					break;
				case V2:
					Log.d(TAG, "BEGIN IMAGE LOADINGV2");

					mWebView.loadHtmlData(mAdsData.getHtmlResource());
					break;
			}
		}
	}

	/**
	 * Order of preference is Flash, then animated GIF, then static, and each needs a non-null URL,
	 * its config flag and device support from AdManager. Example: with no Flash URL and a GIF that
	 * is enabled and supported, the GIF URL wins.
	 */
	private String getBestUrl(String staticUrl, String gifUrl, String flashUrl) {
		String mainUrl;
		if (flashUrl != null && mConfig.useFlash && AdManager.isFlashSupported()) {
			mainUrl = flashUrl;
		} else {
			if (gifUrl != null && mConfig.useAnimatedGif && AdManager.isGifAnimationSupported()) {
				mainUrl = gifUrl;
			} else {
				mainUrl = staticUrl;
			}
		}
		return mainUrl;
	}

	public RalteVioData getRalteVioData() {
		return mAdsData;
	}

	/**
	 * Must run on the main thread after a banner URL is set. It resets the current banner, shows
	 * the loading state and starts a fresh data task.
	 */
	public void loadBannerData() {
		if (!isUiThread()) {
			throw new IllegalStateException("Called from wrong thread");
		}

		if (mConfig.mRalteVioXmlUri == null) {
			throw new IllegalStateException("Banner URL is not specified.");
		}

		// clear previous banner
		mAdsData = null;
		stopTimer();

		// prepare progress bar
		mIsLoading = true;
		updateProgressBar();
		updateTopBar();
		updateBackground();

		// stop previous task
		if (mBannerDataLoadingTask != null) {
			// The running task is cancelled before a new one starts, so results come from the
			// newest request.
			mBannerDataLoadingTask.cancel(true);
		}

		// clear web view
		if (mWebView != null) {
			mWebView.stopLoading();
			// Hides the old banner while the new data loads.
			mWebView.setVisibility(View.INVISIBLE);
		}

		// begin loading
		mDataCallback = new DataCallback();
		// A new callback is created for each load, and the result arrives through its methods.
		mBannerDataLoadingTask = RalteVioDataLoader.loadRalteVioData(mConfig.mRalteVioXmlUri, mDataCallback, mConfig.dataTimeout);
		try {
			// Reads the result right away through get() so the flag constructor can take the
			// banner size from it. Interruption or execution errors are only printed, which leaves
			// mTemporaryData unchanged.
			if(mFlagFS) {
				mTemporaryData = mBannerDataLoadingTask.get();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}

	public void loadBannerImage() {
		Log.d(TAG, "loadBannerImage");
		// now we can load image, but first
		// check media with static method async way

		boolean mediaCheckFinished = AdManager.isMediaCheckFinished();

		// If the media check has already finished the load starts now. Otherwise the flag is set
		// and AdManager is asked to call back this view, leading to onMediaChecked.
		if (mediaCheckFinished) {
			beginImageLoading();
		} else {
			mLoadImageOnCheckFinished = true;
			AdManager.waitForMediaCheck(this);
		}
	}

	private void loadControlPixel() {
		// Sends the control pixel at most once per banner, and only after it has been drawn.
		if (mNeedLoadControl && mBannerShown && (mAdsData != null)) {
			mNeedLoadControl = false;
			RalteVioDataLoader.loadControlPixel(mAdsData.getLoadControlUri());
		}
	}

	public void showBanner() {
		// Clearing the loading state first makes the top bar VISIBLE and hides the spinner. It is
		// reached from AdImageListener once the image has loaded.
		mIsLoading = false;
		updateProgressBar();
		updateTopBar();
		updateBackground();

		mWebView.setVisibility(View.VISIBLE);
	}

	public void hideBanner() {
		// In fullscreen, GONE releases the layout space. Otherwise INVISIBLE keeps the slot. The
		// overridden setVisibility applies the same state to the web view.
		if (mConfig.isFullscreen) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.INVISIBLE);
		}
		onBannerHidden();
	}

	/**
	 * Returns true when the click was handled. V2 banners react only when a redirect URL was
	 * supplied. An expandable banner that is not yet expanded opens its expanded form; otherwise
	 * the ad opens at once or after the confirmation step, with the timer paused first.
	 */
	public boolean processClickOnBanner() {
		boolean processed = false;

		if (mAdsData.getFormatVersion() != RalteVioData.FormatVersion.V2 || mRedirectUrl != null) {
			if (mAdsData != null) {
				if (mAdsData.isExpandable() && !isBannerExpanded()) {
					processed = showExpandedBanner();
				} else {
					if (!mConfig.needToShowConfirmation) {
						openAdsUrl();
						processed = true;
					} else {
						pauseTimer(); // before confirmation dialog
						if (mCustomConfirmationDialog != null) {
							mCustomConfirmationDialog.show();
						} else {
							showDefaultDialog();
						}
						processed = true;
					}
				}
			}
		}

		return processed;
	}

	/**
	 * Stores the URL for createDialog to use instead of the data's click URL, then runs the normal
	 * click handling.
	 */
	public boolean processClickOnBanner(String redirectUrl){
		mRedirectUrl = redirectUrl;
		return processClickOnBanner();
	}

	public void openAdsUrl() {
		if (mAdsData != null) {
            createDialog();
		}
	}

	/**
	 * Builds a label list and an intent list in step, so label i starts intent i. Actions are
	 * added in this order: market, phone call (only on devices that have a phone type), email,
	 * special page, and the default URL. Example: a market link plus a click URL gives two labels,
	 * and choosing index 1 opens the URL.
	 */
	private void createDialog() {
        final ArrayList<String> actionList = new ArrayList<>();
        final ArrayList<Intent> intents = new ArrayList<>();
        if(mAdsData.getActionGoToMarket()!=null && !mAdsData.getActionGoToMarket().isEmpty()) {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAdsData.getActionGoToMarket()));
            actionList.add("Открыть магазин");
            intents.add(marketIntent);
        }

        if(mAdsData.getActionPhoneCall()!=null && !mAdsData.getActionPhoneCall().isEmpty()) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE){
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + mAdsData.getActionPhoneCall()));
                actionList.add("Позвонить");
                intents.add(callIntent);
            }

        }

        if(mAdsData.getActionEmail()!=null && !mAdsData.getActionEmail().isEmpty()) {
            Intent emailIntent = Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", mAdsData.getActionEmail(), null)), "Send email...");
            actionList.add("Написать письмо");
            intents.add(emailIntent);
        }

        // For this action the intent does not use the field's value; only its presence matters.
        if(mAdsData.getActionOpenSpecPage()!=null) {
            Intent specIntent = SpecPage_.intent(context).actionBarTitle("Спецстраница").projectId("all").get();
            actionList.add("Спецстраница");
            intents.add(specIntent);
        }
        String url;
        // A redirect URL is used once and cleared here, so later clicks fall back to the data's
        // click URL.
        if(mRedirectUrl != null){
            url = mRedirectUrl;
            mRedirectUrl = null;
        } else {
            url = mAdsData.getClickUrl();
        }
        // An empty or null URL adds no default action.
        if(url!=null && !"".equals(url)) {
            Intent defalutIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            actionList.add("По умолчанию");
            intents.add(defalutIntent);
        }

        // A single action starts at once with no chooser. With none, nothing happens.
        if(actionList.size()>0) {
            if(actionList.size()<=1){
                context.startActivity(intents.get(0));
            } else {
	            AlertDialog.Builder builder = new AlertDialog.Builder(context);
	            // setItems takes an array, and its order matches the intents list.
	            String[] actions = new String[actionList.size()];
	            int i=0;
	            for (String actionName : actionList) {
	                actions[i] = actionName;
	                i++;
	            }
	            builder.setTitle("Ваше действие...")
	                    .setItems(actions, new DialogInterface.OnClickListener() {
	                        @Override
	                        public void onClick(DialogInterface dialog, int which) {
	                            context.startActivity(intents.get(which));
	                        }
	                    });
	            // A new dialog is created and shown unless the previous one is still
	            // showing.
	            if(mClickActionDialog == null || !mClickActionDialog.isShowing()){
	                mClickActionDialog = builder.create();
	                mClickActionDialog.show();
	            }
            }
        }
	}

	private void loadExpandControl() {
		// Needs both a newly loaded expanded image and a banner that has been drawn, and it clears
		// the flag so the control is sent once per expanded image.
		if (mNeedLoadExpand && mBannerShown && (mAdsData != null)) {
			mNeedLoadExpand = false;
			RalteVioDataLoader.loadExpandControl(mAdsData.getExpandControlUri());
		}
	}

	private void loadCloseControl() {
		// No once-only guard: each hide of a loaded banner and each close of an expanded banner
		// sends it again.
		if (mAdsData != null) {
			RalteVioDataLoader.loadCloseControl(mAdsData.getCloseControlUri());
		}
	}

	/**
	 * Returns false only when there is no data or the banner is not expandable. If it is already
	 * expanded, it returns true and does nothing.
	 */
	public boolean showExpandedBanner() {
		boolean processed = true;

		if (mAdsData != null && mAdsData.isExpandable()) {
			if (!isBannerExpanded()) {
				RalteVioSplashBanner.ExpandedBannerParameters params = new RalteVioSplashBanner.ExpandedBannerParameters();

				String staticUrl = mAdsData.getExpStaticBannerUrl();
				String gifUrl = mAdsData.getExpAnimatedBannerUrl();
				String flashUrl = mAdsData.getExpFlashBannerUrl();
				// The same preference order as the main banner is applied to the expanded URLs.
				params.adUrl = getBestUrl(staticUrl, gifUrl, flashUrl);

				params.setSize(mConfig.expandedWidth, mConfig.expandedHeight);
				params.showProgress = mConfig.showProgressBar;
				params.useCache = mConfig.useCaching;
				params.closeBtnResource = mConfig.closeBtnResource;
				mExpandedBanner = new RalteVioSplashBanner(getContext(), this, new ExpandedClickListener(), params);
				mExpandedBanner.show();
			}
		} else {
			processed = false;
		}

		return processed;
	}

	public void hideExpandedBanner() {
		if (isBannerExpanded()) {
			mExpandedBanner.dismiss();
			mExpandedBanner = null;
		}
	}

	public boolean isBannerExpanded() {
		return mExpandedBanner != null;
	}

	@Override
	public void setVisibility(int visibility) {
		// The web view is its own child, but its visibility is set explicitly to match, so
		// hideBanner hides it too.
		super.setVisibility(visibility);
		if (mWebView != null) {
			mWebView.setVisibility(visibility);
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		// Stored so that updateBackground can reapply it on each layout. A non-zero colour from
		// the data or a configured resource takes priority.
		mConfig.bkgColor = color;
		super.setBackgroundColor(color);
	}
	@Override
	public void setBackgroundResource(int resId) {
		mConfig.bkgResource = resId;
		super.setBackgroundResource(resId);
	}

	public void setBarColor(int color) {
		mConfig.barColor = color;
		if (mTopBar != null) {
			mTopBar.setBackgroundColor(color);
		}
	}

	public void setCloseBtnResource(int resId) {
		mConfig.closeBtnResource = resId;
		if (mBtnClose != null) {
		}
	}

	/**
	 * Sets banner's uri. None-null value required.
	 * @param bannerUrl banner url. String 'null' is not permitted!
	 * @throws IllegalArgumentException if banner url is incorrect (RFC2396)
	 */
	public void setBannerUrl(String bannerUrl) throws IllegalArgumentException {
		// Only stores the URI. Loading starts only when loadBannerData is called.
		mConfig.mRalteVioXmlUri = parseBannerUrl(bannerUrl);
	}

	public void setBannerSize(int bannerWidth, int bannerHeight) {
		// Not checked for positive values. They take effect when updateWebViewSize runs at the
		// next measure, and no relayout is requested here.
		mConfig.bannerWidth = bannerWidth;
		mConfig.bannerHeight = bannerHeight;
	}

	public void setExpandedSize(int expandedWidth, int expandedHeight) {
		mConfig.expandedWidth = expandedWidth;
		mConfig.expandedHeight = expandedHeight;
	}

	public void setFullscreen(boolean isFullscreen) {
		// Read by measure, layout and updateTopBar. Nothing is redrawn until one of those runs.
		mConfig.isFullscreen = isFullscreen;
	}

	public void setCaching(boolean useCaching) {
		mConfig.useCaching = useCaching;
	}

	public void setDataTimeout(int timeoutMs) {
		// Used by the next loadBannerData, not by a task that is already running.
		mConfig.dataTimeout = timeoutMs;
	}

	public void setUseFlash(boolean useFlash) {
		mConfig.useFlash = useFlash;
	}

	public void setUseAnimGif(boolean useAnimGif) {
		mConfig.useAnimatedGif = useAnimGif;
	}

	public void setProgressbar(boolean showProgressbar) {
		mConfig.showProgressBar = showProgressbar;
		// Applied right away, so turning it off during a load hides the spinner.
		updateProgressBar();
	}

	public void setScale(int scale) {
		// A percentage of the banner's own size, where 100 means unscaled. updateWebViewSize reads
		// it at the next measure.
		mConfig.scale = scale;
	}

	public int getScale() {
		return mConfig.scale;
	}

	public int getRealScale() {
		// Falls back to the configured scale until the first measure has computed a real one.
		return mRealScale > 0 ? mRealScale : mConfig.scale;
	}

	public void setDialogText(String messageText,
							  String positiveAnswer,
							  String negativeAnswer) {
		mConfig.confirmMessageText = messageText;
		mConfig.confirmPositiveText = positiveAnswer;
		mConfig.confirmNegativeText = negativeAnswer;
	}

	public void setDialogText(int messageResId,
							  int positiveAnswerResId,
							  int negativeAnswerResId) {
		mConfig.confirmMessageRes = messageResId;
		mConfig.confirmPositiveRes = positiveAnswerResId;
		mConfig.confirmNegativeRes = negativeAnswerResId;
	}

	public void setConfirmationDialog(Dialog dialog) {
		mCustomConfirmationDialog = dialog;
	}

	public void setSkipDialog(boolean skipDialog) {
		// Stored inverted: skipping the dialog means a click opens the ad at once.
		mConfig.needToShowConfirmation = !skipDialog;
	}

	//////////////////////////////////////////////////
	// listeners setters
	//////////////////////////////////////////////////

	public void setOnLoadingFailedListener(OnDataLoadingFailedListener listener) {
		mOnLoadingFailedListener = listener;
	}

	public void setOnNoBannerListener(OnNoBannerDataListener listener) {
		mOnNoBannerListener = listener;
	}

	public void setOnDataLoadedListener(OnDataLoadedListener listener) {
		mOnDataLoadedListener = listener;
	}

	/**
	 * Returning <code>true</code> from the listener prevents the banner from being shown.
	 * @param listener
	 */
	public void setOnImageLoadedListener(OnImageLoadedListener listener) {
		mOnImageLoadedListener = listener;
	}

	/**
	 * Returning <code>true</code> from the listener prevents the banner from being hidden.
	 * @param listener
	 */
	public void setOnImageLoadingFailedListener(OnImageLoadingFailedListener listener) {
		mOnImageLoadingFailedListener = listener;
	}

	/**
	 * Returning <code>true</code> from the listener prevents the default click processing.
	 *
	 * @param listener
	 * @see #setOnPressedOKListener(OnPressedOKListener)
	 * @see #setOnPressedCancelListener(OnPressedCancelListener)
	 */
	public void setOnBannerClickListener(OnBannerClickListener listener) {
		mOnBannerClickListener = listener;
	}

	/**
	 * Returning <code>true</code> from the listener prevents the ad url from being opened.
	 * @param listener
	 * @see #setOnBannerClickListener(OnBannerClickListener)
	 * @see #setOnPressedCancelListener(OnPressedCancelListener)
	 */
	public void setOnPressedOKListener(OnPressedOKListener listener) {
		mOnPressedOKListener = listener;
	}

	/**
	 * @param listener
	 * @see #setOnBannerClickListener(OnBannerClickListener)
	 * @see #setOnPressedOKListener(OnPressedOKListener)
	 */
	public void setOnPressedCancelListener(OnPressedCancelListener listener) {
		mOnPressedCancelListener = listener;
	}

	/**
	 * <b>The user has already committed the confirm dialog, selected an option
	 * and the dialog has already been closed</b>
	 * @param listener
	 */
	public void setOnDialogClosedListener(OnDialogClosedListener listener) {
		mOnDialogClosedListener = listener;
	}

	/**
	 * <b>The user has cancelled the confirm dialog</b>
	 * @param listener
	 */
	public void setOnDialogCancelledListener(OnDialogCancelledListener listener) {
		mOnDialogCancelledListener = listener;
	}

	/**
	 * <b>The image has already shown here.</b>
	 *
	 * @param listener
	 */
	public void setOnBannerShownListener(OnBannerShownListener listener) {
		mOnBannerShownListener = listener;
	}

	/**
	 * <b>The image has already hidden here.</b>
	 * @param listener
	 */
	public void setOnBannerHiddenListener(OnBannerHiddenListener listener) {
		mOnBannerHiddenListener = listener;
	}

	public void setOnExpandedImageLoadedListener(OnExpandedImageLoadedListener listener) {
		mOnExpandedImageLoadedListener = listener;
	}

	public void setOnExpandedImageFailedListener(OnExpandedImageFailedListener listener) {
		mOnExpandedImageFailedListener = listener;
	}

	public void setOnExpandedBannerClickedListener(OnExpandedBannerClickedListener listener) {
		mOnExpandedBannerClickedListener = listener;
	}

	/**
	 * Returning <code>true</code> from the listener prevents the close control pixel from being loaded.
	 *
	 * @param listener
	 */
	public void setOnExpandedBannerClosedListener(OnExpandedBannerClosedListener listener) {
		mOnExpandedBannerClosedListener = listener;
	}

	/**
	 * Returning <code>true</code> from the listener prevents the banner from being hidden on timeout.
	 *
	 * @param listener
	 */
	public void setOnTimeOutListener(OnTimeOutListener listener) {
		mOnTimeOutListener = listener;
	}

	//////////////////////////////////////////////////
	// listeners reporters
	//////////////////////////////////////////////////

	private boolean reportDataLoaded() {
		// Short-circuit: a missing listener yields false, so the default step runs. The same
		// pattern is used by every report method below.
		return (mOnDataLoadedListener != null) && mOnDataLoadedListener.onDataLoaded(this);
	}

	private boolean reportDataLoadingFailed(Throwable t) {
		// Stored before the listener is consulted, so it is kept whatever the listener returns.
		mLastLoadingException = t;
		return (mOnLoadingFailedListener != null) && mOnLoadingFailedListener.onDataLoadingFailed(this, t);
	}

	@Deprecated
	public void throwLastLoadingException() throws Throwable {
		// Rethrows the stored failure from the last failed load. If there is none, it does
		// nothing.
		if (mLastLoadingException != null) {
			throw mLastLoadingException;
		}
	}

	public Throwable getLastLoadingException() {
		return mLastLoadingException;
	}

	private boolean reportNoBanner() {
		return (mOnNoBannerListener != null) && mOnNoBannerListener.onNoBannerData(this);
	}

	private boolean reportImageLoaded() {
		return (mOnImageLoadedListener != null) && mOnImageLoadedListener.onImageLoaded(this);
	}

	private boolean reportImageLoadingFailed() {
		return (mOnImageLoadingFailedListener != null) && mOnImageLoadingFailedListener.onImageLoadingFailed(this);
	}

	private boolean reportBannerClicked() {
		return (mOnBannerClickListener != null) && mOnBannerClickListener.onBannerClick(this);

	}

	private boolean reportOkClicked() {
		return (mOnPressedOKListener != null) && mOnPressedOKListener.onPressedOK(this);

	}

	private boolean reportCancelClicked() {
		return (mOnPressedCancelListener != null) && mOnPressedCancelListener.onPressedCancel(this);

	}

	private boolean reportDialogClosed() {
		return (mOnDialogClosedListener != null) && mOnDialogClosedListener.onDialogClosed(this);

	}

	private boolean reportDialogCancelled() {
		return (mOnDialogCancelledListener != null) && mOnDialogCancelledListener.onDialogCancelled(this);

	}


	private boolean reportBannerShown() {
		return (mOnBannerShownListener != null) && mOnBannerShownListener.onBannerShown(this);

	}

	private boolean reportBannerHidden() {
		return (mOnBannerHiddenListener != null) && mOnBannerHiddenListener.onBannerHidden(this);

	}

	private boolean reportExpandedImageLoaded() {
		return (mOnExpandedImageLoadedListener != null) && mOnExpandedImageLoadedListener.onExpandedImageLoaded(this);

	}

	private boolean reportExpandedImageFailed() {
		return (mOnExpandedImageFailedListener != null) && mOnExpandedImageFailedListener.onExpandedImageFailed(this);
	}

	private boolean reportExpandedBannerClicked() {
		return (mOnExpandedBannerClickedListener != null) && mOnExpandedBannerClickedListener.onExpandedBannerClicked(this);
	}

	private boolean reportExpandedBannerClosed() {
		return (mOnExpandedBannerClosedListener != null) && mOnExpandedBannerClosedListener.onExpandedBannerClosed(this);

	}

	private boolean reportTimeOut() {
		return (mOnTimeOutListener != null) && mOnTimeOutListener.onTimeOut(this);

	}

	//////////////////////////////////////////////////
	// classes
	//////////////////////////////////////////////////

	private class DataCallback implements RalteVioDataLoader.RalteVioDataCallback {

		/**
		 * Forwards the three loader outcomes (failure, data, or no banner) to the matching view
		 * methods.
		 */
		@Override
		public void onDataFailed(Throwable e) {
			onDataLoadingFailed(e);
		}

		@Override
		public void onDataReceived(RalteVioData data) {
			onDataLoaded(data);
		}

		@Override
		public void onNoBanner() {
			onNoBannerData();
		}
	}

	/**
	 * Receives web view load results. The loaded flag is set before the listener runs, so a
	 * listener that keeps the banner hidden still leaves later close controls enabled.
	 */
	private class AdImageListener implements RalteVioImageListener {

		@Override
		public void onImageLoaded() {
			mImageLoaded = true;
			if (!reportImageLoaded()) {
				showBanner();
			}
		}

		@Override
		public void onImageLoadingFailed() {
			if (!reportImageLoadingFailed()) {
				hideBanner();
			}
		}
	}

	private class RalteVioClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Forwards a view click to the same handling as a touch release on the web view.
			onBannerClicked();
		}
	}

	private class ExpandedClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Unlike onBannerClicked, only a click URL counts here; an expandable banner with no
			// click URL ignores clicks on its expanded form.
			if (!mAdsData.isClickUrlEmpty()) {
				onExpBannerClicked();
			}
		}
	}

	/**
	 * Every listener below returns true to replace the default step that follows its event, or
	 * false to let that step run.
	 */
	public interface OnDataLoadingFailedListener {

		boolean onDataLoadingFailed(RalteVioView view, Throwable e);
	}

	public interface OnNoBannerDataListener {

		boolean onNoBannerData(RalteVioView view);
	}

	public interface OnDataLoadedListener {

		boolean onDataLoaded(RalteVioView view);
	}

	public interface OnImageLoadedListener {

		boolean onImageLoaded(RalteVioView view);
	}

	public interface OnImageLoadingFailedListener {

		boolean onImageLoadingFailed(RalteVioView view);
	}

	public interface OnBannerClickListener {

		boolean onBannerClick(RalteVioView view);
	}

	public interface OnPressedOKListener {

		boolean onPressedOK(RalteVioView view);
	}

	public interface OnPressedCancelListener {

		boolean onPressedCancel(RalteVioView view);
	}

	public interface OnDialogClosedListener {

		boolean onDialogClosed(RalteVioView view);
	}

	public interface OnDialogCancelledListener {

		boolean onDialogCancelled(RalteVioView view);
	}

	public interface OnBannerShownListener {

		boolean onBannerShown(RalteVioView view);
	}

	public interface OnBannerHiddenListener {

		boolean onBannerHidden(RalteVioView view);
	}

	public interface OnExpandedImageLoadedListener {

		boolean onExpandedImageLoaded(RalteVioView view);
	}

	public interface OnExpandedImageFailedListener {

		boolean onExpandedImageFailed(RalteVioView view);
	}

	public interface OnExpandedBannerClickedListener {

		boolean onExpandedBannerClicked(RalteVioView view);
	}

	public interface OnExpandedBannerClosedListener {

		boolean onExpandedBannerClosed(RalteVioView view);
	}

	public interface OnTimeOutListener {

		boolean onTimeOut(RalteVioView view);
	}


}
