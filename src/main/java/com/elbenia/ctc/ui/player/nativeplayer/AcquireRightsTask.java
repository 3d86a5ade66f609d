/*
 * Background task that asks Android's DrmManagerClient for Widevine rights to one video and
 * reports the result to a listener on the thread that created the task. doInBackground builds the
 * request with WidevineDrm, registers info and error listeners, and starts acquisition. A
 * rights-installed event whose message matches the video URL posts onRightsInstalled. An error
 * event for that URL, or an ERROR_UNKNOWN return code, posts onError. Each report is posted
 * through the Handler and then cancels the task, so any later events are ignored.
 */
package com.elbenia.ctc.ui.player.nativeplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.drm.DrmErrorEvent;
import android.drm.DrmInfoEvent;
import android.drm.DrmInfoRequest;
import android.drm.DrmManagerClient;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AcquireRightsTask extends AsyncTask<Void, Void, Void> {

    private final String mVideoUrl;
    private final String mServerUrl;
    private final String mPortal;

    private final Handler mHandler;

    /**
     * Held weakly so the task does not keep the listener alive; if the listener has been
     * collected, the posted callback does nothing.
     */
    private final WeakReference<RightsListener> mRightsListner ;
    private final Context mAppContext;

    private final DrmManagerClient.OnInfoListener mInfoListener = new DrmManagerClient.OnInfoListener() {
        @Override
        public void onInfo(DrmManagerClient client, DrmInfoEvent event) {
            // Locks on the task, the same lock postError uses, so checking cancellation, posting
            // and cancelling happen as one step.
            synchronized (AcquireRightsTask.this) {
                if (isCancelled()) return;

                // Comparing the event message with the video URL ignores events that belong to
                // other assets.
                if (event.getType() == DrmInfoEvent.TYPE_RIGHTS_INSTALLED && mVideoUrl.equals(event.getMessage())) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            RightsListener rightsListener = mRightsListner.get();
                            if (rightsListener != null){
                                rightsListener.onRightsInstalled();
                            }
                        }
                    });
                    // cancel(false) only marks the task as cancelled, so every later event returns
                    // early at the isCancelled check.
                    cancel(false);
                }
            }
        }
    };

    private final DrmManagerClient.OnErrorListener mOnErrorListener = new DrmManagerClient.OnErrorListener() {
        @Override
        public void onError(DrmManagerClient client, DrmErrorEvent event) {
            // No lock is taken here; postError takes the lock itself.
            if (mVideoUrl.equals(event.getMessage())){
                postError();
            }
        }
    };

    /**
     * Called by both the error listener and doInBackground; the lock and the cancelled check allow
     * at most one report.
     */
    private void postError() {
        synchronized (AcquireRightsTask.this) {
            if (isCancelled()) return;

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    RightsListener rightsListener = mRightsListner.get();
                    if (rightsListener != null){
                        rightsListener.onError();
                    }
                }
            });
            cancel(false);
        }
    }

    public AcquireRightsTask(@NonNull Context context,
                             @NonNull String videoUrl,
                             @NonNull String serverUrl,
                             @NonNull String portal,
                             @NonNull WeakReference<RightsListener> listener) {
        mAppContext = context;
        mVideoUrl = videoUrl;
        mServerUrl = serverUrl;
        mPortal = portal;
        // Binds to the Looper of the constructing thread, so the task must be created on a thread
        // that has a Looper for the callbacks to run there.
        mHandler = new Handler(Looper.myLooper());
        mRightsListner = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The listeners are registered before acquireRights so that its events reach this task.
        DrmManagerClient mDrmManagerClient = new DrmManagerClient(mAppContext);
        mDrmManagerClient.setOnInfoListener(mInfoListener);
        mDrmManagerClient.setOnErrorListener(mOnErrorListener);
        DrmInfoRequest request = WidevineDrm.getDrmInfoRequest(mVideoUrl, mServerUrl, mPortal);
        // Only ERROR_UNKNOWN is reported straight away; for any other return code, the outcome is
        // left to the listeners.
        if (mDrmManagerClient.acquireRights(request) == DrmManagerClient.ERROR_UNKNOWN) {
            postError();
        }
        return null;
    }

    // Called on the thread that created the task
    public interface RightsListener{
        void onRightsInstalled();
        void onError();
    }
}
