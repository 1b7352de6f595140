/*
 * Splash screen that waits for a timer or an interstitial ad, then routes on. With no intent data
 * it loads an interstitial, clears AdHolder.adShown and waits 4000 ms. With data, it skips the ad,
 * sets AdHolder.adShown and waits only 1000 ms. goToNextScreen is the single exit for the timer
 * and for proceedFromAd: it cancels pending callbacks, and the nextStarted guard means
 * openNextActivity runs at most once. A document URI needs storage permission, after which it is
 * matched by display name against the listed PDFs and passed to MainActiviy_pdf, either as a
 * FileItem or as a raw string.
 */
package com.landeno.pdfeditorviewer.userinterfbve.acttywithme;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

import app.ads.AdHolder;
import app.file.model.FileItem;
import app.storage.PdfFiles;
import app.storage.PermissionUtils;
import app.ui.listener.SplashInterstitialAdListener;

import com.facebook.ads.InterstitialAd;
import com.landeno.pdfeditorviewer.R;

public class SplashActivit_pdfy extends AppCompatActivity {

    public Uri launchUri;
    /**
     * This is the default wait. onCreate shortens it to 1000 when the launch intent carries a URI.
     */
    public int delayMillis = 4000;

    public InterstitialAd interstitialAd;
    /**
     * delayElapsed is set by both the timer and goToNextScreen. The nextStarted flag is what
     * actually prevents a second start.
     */
    public boolean delayElapsed = false;

    public Handler handler = new Handler();

    public boolean nextStarted = false;

    /**
     * A static entry to the same exit as the timer. The activity argument is not used.
     */
    public static void proceedFromAd(SplashActivit_pdfy splashActivity, Activity context) {
        splashActivity.goToNextScreen();
    }

    public final void goToNextScreen() {
        delayElapsed = true;
        // handler is set to null both here and in onDestroy, so the null check keeps repeated
        // calls harmless.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (!nextStarted) {
            nextStarted = true;
            openNextActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_splash);

        launchUri = getIntent().getData();

        if (launchUri == null) {

            AdHolder.adShown = false;
            interstitialAd = new InterstitialAd(this, ""+getResources().getString(R.string.facebook_inter_splash));
            interstitialAd.setAdListener(new SplashInterstitialAdListener(this,SplashActivit_pdfy.this));
            interstitialAd.loadAd();

        } else {
            AdHolder.adShown = true;
            delayMillis = 1000;
        }
        // The timer is posted in both branches. If goToNextScreen runs first through the ad path,
        // it removes this pending callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!delayElapsed) {
                    delayElapsed = true;
                    goToNextScreen();
                }
            }
        }, delayMillis);

    }


    @Override
    public void onDestroy() {

        // The interstitial exists only when the activity was launched without data.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }



    public void openNextActivity() {
        if (launchUri == null) {
            startActivity(new Intent(SplashActivit_pdfy.this, MainActiviy_pdf.class));
            finish();
        } else {
            // Without permission, the request is made with code 10001, and
            // onRequestPermissionsResult later opens the file or finishes.
            if (PermissionUtils.hasStoragePermissions(this)) {
                openPdfFile(launchUri);
            } else {
                if (!PermissionUtils.hasStoragePermissions(this)) {
                    ActivityCompat.requestPermissions(this, PermissionUtils.storagePermissions, 10001);
                }
            }

        }
    }

    public final void openPdfFile(Uri uri) {

        // Matching uses the display name only. Two files with the same name resolve to the first
        // one listed, and items with a null name are skipped.
        String displayName = PdfFiles.getDisplayName(this,launchUri);
        Iterable<FileItem> allPdfEntityModels = PdfFiles.listPdfFiles(SplashActivit_pdfy.this);
        FileItem pdfByName = null;
        for (FileItem pdfEntityModel : allPdfEntityModels) {
            if (pdfEntityModel.name != null && pdfEntityModel.name.equals(displayName)) {
                pdfByName = pdfEntityModel;
                break;
            }
        }

        // A match is sent as a FileItem, so the viewer can track it as a favorite. Otherwise the
        // URI string is sent, and the viewer opens it with the favorite button hidden.
        // MainActiviy_pdf forwards either extra on to ShowPdfActivity_pdf.
        if (pdfByName != null) {
            Intent intent=new   Intent(SplashActivit_pdfy.this, MainActiviy_pdf.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(launchUri);
            intent.putExtra("SEND_FILE_PDF", pdfByName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            Intent intent=new   Intent(SplashActivit_pdfy.this, MainActiviy_pdf.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(launchUri);
            intent.putExtra("OPen_FILE_PDF", String.valueOf(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10001: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPdfFile(launchUri);
                } else {
                    finish();
                }
                return;
            }
        }
    }
}
