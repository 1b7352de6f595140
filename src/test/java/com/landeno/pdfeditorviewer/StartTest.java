/*
 * Each test creates the splash with or without a data uri, then advances Robolectric's main-looper
 * clock to fire its timer. It reads the activities the splash starts one at a time through
 * getNextStartedActivity. For a data uri, the splash passes the home screen either a matched
 * FileItem or the uri string. The test then builds the home screen from that intent and checks
 * that it forwards to the viewer. setUp registers the storage provider and tearDown clears the
 * app's singletons, so each test starts fresh.
 */
package com.landeno.pdfeditorviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import app.ads.AdHolder;
import app.file.model.FileItem;
import app.storage.PermissionUtils;
import app.storage.PreferenceHolder;
import app.ui.listener.SplashInterstitialAdListener;

import com.facebook.ads.AdError;
import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.MainActiviy_pdf;
import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.ShowPdfActivity_pdf;
import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.SplashActivit_pdfy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The application's start, the splash and a VIEW intent from another app.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Host.setUpStorage();
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    public static SplashActivit_pdfy createSplash(Uri data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivit_pdfy.class);
        intent.setData(data);
        // Only create() is called, so the test drives the looper and timers itself rather than the
        // activity being resumed.
        return Robolectric.buildActivity(SplashActivit_pdfy.class, intent).create().get();
    }

    public static Intent next(android.app.Activity activity) {
        // Each call removes the intent it returns. A second call giving null therefore proves that
        // nothing else was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchPassesTheInterstitialToTheHomeScreenOnce() {
        // These preferences are already set before any activity exists, so the application's
        // startup filled them.
        assertNotNull(PreferenceHolder.preferences);
        assertNotNull(PDFAppationuserni.appNamesPreferences);
        SplashActivit_pdfy splash = createSplash(null);
        assertFalse(AdHolder.adShown);
        ShadowLooper.idleMainLooper();
        assertEquals(MainActiviy_pdf.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Five more seconds pass without a second start, which shows the splash moves on only
        // once.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(next(splash));
    }

    @Test
    public void splashMovesOnOnceOnTheTimerOrOnAnAdError() {
        // No answer from the ad: the timer moves on after 4 s.
        SplashActivit_pdfy splash = createSplash(null);
        // With the ad destroyed, no ad callback can arrive, so only the timer can move the splash
        // on.
        splash.interstitialAd.destroy();
        ShadowLooper.idleMainLooper(3999, TimeUnit.MILLISECONDS);
        assertNull(next(splash));
        // The move happens at exactly 4000 ms and not at 3999 ms.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MainActiviy_pdf.class.getName(), next(splash).getComponent().getClassName());

        // An ad error moves on at once; the timer does not start a second screen.
        SplashActivit_pdfy failed = createSplash(null);
        failed.interstitialAd.destroy();
        // Calling the listener's onError directly acts out an ad failure without any network.
        new SplashInterstitialAdListener(failed, failed).onError(failed.interstitialAd, new AdError("No fill"));
        assertEquals(MainActiviy_pdf.class.getName(), next(failed).getComponent().getClassName());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(next(failed));
    }

    @Test
    public void viewIntentOpensTheMatchingIndexedFileInTheViewer() throws Exception {
        Host.putPdf("Report.pdf", 10, 1_700_000_000L);
        Host.grantStorage();
        SplashActivit_pdfy splash = createSplash(Host.contentUri(Host.downloads() + "/Report.pdf"));
        // With a data uri, adShown is already true right after create, before the looper has run.
        assertTrue(AdHolder.adShown);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent home = next(splash);
        assertEquals(MainActiviy_pdf.class.getName(), home.getComponent().getClassName());
        // The matched file arrives as a serialized FileItem whose name has lost its ".pdf".
        FileItem item = (FileItem) home.getSerializableExtra("SEND_FILE_PDF");
        assertEquals("Report", item.name);

        MainActiviy_pdf main = Robolectric.buildActivity(MainActiviy_pdf.class, home).setup().get();
        Intent viewer = next(main);
        assertEquals(ShowPdfActivity_pdf.class.getName(), viewer.getComponent().getClassName());
        assertEquals(item.path, ((FileItem) viewer.getSerializableExtra("SEND_FILE_PDF")).path);
        // The home screen only forwards the file to the viewer and then finishes.
        assertTrue(main.isFinishing());
    }

    @Test
    public void viewIntentWithoutAMatchOpensTheUriStringWithoutTheFavoriteButton() {
        Host.grantStorage();
        // The test expects this id to match no file the provider lists, so the splash has no
        // FileItem to send.
        Uri uri = Uri.parse("content://media/external/file/4242");
        SplashActivit_pdfy splash = createSplash(uri);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent home = next(splash);
        assertEquals(uri.toString(), home.getStringExtra("OPen_FILE_PDF"));
        MainActiviy_pdf main = Robolectric.buildActivity(MainActiviy_pdf.class, home).setup().get();
        Intent viewerIntent = next(main);
        assertEquals(uri.toString(), viewerIntent.getStringExtra("OPen_FILE_PDF"));
        ShowPdfActivity_pdf viewer = Robolectric.buildActivity(ShowPdfActivity_pdf.class, viewerIntent).setup().get();
        // When the viewer opens a plain uri string it hides the favorite button, yet it still
        // observes the pdf LiveData.
        assertEquals(View.GONE, viewer.mFavoriteButton.getVisibility());
        assertTrue(viewer.viewModel.getPdf().hasObservers());
    }

    @Test
    public void viewIntentWithStorageDeniedFinishesTheSplash() {
        // Storage is not granted here, so the splash requests it with request code 10001.
        SplashActivit_pdfy splash = createSplash(Uri.parse("content://media/external/file/1"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(10001, shadowOf(splash).getLastRequestedPermission().requestCode);
        // This call discards the permission screen's intent so that the later null check sees only
        // what the splash started.
        next(splash); // the system's permission screen
        splash.onRequestPermissionsResult(10001, PermissionUtils.storagePermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        // After both permissions are denied, the splash finishes without starting the home screen.
        assertNull(next(splash));
    }
}
