package com.norrinia.chat.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text painted in a gradient from orange at the top to red at the bottom.
 */
public class GradientTextView extends TextView {

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on each size change because the gradient spans the height h. CLAMP keeps the end
        // colours beyond it.
        getPaint().setShader(new LinearGradient(0, 0, 0, h, 0xFFFF8A00, 0xFFE02020, Shader.TileMode.CLAMP));
    }
}
