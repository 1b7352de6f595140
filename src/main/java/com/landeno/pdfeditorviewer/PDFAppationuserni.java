/*
 * Application class that sets up process-wide services at startup. Multidex support is installed
 * when the base context is attached. Then onCreate initializes the preference holder, the Audience
 * Network and Mobile Ads SDKs, and a private SharedPreferences file named appnames that is exposed
 * through a static field.
 */
package com.landeno.pdfeditorviewer;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import android.content.Context;
import android.content.SharedPreferences;

import app.storage.PreferenceHolder;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class PDFAppationuserni extends MultiDexApplication {

    /**
     * Null until onCreate has run, so code that reads it earlier gets null.
     */
    public static SharedPreferences appNamesPreferences;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceHolder.initPreferences(getApplicationContext());
        AudienceNetworkAds.initialize(this);
        // The completion listener is empty, so nothing waits for or reacts to the end of ad SDK
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        appNamesPreferences = getSharedPreferences("appnames", Context.MODE_PRIVATE);
        appNamesPreferences.edit();
    }

}
