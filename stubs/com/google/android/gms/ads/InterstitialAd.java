/* Stand-in for the ads library (com.google.android.gms.ads): an ad service is not rebuilt here. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Loads when its ad unit id is set and not empty, else fails to load. show() opens and at once
 * closes a loaded ad, as a person closing it, and leaves it not loaded until the next loadAd.
 */
public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = adUnitId != null && !adUnitId.isEmpty();
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(new LoadAdError());
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
