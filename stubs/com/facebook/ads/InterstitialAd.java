// Stand-in for the Audience Network ad SDK (com.facebook.ads): an ad service is not rebuilt here.
// loadAd reports onAdLoaded on the main looper; show() reports displayed, then dismissed; after
// destroy() no callback comes.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    public final String placementId;
    public InterstitialAdListener listener;
    public boolean loaded;
    public boolean destroyed;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = !destroyed;
            if (loaded && listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onInterstitialDisplayed(this);
                listener.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        handler.removeCallbacksAndMessages(null);
    }
}
