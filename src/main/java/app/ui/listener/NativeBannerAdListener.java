/*
 * Receives the callbacks for one native banner ad. It hands the ad to the activity's static
 * inflateAdFor for display only when the ad that loaded is the same instance this listener was
 * built with. Errors, clicks, impressions and media downloads get empty handlers, so a failed load
 * shows nothing.
 */
package app.ui.listener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.MainActiviy_pdf;

public class NativeBannerAdListener implements NativeAdListener {
    public final MainActiviy_pdf activity;
    public final String placement;
    public final NativeBannerAd nativeAd;

    public NativeBannerAdListener(MainActiviy_pdf activity, String placement, NativeBannerAd nativeAd) {
        this.activity = activity;
        this.placement = placement;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Because of the null check, a listener built without an ad never inflates anything.
        if (nativeAd != null && nativeAd == ad) { // Ensure loaded ad is the one we want
            MainActiviy_pdf.inflateAdFor(activity, nativeAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdClicked(Ad ad) {}
    @Override
    public void onLoggingImpression(Ad ad) {}
    @Override
    public void onMediaDownloaded(Ad ad) {}
}
