package ru.raltevio.android;

/**
 * Реализует таймаут до загрузки нового баннера. Загрузка нового баннера сама по
 * себе не происходит в RalteVioTimer, потому что это не изнутри RalteVioView.
 * 
 */
class RalteVioTimer implements Runnable {

	private static final boolean LOCAL_LOGV = false;
	private static final String TAG = "RalteVioTimer";

	private final RalteVioView mAdView;
	private final RalteVioData mAdsData;

	private boolean mIsStopped;
	private boolean isPaused;
	private int mTimeLeft = -1;

	public RalteVioTimer(RalteVioView adView, RalteVioData adsData) {
		super();
		mAdView = adView;
		mAdsData = adsData;

		// The timeout is taken in seconds, one per tick.
		mTimeLeft = mAdsData.getTimeOut();
	}

	void start() {
		tick();
	}

	private void tick() {
		mAdView.postDelayed(this, 1000);
	}

	void stop() {
		mIsStopped = true;
	}

	public void setPaused(boolean paused) {
		isPaused = paused;
	}

	public int getTimeLeft() {
		return mTimeLeft;
	}

	@Override
	public void run() {
		// A stopped timer drops the posted callback and schedules nothing more.
		if (!mIsStopped) {
			if (!isPaused) {
				// While paused the count does not move but ticks keep being posted, so it resumes
				// without restart; a start value of 0 or less times out on the first tick.
				mTimeLeft--;
				mAdView.updateTopBar();
			}
			if (mTimeLeft > 0) {
				tick();
			} else {
				mAdView.onTimedOut();
			}
		}

	}
}
