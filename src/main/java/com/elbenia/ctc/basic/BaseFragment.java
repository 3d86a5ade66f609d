/*
 * Base fragment that gives subclasses a loading overlay, analytics screen tracking and error
 * dialogs for failed API calls. onCreateView inflates the overlay once. startLoading and
 * finishLoading add it to or remove it from the activity's preloader_root container through uit.
 * onError turns an error id into at most one dialog at a time, guarded by dialogShowed until
 * onErrorClose clears it.
 */
package com.elbenia.ctc.basic;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.utils.UIThread;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mobileapptracker.MobileAppTracker;

public class BaseFragment extends Fragment implements ErrorDialogFragment.ErrorListener, ErrorListener {

    private String Tag = "CTCAndroid BaseFragment";
    MobileAppTracker mobileAppTracker;
    private UIThread uit = new UIThread();
    private View preloader;
    /**
     * Set while an error dialog from this fragment is open; showError refuses new dialogs until
     * onErrorClose resets it.
     */
    public boolean dialogShowed = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMAT();
    }

    void initMAT() {

    }

    /**
     * Builds only the overlay view, and only when attached. It returns null, so subclasses supply
     * their own content view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getActivity() != null) {
            preloader = inflater.inflate(R.layout.preloader_layout, container, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            preloader.setLayoutParams(params);
        }

        return null;
    }

    /**
     * Logs screen_name to Flurry every time, but sends the Google Analytics screen view only while
     * an activity is attached.
     */
    protected void trackGA(String screen_name, String screen_type) {

        FlurryAgent.logEvent(screen_name);

        if (getActivity() != null) {
            Tracker t = ((CTCApp) getActivity().getApplication()).getTracker(CTCApp.TrackerName.APP_TRACKER);
            t.setScreenName(screen_name);
            t.send(new HitBuilders.AppViewBuilder().build());
        }

    }


    public void showError(int errId) { // Создаем и отображаем диалог ошибки

        // Nothing is shown when the fragment is detached, has no activity, or its activity is
        // finishing.
        if(!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

            // Показываем, только если диалога ещё нет
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev == null) {
                try {
                    if (!dialogShowed) {
                        dialogShowed = true;
                        // Добавляем диалоговое окно в список Back stack.
                        ft.addToBackStack(null);

                        // Создаем и отображаем диалоговое окно
                        if (errId == 0) {
                            // Error id 0 shows the network error dialog; any other id, for example
                            // 500, shows the server error dialog. This fragment is passed as both
                            // listeners.
                            DialogFragment newFragment = new NetworkErrorDialogFragment(this, this);
                            ft.add(newFragment, "dialog");
                            // commitAllowingStateLoss lets the dialog be added even after the
                            // activity has saved its state, instead of throwing.
                            ft.commitAllowingStateLoss();
                        } else {
                            DialogFragment newFragment = new ServerErrorDialogFragment(this, this);
                            ft.add(newFragment, "dialog");
                            ft.commitAllowingStateLoss();
                        }
                    }
                } catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onErrorClose() {
        dialogShowed = false;
    }

    /**
     * Покажем view загрузки
     */
    private Runnable startLoadingRunnable = new Runnable() {

        public void run() {
            if (getActivity() != null) {
                RelativeLayout r = (RelativeLayout) getActivity().findViewById(R.id.preloader_root);
                // The parent check stops a second add of the same view, which ViewGroup.addView
                // rejects when the child already has a parent.
                if (r != null && preloader.getParent() == null) {
                    r.addView(preloader);
                }
            }
        }
    };

    /**
     * Уберем view загрузки
     */
    private Runnable finishLoadingRunnable = new Runnable() {

        public void run() {
            if (getActivity() != null) {
                RelativeLayout r = (RelativeLayout) getActivity().findViewById(R.id.preloader_root);
                if (r != null) {
                    r.removeView(preloader);
                }
            }
        }
    };

    public void startLoading() {
        Log.d(Tag, "startLoading");
        // The add and the remove are handed to uit as runnables rather than run directly here.
        uit.go(startLoadingRunnable);

    }

    public void finishLoading() {
        Log.d(Tag, "finishLoading");
        uit.go(finishLoadingRunnable);
    }

    @Override
    public void onError(int errorId) {
        Log.d("volleyctc", "onError() called with: errorId = [" + errorId + "]" + this);
        // A 404 error shows no dialog, but the loading overlay is still removed.
        switch (errorId) {
            case 404:
                break;
            default:
                showError(errorId);
        }
        finishLoading();
    }

}
