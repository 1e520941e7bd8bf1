/*
 * Inflates view_share_item into this LinearLayout, colours and fills its two text views from XML
 * attributes when built, and lets code set the first text view's text through setData.
 */
package com.norrinia.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.escort.chat.tremendous.R;

public class ViewShareItem extends LinearLayout {

    public ViewShareItem(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        View.inflate(context, R.layout.view_share_item, this);

        if (null != attrs) {
            // share_color colours item_tv1 and falls back to R.color.title, and share_text2 sets
            // the text of item_tv2.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewShareItem);

            int textColor = ta.getColor(R.styleable.ViewShareItem_share_color, ContextCompat.getColor(this.getContext(), R.color.title));
            TextView tv1 = findViewById(R.id.item_tv1);
            tv1.setTextColor(textColor);

            String text2 = ta.getString(R.styleable.ViewShareItem_share_text2);
            TextView tv2 = findViewById(R.id.item_tv2);
            tv2.setText(text2);
            // The array is recycled only after both reads, and must not be used afterwards.
            ta.recycle();
        }
    }

    public void setData(String text) {
        // item_tv1 is looked up again on each call.
        TextView tv1 = findViewById(R.id.item_tv1);
        tv1.setText(text);
    }
}
