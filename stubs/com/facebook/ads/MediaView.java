// Stand-in for the Audience Network ad SDK (com.facebook.ads): an ad service is not rebuilt here.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
