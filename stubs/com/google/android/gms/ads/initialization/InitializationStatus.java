// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad service is not rebuilt here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
