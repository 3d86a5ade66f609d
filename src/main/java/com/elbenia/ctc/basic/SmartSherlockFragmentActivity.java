/*
 * Base activity that builds a custom portrait action bar, shows a full-screen preloader, reports
 * screens to Flurry and Google Analytics, and shows at most one error dialog at a time. onCreate
 * inflates the action-bar and preloader views. Callers then set the title and buttons with
 * setTitleText and setButtonActionBarListener before calling iPhoneActionBar, which applies them.
 * startLoading and finishLoading attach and detach the shared preloader view, and the dialogShowed
 * flag links showError to onErrorClose. Flurry sessions are opened in onStart and ended in onStop.
 */
package com.elbenia.ctc.basic;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.elbenia.ctc.R;
import com.elbenia.ctc.utils.UIThread;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mobileapptracker.MobileAppTracker;

public class SmartSherlockFragmentActivity extends SherlockFragmentActivity implements ErrorDialog.ErrorListener {

	/**
	 * Custom action-bar view, inflated in onCreate without a parent; it is only attached when
	 * iPhoneActionBar hands it to setCustomView.
	 */
	protected View actionBar;
    View preloader = null;

    public MobileAppTracker mobileAppTracker = null;

    void initMAT() {
    }

	public SmartSherlockFragmentActivity() {
		resTitle = null;
		resLeftButton = null;
		leftButtonOnClickListener = null;
		resRightButton = null;
		rightButtonOnClickListener = null;
	}
	
	/**
	 * resTitle is a drawable resource shown as the title image; when it is null and no title text
	 * is set, iPhoneActionBar hides the action bar.
	 */
	public SmartSherlockFragmentActivity( int resTitle ) {
		this.resTitle = resTitle;
		resLeftButton = null;
		leftButtonOnClickListener = null;
		resRightButton = null;
		rightButtonOnClickListener = null;
	}
	

	@Override
	public void onCreate( Bundle savedInstanceState ) {

		super.onCreate( savedInstanceState );

		initMAT();

		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		actionBar = getLayoutInflater().inflate(R.layout.action_bar, null);

        // Inflated without a parent, so explicit MATCH_PARENT params make it fill preloader_root
        // once it is added.
        preloader = getLayoutInflater().inflate(R.layout.preloader_layout, null);
        preloader.setLayoutParams(new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	private Integer resTitle;

	private Integer resLeftButton;
	private OnClickListener leftButtonOnClickListener;
	
	private Integer resRightButton;
	private OnClickListener rightButtonOnClickListener;
	
	/**
	 * Only stores the values; nothing changes on screen until iPhoneActionBar runs. A side is
	 * wired only when both its image resource and its listener are non-null.
	 */
	public void setButtonActionBarListener(Integer resLeftButton, OnClickListener leftButtonOnClickListener, Integer resRightButton, OnClickListener rightButtonOnClickListener) {
		this.resLeftButton = resLeftButton;
		this.leftButtonOnClickListener = leftButtonOnClickListener;
		this.resRightButton = resRightButton;
		this.rightButtonOnClickListener = rightButtonOnClickListener;
	}
	

	private String titleText = null;
	
	public void setTitleText( String text ) {
		this.titleText = text; 
	}

	
	/**
	 * Must run after onCreate, since actionBar is dereferenced directly. Title text wins over the
	 * title image: with titleText "News" the text shows and the image is gone, while with no text
	 * and resTitle null the whole bar is hidden.
	 */
	public void iPhoneActionBar() {


		RelativeLayout rl = (RelativeLayout) actionBar.findViewById( R.id.leftButton );


		if( rl!=null && resLeftButton != null && leftButtonOnClickListener != null ) {
			ImageView iv =  (ImageView)rl.findViewById(R.id.leftButtonImageView);
		
			if( iv!=null ) {
				iv.setImageResource(resLeftButton);
				rl.setOnClickListener(leftButtonOnClickListener);
			}
			
		}

		rl = (RelativeLayout)actionBar.findViewById( R.id.rightButton );

		if( rl!=null && resRightButton != null && rightButtonOnClickListener != null ) {
			ImageView iv =  (ImageView)rl.findViewById(R.id.rightButtonImageView);
			
			if( iv!=null ) {
				iv.setImageResource(resRightButton);
				rl.setOnClickListener(rightButtonOnClickListener);	
			}	
		}

			

		// textViewTitle and mainImageView are used without null checks, so the action_bar layout
		// must contain both.
		TextView t = (TextView)actionBar.findViewById(R.id.textViewTitle);

		ImageView i = (ImageView)actionBar.findViewById(R.id.mainImageView);
		
		if( titleText != null ) {
			t.setVisibility( TextView.VISIBLE );
			t.setText( titleText );

			i.setVisibility( ImageView.GONE );
			
			getSupportActionBar().setCustomView(actionBar);
			getSupportActionBar().show();
		} else {
			if( resTitle == null ) {
				getSupportActionBar().hide();
			} else {		
				i.setImageResource( resTitle );
				getSupportActionBar().setCustomView( actionBar );
				getSupportActionBar().show();
			}
			i.setVisibility( ImageView.VISIBLE );
			t.setVisibility( TextView.GONE );
		}
		
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

	}


	
	public void onResume() {

		super.onResume();

    }

    /**
     * Logs the screen name as a Flurry event, then sets it on the app tracker so the app-view hit
     * sent next carries that name.
     */
    public void trackGA( String screen_name, String screen_type ) {


        FlurryAgent.logEvent( screen_name );

        Tracker mTracker = ((CTCApp) getApplication()).getTracker(CTCApp.TrackerName.APP_TRACKER);

        // Set screen name.
        mTracker.setScreenName( screen_name );

        mTracker.send(new HitBuilders.AppViewBuilder().build());

    }

    public void showError(int errId) {
        Log.d("ERRORID", errId+"");
        // Only one error dialog is shown at a time: while dialogShowed is true, further calls only
        // log, and the flag is cleared by onErrorClose when the dialog is dismissed. errId 0 picks
        // the network dialog; any other value picks the server dialog.
        if (!dialogShowed) {
            dialogShowed = true;
            if (errId == 0) {

                ErrorDialog dialog = new NetworkErrorDialog(this, this);
                dialog.show();

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                        onErrorClose();

                    }
                });
            } else {
                ErrorDialog dialog = new ServerErrorDialog(this, this);
                dialog.show();

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        onErrorClose();
                    }
                });
            }
        }
    }

    public boolean dialogShowed = false;

    @Override
    public void onErrorClose() {
        Log.d("DISMISS", "DISMISS");
        dialogShowed = false;
    }

    private UIThread uit = new UIThread();

    /**
     * Adds the preloader on top of the current layout's preloader_root; layouts without that view
     * show nothing.
     */
    private Runnable startLoadingRunnable = new Runnable() {

        @Override
        public void run() {
            RelativeLayout preloaderRoot = (RelativeLayout) findViewById(com.elbenia.ctc.R.id.preloader_root);
            // Calling startLoading twice without finishLoading leaves the view where it is,
            // since it already has a parent.
            if (preloaderRoot != null && preloader.getParent() == null)
                preloaderRoot.addView(preloader);
        }
    };

    public void startLoading() {
        uit.go(startLoadingRunnable);
    }

    /**
     * Removing a preloader that is not a child of preloaderRoot leaves the layout as it is, so
     * extra finishLoading calls do nothing.
     */
    private Runnable finishLoadingRunnable = new Runnable() {

        @Override
        public void run() {
            RelativeLayout preloaderRoot = (RelativeLayout) findViewById(com.elbenia.ctc.R.id.preloader_root);
            if (preloaderRoot != null)
                preloaderRoot.removeView(preloader);
        }
    };

    public void finishLoading() {
        uit.go(finishLoadingRunnable);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Initializes the Flurry agent each time the activity becomes visible; onStop ends the
        // session.
        new FlurryAgent.Builder().build(this, "YOUR_FLURRY_API_KEY");

    }



    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
