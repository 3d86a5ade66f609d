/*
 * Static helpers that build and place the banner views created in code: close buttons, the timeout
 * line and web views with a size and initial scale. resolveScale works out how far a banner must
 * shrink to fit the space the parent offers without ever growing it. The layout helpers place an
 * already measured view at a corner, a centre or a given top-left point by calling layout
 * directly.
 */
package ru.raltevio.android;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbenia.ctc.R;

/**
 * Содержит статические методы для полезных, хотя иногда и не любимых задач, связанных с контролем программно-сгенерированного макета. 
 *
 */
class RalteVioUiBuilder {
	
	private static final boolean LOCAL_LOGV = false; 
	private static final String TAG = "RalteVioUiBuilder";
	
	static final int PINK_CLOSE_BTN_COLOR = 0x99FF0000;

	/**
	 * Created once when the class loads, so every view given these params shares the same
	 * instance.
	 */
	static final RelativeLayout.LayoutParams CLOSE_BTN_LAYOUT_PARAMS = buildCloseButtonLayoutParams();
	static final RelativeLayout.LayoutParams TIMEOUT_LINE_LAYOUT_PARAMS = buildTimeoutLineLayoutParams();
	
	private static RelativeLayout.LayoutParams buildCloseButtonLayoutParams() {
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The negative right margin pushes the button past the parent's right edge.
		rlp.rightMargin = -220;
		rlp.alignWithParent=true;
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		//Контрол на обычном баннере в правом верхнем углу.
		return rlp;
	}
	
	private static RelativeLayout.LayoutParams buildTimeoutLineLayoutParams() {
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		return rlp;
	}
	
	static TextView buildTimeoutLine(Context context) {
		TextView timeoutLine = new TextView(context);
		timeoutLine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		timeoutLine.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		timeoutLine.setLines(1);
		timeoutLine.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		return timeoutLine;
	}

	/**
	 * Only the pressed state and a default state are set; the empty state array in the second
	 * entry matches every other state.
	 */
	@SuppressWarnings("deprecation")
	static ImageView buildCloseBtn(Context context, int btnResource) {
		StateListDrawable btnStates = new StateListDrawable();
		btnStates.addState(new int[] { android.R.attr.state_pressed }, 
				context.getResources().getDrawable(R.drawable.btn_close_active));
		btnStates.addState(
				new int[0], 
				context.getResources().getDrawable(R.drawable.btn_close));
		ImageView btnClose = new ImageView(context);
		btnClose.setImageDrawable(btnStates);
		return btnClose;
	}
	
	@SuppressWarnings("deprecation")
	static void setCloseButtonResource(Button button, int resId){
		// A resource id of 0 or less draws a text "X" on a coloured background; a positive id uses
		// that drawable and clears the text and padding.
		if(resId<=0){
			button.setBackgroundResource(0);
			button.setText("X");
			button.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			button.setPadding(14, 4, 14, 8);
			button.setBackgroundColor(RalteVioUiBuilder.PINK_CLOSE_BTN_COLOR);
		}else{
			button.setBackgroundResource(resId);
			button.setText(null);
			button.setPadding(0, 0, 0, 0);
		}
	}

	public static ImageView buildRealCloseBtn(Context context) {
		//TODO: нужно использовать другие изображения
		return RalteVioUiBuilder.buildCloseBtn(context, 0);
	}

	static RalteVioWebView buildWebView(RalteVioView ralteVioView, Context context, RalteVioImageListener ralteVioImageListener, int width, int height, int initialScale) {
		RalteVioWebView wvBanner = new RalteVioWebView(context, ralteVioView, ralteVioImageListener);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width, height);
		wvBanner.setLayoutParams(rlp);
		wvBanner.setInitialScale(initialScale);
		return wvBanner;
	}

	static float resolveScale(int widthMeasureSpec, int heightMeasureSpec, int width, int height, int webViewScale) {
		return resolveScale(widthMeasureSpec, heightMeasureSpec, width, height, 0, webViewScale);
	}
	
	static float resolveScale(int widthMeasureSpec, int heightMeasureSpec, int width, int height, int timeOutLineHeight, int webViewScale) {
		//Нужно тк ширина и высота баннера могут масштабироваться.
		int currentBannerWidth = webViewScale * width / 100;
		int currentBannerHeight = webViewScale * height / 100;
		// resolveSize returns a size, not a spec: the desired size under UNSPECIFIED, the smaller
		// of the two under AT_MOST, and the spec size under EXACTLY; the timeout line height is
		// then taken off the available height.
		int currentWidthMeasureSpec = View.resolveSize(currentBannerWidth, widthMeasureSpec);
		int currentHeightMeasureSpec = View.resolveSize(currentBannerHeight, heightMeasureSpec) - timeOutLineHeight;
		//scale изображения на сколько смогли максимум раз увеличить.
		float scale = Math.min((float) currentWidthMeasureSpec / width, (float) currentHeightMeasureSpec / height);
		float webViewScaleRatio = webViewScale/100f;
		// Only shrinking is allowed; in the example 1.0 is above 0.8, so 0.8 is returned, and when
		// the banner already fits the current ratio is returned unchanged.
		if(webViewScaleRatio>scale){
			//Что бы не показывать больше баннер, чем щас заданно. 
			return scale;
		}
		//Ничего не изменилось
		return webViewScaleRatio;
	}
	
	/**
	 * A corner value of 0 puts the view's start edge at 0; any other value puts the view's right
	 * or bottom edge there, so xCorner 480 with width 100 gives x = 380. Negative values are
	 * rejected.
	 */
	static void layoutCornered(View v, int xCorner, int yCorner) {
		if (xCorner < 0 || yCorner < 0)
			throw new IllegalArgumentException("Arguments must be non-negative");
	
		int width = v.getMeasuredWidth();
		int height = v.getMeasuredHeight();
	
		int x, y;
	
		if (xCorner == 0)
			x = 0;
		else
			x = xCorner - width;
	
		if (yCorner == 0)
			y = 0;
		else
			y = yCorner - height;
	
		v.layout(x, y, x + width, y + height);
	}

	static void layoutCentered(View v, int xCenter, int yCenter) {
		layoutCentered(v, xCenter, yCenter, 0, 0);
	}
	
	/**
	 * Width halving is integer division, so an odd width of 101 centred at 200 starts at 150; the
	 * shifts then move the view by a fixed amount.
	 */
	static void layoutCentered(View v, int xCenter, int yCenter, int xShift, int yShift) {
		int width = v.getMeasuredWidth();
		int height = v.getMeasuredHeight();
	
		int x = xCenter - width / 2 + xShift;
		int y = yCenter - height / 2 + yShift;
	
		v.layout(x, y, x + width, y + height);
	}
	
	/**
	 * The view must already be measured, since its measured size sets the right and bottom edges.
	 */
	static void layoutAt(View v, int left, int top) {
		int width = v.getMeasuredWidth();
		int height = v.getMeasuredHeight();
	
		v.layout(left, top, left + width,  top + height);
	}
}
