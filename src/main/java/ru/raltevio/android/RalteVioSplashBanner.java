/*
 * Shows an expanded banner in a full-screen dialog: a RalteVioWebView centred in a RelativeLayout
 * with a close button at the top right. The web view is created when the dialog's layout is built,
 * the banner is loaded each time the dialog starts, and an optional progress bar stays visible
 * until the image listener reports success or failure. Clicks, close and load results are reported
 * back to the owning RalteVioView. Dismissal, whether by the close button or by a failed load,
 * always ends in the parent's onExpBannerClosed.
 */
package ru.raltevio.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Отображает изображение в полноэкранном диалоге.
 * 
 */
class RalteVioSplashBanner extends Dialog implements DialogInterface.OnDismissListener {

	private static final boolean LOCAL_LOGV = false;
	private static final String TAG = "RalteVioSplashBanner";

	/**
	 * Receives every load result and the close notification.
	 */
	private final RalteVioView mParent;
	private final RelativeLayout mMainLayout;
	/**
	 * Must be assigned before MainLayout is built, because its constructor reads width, height and
	 * closeBtnResource.
	 */
	private final ExpandedBannerParameters mParams;
	private RalteVioWebView mWebView;
	private ProgressBar mProgressBar;

	/**
	 * Width and height are the banner's unscaled size in pixels; onMeasure scales both by the same
	 * factor.
	 */
	static class ExpandedBannerParameters {
		int width;
		int height;
		int closeBtnResource;
		boolean showProgress;
		String adUrl;
		boolean useCache;

		void setSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	public RalteVioSplashBanner(Context context, RalteVioView parent, View.OnClickListener listener, ExpandedBannerParameters params) {
		super(context, android.R.style.Theme_NoTitleBar);

		setOnDismissListener(this);

		mParent = parent;
		mParams = params;

		// Building the layout also creates mWebView, so it exists before onStart calls
		// loadBannerImage.
		mMainLayout = new MainLayout(context, listener);

		setContentView(mMainLayout);
	}

	/**
	 * Runs on each show, so showing the dialog again reloads the banner.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		loadBannerImage();
	}

	private void loadBannerImage() {
		mWebView.loadBanner(mParams.adUrl, mParams.useCache);
		showProgressBar();
	}

	/**
	 * The bar is only ever created here, lazily and only when showProgress is set; hideProgressBar
	 * therefore tolerates a null bar.
	 */
	private void showProgressBar() {
		if (mParams.showProgress) {
			if (mProgressBar == null) {
				addProgressBar();
			}
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}

	private void hideProgressBar() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	private void addProgressBar() {
		if (mProgressBar == null) {
			Context context = getContext();
			mProgressBar = new ProgressBar(context);
			mProgressBar.setIndeterminate(true);

			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
			mMainLayout.addView(mProgressBar, rlp);
		}
	}

	/**
	 * Fires for every dismissal, including the one in onImageLoadingFailed, so the parent then
	 * gets onExpImageFailed followed by onExpBannerClosed.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		mParent.onExpBannerClosed();
	}

	private class MainLayout extends RelativeLayout {
		public MainLayout(Context context, View.OnClickListener listener) {
			super(context);
			this.setOnClickListener(listener);
			setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			mWebView = new RalteVioWebView(context, RalteVioSplashBanner.this.mParent, new ImageListener());

			// Each ACTION_UP counts as a banner click; returning false leaves the touch to the web
			// view as well.
			mWebView.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						// Если попадаем сюда, это учитывается как клик по
						// баннеру
						listener.onClick(mWebView);
						break;
					default:
						break;
					}
					return false;
				}
			});

			// These initial params are replaced in onMeasure with the scaled size.
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(mParams.width, mParams.height);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.addView(mWebView, rlp);

			ImageView btnClose = RalteVioUiBuilder.buildCloseBtn(context, mParams.closeBtnResource);
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			this.addView(btnClose, rlp);
		}

		/**
		 * Scales the web view to fit the measure specs at no more than its base size, and keeps
		 * the layout params and the web view's initial scale in step.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int bannerWidth = mParams.width;
			int bannerHeight = mParams.height;
			float scale = RalteVioUiBuilder.resolveScale(widthMeasureSpec, heightMeasureSpec, bannerWidth, bannerHeight, 100);
			// The scale is truncated to whole percent so the pixel size matches the web view's
			// integer scale; for example 0.837 becomes 83, giving 0.83, and a 300-pixel-wide
			// banner becomes 249 pixels.
			int wvScale = (int) (100 * scale);
			scale = wvScale / 100f;
			bannerWidth = (int) (mParams.width * scale);
			bannerHeight = (int) (mParams.height * scale);

			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
			mWebView.setLayoutParams(rlp);
			mWebView.setInitialScale(wvScale);

			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private class ImageListener implements RalteVioImageListener {

		ImageListener() {
		}

		public void onImageLoaded() {
			hideProgressBar();
			mWebView.setVisibility(View.VISIBLE);
			mParent.onExpImageLoaded();
		}

		/**
		 * The progress bar is hidden before dismissal so it cannot stay up if the dialog is shown
		 * again.
		 */
		public void onImageLoadingFailed() {
			hideProgressBar();
			mParent.onExpImageFailed();
			dismiss();
		}
	}

}
