/*
 * A dialog that picks a reminder time with a seek bar and passes the mapped value to a Listener
 * when its single button is pressed. The constructor sets the title, the button and the listener,
 * but only while the activity is not finishing. onCreate finds the seek bar and the text view,
 * makes the bar visible and shows the starting value. Each progress change rewrites that text.
 */
package com.elbenia.ctc.ui.pushes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.basic.ButtonDialog;
import com.elbenia.ctc.basic.ButtonDialogFragment;

public class SetRemindingTimeDialog extends ButtonDialog
implements SeekBar.OnSeekBarChangeListener
{

	public SetRemindingTimeDialog(String title, Activity activity, Listener listener) {
		super(activity);
		if (!activity.isFinishing()) {
			// The content string is empty here; the visible text is written later in onCreate.
			init(title, "");
			mListener = listener;
			setButtonParams(new ButtonDialogFragment.ButtonParam[]{new ButtonDialogFragment.ButtonParam(activity.getResources().getString(R.string.alert_close_button), new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// The bar is read at click time, so the value sent matches the text last
					// shown.
					mListener.onTimeSetted(transformProgress(timeInterval.getProgress()));
					dismiss();
				}
			})});
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		timeInterval = (SeekBar)findViewById(R.id.timeInterval);
		timeInterval.setOnSeekBarChangeListener(this);
		timeInterval.setVisibility(View.VISIBLE);
		textViewContent = (TextView)findViewById(R.id.textViewContent);
		// Shows the value for position 0, which is 15, before the user moves the bar.
		textViewContent.setText(getContext().getString(R.string.remind_befor, transformProgress(SEEK_BAR_START_POSITION)));
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		textViewContent.setText(getContext().getString(R.string.remind_befor, transformProgress(progress)));
	}
	
	// seek bar position to reminder minutes: 0 -> 15, 1 -> 30, ...
	private int transformProgress(int progress) {
		// For example, position 3 gives (3 + 1) * 15 = 60.
		return (progress + 1) * SEEK_PROGRESS_MULTIPLICATOR;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	
	SeekBar timeInterval;
	TextView textViewContent;
	private Listener mListener;
	
	private static final int SEEK_PROGRESS_MULTIPLICATOR = 15;
	private static final int SEEK_BAR_START_POSITION = 0;
	
	public interface Listener{
		void onTimeSetted(int time);
	}

}
