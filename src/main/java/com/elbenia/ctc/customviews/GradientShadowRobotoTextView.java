/*
 * Draws its text twice per frame: first in the normal text color with a drop shadow, then on top
 * without the shadow, filled with a vertical gradient between two header colors over the view's
 * height.
 */
package com.elbenia.ctc.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.elbenia.ctc.R;
import com.devspark.robototextview.widget.RobotoTextView;

public class GradientShadowRobotoTextView extends RobotoTextView {

    public GradientShadowRobotoTextView(Context context) {
        super(context);
    }

    public GradientShadowRobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientShadowRobotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getPaint().setShadowLayer(4, 0, 2, getResources().getColor(R.color.header_shadow_color));
        // Removes the gradient the previous frame left on the paint, so the shadow pass uses the
        // plain text color.
        getPaint().setShader(null);
        super.onDraw(canvas);

        // Without this the shadow would be drawn again under the gradient pass.
        getPaint().clearShadowLayer();
        // Rebuilt each frame so the gradient follows the current height; CLAMP keeps the end
        // colors beyond its bounds.
        getPaint().setShader(new LinearGradient(0, 0, 0, getHeight(),
                new int[]{getResources().getColor(R.color.header_gradient_top_color), getResources().getColor(R.color.header_gradient_bottom_color)},
                new float[]{0, 1}, android.graphics.Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
