/*
 * ButtonDialog is a plain Dialog that shows a title, a body text and a row of equal-width buttons
 * built from ButtonParam entries. Callers set texts with init and buttons with setButtonParams
 * before the dialog is shown, since onCreate reads both. Each button shows a position-dependent
 * pressed shape while touched and none otherwise, and a thin divider separates neighbouring
 * buttons. A button without its own listener just dismisses the dialog.
 */
package com.elbenia.ctc.basic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbenia.ctc.R;

public class ButtonDialog extends Dialog {
	String titleText;
	public String contentText;
	Context context;
	ButtonDialogFragment.ButtonParam[] buttonParams;
	
	public ButtonDialog(Context con) {
		  super(con,R.style.DialogTheme);
		  context=con;
	  }
	
	/**
	 * Only stores the strings; they reach the views in onCreate, so calls after the dialog is
	 * first shown have no effect.
	 */
	public void init(String title, String content) {
		titleText = title;
		contentText = content;
	}

	public void setButtonParams(ButtonDialogFragment.ButtonParam[] params) {
		buttonParams = params;
	}

	/**
	 * counter is the 1-based button position: with three buttons, 1 gets the left shape, 3 the
	 * right and 2 the middle; a lone button gets the one-button shape. Releasing clears the
	 * background.
	 */
	private void setPressedButton(int counter, View button, boolean selected) {
		if(selected) {
			// 1 - left button; last - right button; 
			if(counter==1 && buttonParams.length>1)
				setBackgroundSDK(button, R.drawable.dialog_background_left_button_shape);
			else if(counter==1 && buttonParams.length==1){
				setBackgroundSDK(button, R.drawable.dialog_background_one_button_shape);
			}
			else if(counter==buttonParams.length)
				setBackgroundSDK(button, R.drawable.dialog_background_right_button_shape);
			else
				setBackgroundSDK(button, R.drawable.dialog_background_middle_button_shape);
		}
		else {
			setBackgroundSDK(button, 0);
		}
	}
	
	/**
	 * setBackground exists only from API 16, so older devices use setBackgroundDrawable; a
	 * resource id of 0 means remove the background.
	 */
	private void setBackgroundSDK(View view, int backgroundResId) {
		if (Build.VERSION.SDK_INT < 16) {
			if(backgroundResId!=0)
				view.setBackgroundDrawable(view.getContext().getResources().getDrawable(backgroundResId));
			else
				view.setBackgroundDrawable(null);
		} else {
			if(backgroundResId!=0)
				view.setBackground(view.getContext().getResources().getDrawable(backgroundResId));
			else
				view.setBackground(null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(false);
		this.setContentView(R.layout.custom_dialog);
		
		TextView textTitle = (TextView)findViewById(R.id.textViewTitle);
		textTitle.setText(titleText);
		TextView textContent = (TextView)findViewById(R.id.textViewContent);
		textContent.setText(contentText);
	
		LinearLayout buttonLayout = (LinearLayout)findViewById(R.id.buttonContainer);
		// Drops any children the layout defines so only the generated buttons and dividers remain.
		buttonLayout.removeAllViews();
		
		
		int counter =0;
		// A null button array gives an empty loop, leaving the dialog with no buttons.
		for (ButtonDialogFragment.ButtonParam param : ButtonDialogFragment.emptyIfNull(buttonParams)){
			Button okButton = new Button(context);
			// Weight 1 gives every button an equal share of the row.
			okButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
			if(param.clickListener!=null)
				okButton.setOnClickListener(param.clickListener);
			else
				okButton.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			okButton.setText(param.text);
			okButton.setTextSize(20);
			okButton.setTextColor(getContext().getResources().getColor(R.color.dialog_text));
			
			// position among buttons only; dividers are children of the layout too
			int counterLocal = counter + 1;
			setPressedButton(counterLocal, okButton, false);
			// The tag carries the position, since the touch listener gets only the view.
			okButton.setTag(new Integer(counterLocal));

			okButton.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Integer counter = (Integer)v.getTag();
					if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
						setPressedButton(counter, v, true);
					else 
						setPressedButton(counter, v, false);
					// Returning false leaves the event to the button, so its click listener still
					// fires.
					return false;
				}
			});
			buttonLayout.addView(okButton);
			
			// Divider after every button but the last: three buttons give dividers after positions
			// 1 and 2 only.
			if(counter < buttonParams.length-1){
				TextView divider = new TextView(context);
				divider.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
				divider.setBackgroundDrawable(new ColorDrawable(0x4dffffff));
				buttonLayout.addView(divider);
			}
			counter+=1;
		}
	}
}
