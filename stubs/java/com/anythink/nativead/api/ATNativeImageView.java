// Stand-in for the ad SDK (not served by any registry): image view that "loads" a url as a solid colour.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public String imageUrl;

    public ATNativeImageView(Context context) { super(context); }

    public ATNativeImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Fetches nothing: remembers the url and shows a grey fill. */
    public void setImage(String url) {
        imageUrl = url;
        setImageDrawable(new ColorDrawable(0xFFBDBDBD));
    }
}
