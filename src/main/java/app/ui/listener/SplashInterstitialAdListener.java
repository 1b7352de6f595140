/*
 * Drives the splash screen from an interstitial ad's callbacks and shares the delayElapsed flag
 * with the splash activity. When the ad loads, it is shown only if delayElapsed is still false,
 * and the flag is then set. A load error sets the flag and goes straight on through
 * goToNextScreen. Closing a shown ad continues through the static proceedFromAd.
 */
package app.ui.listener;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.SplashActivit_pdfy;

public class SplashInterstitialAdListener implements InterstitialAdListener {
    public final SplashActivit_pdfy splashActivity; // Hold reference to Activity
    public final Activity activity;

    public SplashInterstitialAdListener(SplashActivit_pdfy splashActivity, Activity activity) {
        this.splashActivity = splashActivity;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // An ad that loads after delayElapsed is already true is not shown, and the flag is set to
        // true in both cases.
        if (!splashActivity.delayElapsed) {
            splashActivity.interstitialAd.show();
        }
        splashActivity.delayElapsed = true;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // The flag is set before leaving, so a later load callback will not show the ad.
        splashActivity.delayElapsed = true;
        splashActivity.goToNextScreen();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        SplashActivit_pdfy.proceedFromAd(splashActivity, activity);
    }

    @Override
    public void onAdClicked(Ad ad) {}
    @Override
    public void onInterstitialDisplayed(Ad ad) {}
    @Override
    public void onLoggingImpression(Ad ad) {}
}
