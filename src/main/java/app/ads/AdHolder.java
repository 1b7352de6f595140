/*
 * Holds one interstitial ad and a shown flag in static fields that the whole process shares.
 */
package app.ads;

import com.facebook.ads.InterstitialAd;

public class AdHolder {

    public static InterstitialAd interstitialAd;
    public static boolean adShown;

}
