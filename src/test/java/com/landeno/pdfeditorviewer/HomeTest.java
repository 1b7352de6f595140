/*
 * Robolectric tests of MainActiviy_pdf's bottom tabs, drawer, drawer actions, back dialog and
 * native ad views. Each test drives a fresh home screen and reads results from the fragment in
 * R.id.container, from drawable resource ids and text colors, and from the intents the activity
 * starts. Robolectric only records those intents, so the tests inspect them instead of following
 * them. The last test starts MainActivity_pdfe on its own.
 */
package com.landeno.pdfeditorviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.facebook.ads.NativeAdLayout;
import com.landeno.pdfeditorviewer.userinterfbve.acttywithme.MainActiviy_pdf;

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
 * The home screen's tabs, drawer, exit dialog and ads, and the bare main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    public MainActiviy_pdf home;

    @Before
    public void setUp() {
        Host.setUpStorage();
        Host.grantStorage();
        // Started in setUp with storage granted, so every test begins on the same resumed home
        // screen, with Documents shown.
        home = Robolectric.buildActivity(MainActiviy_pdf.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    /** Draws frames so that the drawer's slide runs to its end. */
    public void settle() {
        // Thirty steps of 20 ms, each followed by a draw of the whole window into a 1x1 bitmap,
        // give the drawer animation frames to run, about 600 ms in all.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
    }

    public Object shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static int icon(ImageView view) {
        // Returns the resource id the view's drawable was created from, which tells which icon
        // state is shown.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    public int color(TextView view) {
        return view.getCurrentTextColor();
    }

    @Test
    public void tabsAndDrawerSwitchTheListAndHighlightTheChosenTab() {
        // The chosen tab gets blue text and an _on icon; the others get black text and gray icons.
        int blue = home.getResources().getColor(R.color.blue);
        int black = home.getResources().getColor(R.color.black);
        assertSame(home.documentFragment, shown());

        home.favLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(home.favoriteFragment, shown());
        assertEquals(R.drawable.ic_favorite_none_on, icon(home.favIcon));
        assertEquals(R.drawable.ic_document_gray, icon(home.docIcon));
        assertEquals(blue, color(home.favText));
        assertEquals(black, color(home.docText));

        home.recentLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(home.recentFragment, shown());
        assertEquals(R.drawable.ic_recent_on, icon(home.recentIcon));
        assertEquals(blue, color(home.recentText));
        assertEquals(black, color(home.favText));

        home.allDocLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(home.documentFragment, shown());
        assertEquals(blue, color(home.docText));

        // The toolbar's drawer button opens the drawer; an item picks the tab and closes it.
        for (int i = 0; i < home.toolbar.getChildCount(); i++) {
            // The toolbar's drawer button is found by type, so every ImageButton child of the
            // toolbar is clicked.
            if (home.toolbar.getChildAt(i) instanceof ImageButton) {
                home.toolbar.getChildAt(i).performClick();
            }
        }
        settle();
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The listener is called directly with the menu item, as a tap on that item would.
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.drawer_recent));
        settle();
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertSame(home.recentFragment, shown());
        assertEquals(R.drawable.ic_recent_on, icon(home.recentIcon));
        assertEquals(R.drawable.ic_document_gray, icon(home.docIcon));
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.drawer_fav));
        ShadowLooper.idleMainLooper();
        assertSame(home.favoriteFragment, shown());
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.drawer_list_document));
        ShadowLooper.idleMainLooper();
        assertSame(home.documentFragment, shown());
        assertEquals(R.drawable.ic_document_on, icon(home.docIcon));
    }

    @Test
    public void drawerSharesTheAppRatesItAndSendsFeedback() {
        home.shareLayout.performClick();
        // The activity starts a chooser, and the share intent sits in the chooser's EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + home.getPackageName()));

        // No market app: the web listing opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, a start that no registered app resolves fails. The market
        // intent is therefore refused, and only this web intent, given a browser entry here, can
        // start.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + home.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.rateLayout.performClick();
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
        // With checks off again, the market intent is accepted, so openMarket starts it directly.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        home.openMarket();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        home.feedbackLayout.performClick();
        // Feedback is also wrapped in a chooser; the inner intent carries the text/email type and
        // the Feedback subject.
        Intent feedback = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/email", feedback.getType());
        assertEquals("Feedback", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backOpensTheExitDialogWhoseCancelClosesItAndExitFinishes() {
        // Back does not finish at once; it opens exitDialog.
        home.onBackPressed();
        assertTrue(home.exitDialog.isShowing());
        home.exitDialog.findViewById(R.id.buttonCancel).performClick();
        assertFalse(home.exitDialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // Only the okay button finishes the activity.
        home.exitDialog.findViewById(R.id.buttonOkay).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adsFillTheHomeBannerAndTheExitDialog() {
        NativeAdLayout banner = home.findViewById(R.id.native_banner_ad_container);
        // The banner container holds one inflated ad view, recognised by its icon view.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0).findViewById(R.id.native_icon_view) != null);
        // sharedAdLayout is static and is the same view as the exit dialog's nativeAd slot, so the
        // dialog shows the ad view kept in that field.
        assertSame(home.exitDialog.findViewById(R.id.nativeAd), MainActiviy_pdf.sharedAdLayout);
        assertEquals(1, MainActiviy_pdf.sharedAdLayout.getChildCount());
        assertTrue(MainActiviy_pdf.sharedAdLayout.getChildAt(0).findViewById(R.id.native_ad_media) != null);
    }

    @Test
    public void bareMainScreenShowsItsLayout() {
        // Only the layout is checked: the first child of the content view is a group whose first
        // child shows app_name.
        MainActivity_pdfe main = Robolectric.buildActivity(MainActivity_pdfe.class).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        View screen = content.getChildAt(0);
        assertEquals(home.getString(R.string.app_name), ((TextView) ((ViewGroup) screen).getChildAt(0)).getText().toString());
    }
}
