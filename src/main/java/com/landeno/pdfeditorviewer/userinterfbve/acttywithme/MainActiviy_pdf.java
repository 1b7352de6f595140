/*
 * Hosts the home screen, where a drawer and a bottom tab row switch one fragment container between
 * the all-files, favorites and recent lists, and the back key opens a bottom-sheet exit dialog
 * that holds a native ad. onCreate first checks the launch intent: a path string or a serialized
 * FileItem is forwarded to the PDF viewer and this activity finishes; otherwise storage permission
 * is requested. The UI is then built in every case. The exit dialog must be inflated before
 * loadNativeAd runs, because the ad callback fills the static sharedAdLayout taken from that
 * dialog. Click handling for the tabs and menu rows lives in separate listener objects that are
 * constructed with this activity.
 */
package com.landeno.pdfeditorviewer.userinterfbve.acttywithme;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.file.model.FileItem;
import app.storage.PermissionUtils;
import app.pdf.ui.files.AllFilesFragment;
import app.pdf.ui.files.FavoriteFilesFragment;
import app.pdf.ui.files.RecentFilesFragment;
import app.ui.listener.DismissClickListener;
import app.ui.listener.DocumentTabClickListener;
import app.ui.listener.FavoriteTabClickListener;
import app.ui.listener.FeedbackClickListener;
import app.ui.listener.FinishClickListener;
import app.ui.listener.NativeBannerAdListener;
import app.ui.listener.RateAppClickListener;
import app.ui.listener.RecentTabClickListener;
import app.ui.listener.ShareAppClickListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.landeno.pdfeditorviewer.R;

import java.util.ArrayList;
import java.util.List;

public class MainActiviy_pdf extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Links the drawer to the toolbar's home icon. onOptionsItemSelected and onPostCreate both use
     * it, so it must be assigned in onCreate before either can run.
     */
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;

    /**
     * These rows act as the bottom tabs and the share, rate and feedback actions. Only click
     * listeners are attached to them here, and the tab icons are recoloured in
     * onNavigationItemSelected.
     */
    public LinearLayout shareLayout, rateLayout,feedbackLayout ,allDocLayout,favLayout,recentLayout;
    public TextView docText,favText,recentText;
    public ImageView docIcon,favIcon,recentIcon;
    public Dialog exitDialog;
    public NavigationView navigationView;
    public Toolbar toolbar;
    /**
     * The three list fragments are created once in onCreate and reused, so each tab switch
     * replaces the container with the same instance rather than a new one.
     */
    public FavoriteFilesFragment favoriteFragment;
    public RecentFilesFragment recentFragment;
    public AllFilesFragment documentFragment;

    public void showFragment(Fragment fragment) {
        // Replace the container's fragment and add the transaction to the back stack.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, null);
        if (!fragmentTransaction.isAddToBackStackAllowed()) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        // Every switch is pushed onto the back stack, including the first one. Because
        // onBackPressed is overridden to show the exit dialog and never calls super, the back key
        // does not pop these entries.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void loadNativeAd(Activity activity){
        // The placement id comes from resources. The instance is kept in the nativeAd field so
        // that onAdLoaded can compare against it and onDestroy can release it.
        this.nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.facebook_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the ad currently held in the field is rendered, and a callback from a
                // replaced instance is ignored. sharedAdLayout has to be set already, which
                // onCreate ensures by assigning it before it calls loadNativeAd.
                if (MainActiviy_pdf.this.nativeAd != null && MainActiviy_pdf.this.nativeAd == ad) {
                    inflateNativeAd(activity, sharedAdLayout);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });
        nativeAd.loadAd();
    }

    public void inflateNativeAd(Activity activity, NativeAdLayout nativeAdLayout) {
        // Detaches the ad from any views registered in an earlier call before a new view tree is
        // built for it.
        nativeAd.unregisterView();
        // The layout is inflated with attachToRoot false, so it takes its layout params from the
        // container, and is then added explicitly on the next line.
        fbNativeView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fb_native, nativeAdLayout, false);
        nativeAdLayout.addView(fbNativeView);
        LinearLayout adChoicesContainer = (LinearLayout) fbNativeView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = (AdIconView) fbNativeView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) fbNativeView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) fbNativeView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) fbNativeView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) fbNativeView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) fbNativeView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) fbNativeView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // An absent call to action uses INVISIBLE rather than GONE, so the button still reserves
        // its space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are registered as clickable. The media and
        // icon views are passed to registerViewForInteraction separately.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                fbNativeView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    public LinearLayout fbNativeView;

    /**
     * This field is static, so it is shared by every instance. Each onCreate overwrites it with
     * the layout from its own exit dialog, and the next loaded ad is drawn into whichever layout
     * was stored last.
     */
    public static NativeAdLayout sharedAdLayout;
    public NativeAd nativeAd;

    public Uri dataUri;

    @Override
    public void onDestroy() {
        // Releasing the ad stops a late onAdLoaded from filling a newer instance's exit dialog.
        nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.actty_main);

        this.toolbar = findViewById(R.id.toolbar_main);
        this.drawerLayout = findViewById(R.id.drawer_layout);
        this.navigationView = findViewById(R.id.nav_view);
        this.shareLayout=findViewById(R.id.llshare);
        this.rateLayout=findViewById(R.id.llrate);
        this.feedbackLayout=findViewById(R.id.llfeedback);
        this.allDocLayout=findViewById(R.id.llalldoc);
        this.favLayout=findViewById(R.id.llfav);
        this.recentLayout=findViewById(R.id.llrecent);

        this.docIcon=findViewById(R.id.ivdoc);
        this.favIcon=findViewById(R.id.ivfav);
        this.recentIcon=findViewById(R.id.ivrent);

        this.docText=findViewById(R.id.txdoc);
        this.favText=findViewById(R.id.txfav);
        this.recentText=findViewById(R.id.txrent);

        favoriteFragment = new FavoriteFilesFragment();
        recentFragment = new RecentFilesFragment();
        documentFragment = new AllFilesFragment();

        dataUri = getIntent().getData();

        Intent i = getIntent();
        // The two extras are alternatives. The splash screen sends a raw path string when no
        // listed file matched, and a FileItem when one did. If both are present, the path takes
        // precedence.
        String path = i.getStringExtra("OPen_FILE_PDF");
        FileItem pdfEntityModel = (FileItem) i.getSerializableExtra("SEND_FILE_PDF");

        // finish does not return early, so onCreate still goes on to build the drawer, the
        // fragments, the ads and the dialog before the activity is torn down.
        if (path != null) {
            Intent intent=new   Intent(this, ShowPdfActivity_pdf.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(path));
            intent.putExtra("OPen_FILE_PDF", path);
            startActivity(intent);
            finish();
        }
        else if (pdfEntityModel != null) {
            Intent intent=new   Intent(this, ShowPdfActivity_pdf.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(pdfEntityModel.path));
            intent.putExtra("SEND_FILE_PDF", pdfEntityModel);
            startActivity(intent);
            finish();
        }
        else{

            // Permission is requested only for a plain launch. A denial finishes the activity
            // through onRequestPermissionsResult, provided the request uses code 10001.
            if (!PermissionUtils.hasStoragePermissions(this)) {
                PermissionUtils.requestStoragePermissions(this);
            }
        }

        drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar,
                R.string.drawer_open,
                R.string.drawer_close

        );
        this.drawerLayout.addDrawerListener(this.drawerToggle);
        this.navigationView.setNavigationItemSelectedListener(this);
        this.drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.black));
        // setSupportActionBar must come before getSupportActionBar. Without it, actionBar would be
        // null on the next line.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // The all-files list is the starting screen. It is shown through showFragment, so it also
        // becomes a back stack entry.
        showFragment(documentFragment);

        allDocLayout.setOnClickListener(new DocumentTabClickListener(this));
        favLayout.setOnClickListener(new FavoriteTabClickListener(this));
        recentLayout.setOnClickListener(new RecentTabClickListener(this));
        shareLayout.setOnClickListener(new ShareAppClickListener(this));
        rateLayout.setOnClickListener(new RateAppClickListener(this));
        feedbackLayout.setOnClickListener(new FeedbackClickListener(this));

        // The home banner's listener is given this activity and the ad. The static inflateAdFor
        // takes exactly that pair and renders the banner through inflateAd.
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this,getResources().getString(R.string.facebook_native_banner_home));
        nativeBannerAd.setAdListener(new NativeBannerAdListener(this,">>>>>>_ad",nativeBannerAd));
        nativeBannerAd.loadAd();

        // The exit dialog is built once in each onCreate and shown only from onBackPressed. Its OK
        // button finishes through FinishClickListener and its Cancel button dismisses.
        exitDialog = new BottomSheetDialog(MainActiviy_pdf.this, R.style.AlertDialogTheme);
        // A transparent window, so only the exit_dialog layout's own background shows.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = getLayoutInflater().inflate(R.layout.exit_dialog, null);
        exitDialog.setContentView(dialogView);

        // This must be assigned before loadNativeAd is called below, because the ad's load
        // callback reads it.
        sharedAdLayout = (NativeAdLayout)dialogView.findViewById(R.id.nativeAd);
        Button buttonCancel = (Button) dialogView.findViewById(R.id.buttonCancel);
        Button buttonOkay = (Button) dialogView.findViewById(R.id.buttonOkay);
        buttonOkay.setOnClickListener(new FinishClickListener(this));
        loadNativeAd(this);

        buttonCancel.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Renders a loaded banner into the native_banner_ad_container of the activity layout,
     * following the same unregister, inflate, register order as inflateNativeAd.
     */
    public final void inflateAd(NativeBannerAd nativeBannerAd) {

        nativeBannerAd.unregisterView();

        NativeAdLayout nativeAdLayout=(NativeAdLayout)findViewById(R.id.native_banner_ad_container);
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fb_nativebanner, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
        com.facebook.ads.AdOptionsView adOptionsView = new com.facebook.ads.AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Unlike the exit-dialog ad, the banner registers only an icon view and has no media view.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    /**
     * A static entry point that simply forwards to inflateAd on the given activity.
     */
    public static void inflateAdFor(MainActiviy_pdf mainActiviyPdf, NativeBannerAd ad) {
        mainActiviyPdf.inflateAd(ad);
    }

    /**
     * Tries the store app's details scheme first. If no activity can handle it, the
     * ActivityNotFoundException falls back to the web listing for the same package name. That
     * fallback call is not wrapped in a try.
     */
    public void openMarket() {
        try {
            String packageName = getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Offers a plain-text message with the store link through a chooser. Any exception, for
     * example when no activity can be started, is caught and ignored.
     */
    public void shareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "PDF Reader Editor");
            intent.putExtra(Intent.EXTRA_TEXT, "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back always shows the exit dialog. Leaving the app from this screen therefore depends on
        // the dialog's OK button.
        exitDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home icon to open or close the drawer. All other items
        // go to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle's indicator with the drawer's current state.
        drawerToggle.syncState();
    }

    /**
     * Builds a send intent with a fixed subject and body and offers it through a labelled chooser.
     */
    public void sendFeedback() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/email");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        i.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        i.putExtra(Intent.EXTRA_TEXT, "PDF Reader Editor\n\n");
        startActivity(Intent.createChooser(i, "Send Feedback:"));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each case marks its own tab icon as on and the other two as gray, then shows the
        // matching fragment. The tab text views are not touched. An unknown id matches no case and
        // only closes the drawer.
        switch (id) {
            case R.id.drawer_fav:
                docIcon.setImageResource(R.drawable.ic_document_gray);
                favIcon.setImageResource(R.drawable.ic_favorite_none_on);
                recentIcon.setImageResource(R.drawable.ic_recent_gray);

                showFragment(favoriteFragment);
                break;

            case R.id.drawer_recent:
                docIcon.setImageResource(R.drawable.ic_document_gray);
                favIcon.setImageResource(R.drawable.ic_favorite_none_gray);
                recentIcon.setImageResource(R.drawable.ic_recent_on);
                showFragment(recentFragment);
                break;

            case R.id.drawer_list_document:
                docIcon.setImageResource(R.drawable.ic_document_on);
                favIcon.setImageResource(R.drawable.ic_favorite_none_gray);
                recentIcon.setImageResource(R.drawable.ic_recent_gray);
                showFragment(documentFragment);
                break;
        }

        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as the selected one in the navigation view.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // A cancelled request or a denial finishes the activity. A grant returns without
            // further work, and the fragment shown at startup stays in place.
            case 10001: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
                return;
            }
        }
    }

}
