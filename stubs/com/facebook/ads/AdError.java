// Stand-in for the Audience Network ad SDK (com.facebook.ads): an ad service is not rebuilt here.
package com.facebook.ads;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
