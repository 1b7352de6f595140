/*
 * Closes a progress dialog and then shows the shared interstitial ad from AdHolder, but only when
 * one is set and already loaded.
 */
package app.ads;

import android.app.ProgressDialog;

public final class DialogDismissTask implements Runnable {

    public final ProgressDialog dialog;

    public DialogDismissTask(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // A failed dismiss is only printed, so the ad can still be shown after it.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AdHolder.interstitialAd != null && AdHolder.interstitialAd.isAdLoaded()) {
            AdHolder.interstitialAd.show();
        }
    }

}
