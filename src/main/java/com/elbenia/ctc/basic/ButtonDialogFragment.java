/*
 * ButtonDialogFragment is the fragment form of the same button dialog, built with a frameless
 * dialog style. onCreateView inflates the shared layout, sets title and body, and adds one
 * weighted button per ButtonParam with the same pressed-shape handling. Texts and buttons must be
 * set before the view is created. A button without its own listener calls onBackPressed on the
 * host fragment's activity. emptyIfNull is shared with ButtonDialog.
 */
package com.elbenia.ctc.basic;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.elbenia.ctc.R;

public class ButtonDialogFragment extends SherlockDialogFragment {
	/**
	 * Host fragment used by the default click handler and by subclasses; the no-argument
	 * constructor leaves it null.
	 */
	public Fragment fragment;
	String titleText;
	String contentText;
	Context context;
	ButtonParam[] buttonParams;
		
	public ButtonDialogFragment() {}
	
	public ButtonDialogFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public void init(String title, String content) {
		titleText = title;
		contentText = content;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the dialog theme without the default frame, so the inflated layout supplies the
		// whole look.
		this.setStyle(STYLE_NO_FRAME, R.style.DialogTheme);
	}
	
	/**
	 * Lets both dialog classes loop over buttons without a null check; a null array becomes an
	 * empty one.
	 */
	public static ButtonParam[] emptyIfNull(ButtonParam[] params) {
		if(params == null)
			return new ButtonParam[0];
		return params;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Not attached here, because the dialog fragment attaches the returned view itself.
		View v = inflater.inflate(R.layout.custom_dialog, container, false);
		
		TextView textTitle = (TextView)v.findViewById(R.id.textViewTitle);
		textTitle.setText(titleText);
		TextView textContent = (TextView)v.findViewById(R.id.textViewContent);
		textContent.setText(contentText);
	
		LinearLayout buttonLayout = (LinearLayout)v.findViewById(R.id.buttonContainer);
		buttonLayout.removeAllViews();
		
		for (ButtonParam param : emptyIfNull(buttonParams)){
			// Buttons are built and coloured from the application context, not from this
			// fragment's activity.
			Button okButton = new Button(CTCApp.context);
			okButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
			if(param.clickListener!=null)
				okButton.setOnClickListener(param.clickListener);
			else
				okButton.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					fragment.getActivity().onBackPressed();
				}
			});
			okButton.setText(param.text);
			okButton.setTextSize(20);
			okButton.setTextColor(CTCApp.context.getResources().getColor(R.color.dialog_text));
			
			// No dividers are added here, so the child count equals the buttons so far: the third
			// button sees 2 children and gets position 3.
			int counter = buttonLayout.getChildCount() + 1;
			setPressedButton(counter, okButton, false);
			okButton.setTag(new Integer(counter));

			okButton.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Integer counter = (Integer)v.getTag();
					if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
						setPressedButton(counter, v, true);
					else 
						setPressedButton(counter, v, false);
					// Returning false keeps the button's click handling working.
					return false;
				}
			});
			buttonLayout.addView(okButton);
		}
		
		
		
		return v;
	}
	
	public void setButtonParams(ButtonParam[] params) {
		buttonParams = params;
	}

	/**
	 * Same position rules as in ButtonDialog; position 1 of 2 gives the left shape, 2 of 2 the
	 * right shape.
	 */
	private void setPressedButton(int counter, View button, boolean selected) {
		if(selected) {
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
	
	/**
	 * One button: its label, plus an optional listener; null selects the dialog's default action.
	 */
	public static class ButtonParam {
		String text;
		View.OnClickListener clickListener;
		
		public ButtonParam(String text, View.OnClickListener clickListener) {
			this.text = text;
			this.clickListener = clickListener;
		}
	}
}
