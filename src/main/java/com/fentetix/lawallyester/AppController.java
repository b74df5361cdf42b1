/*
 * Starts the mobile ads SDK at process start, keeps a static handle to the Application, and
 * returns the interstitial ad unit ID from native code.
 */
package com.fentetix.lawallyester;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AppController  extends Application {


    public int randomValue;

    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static AppController instance;

    public static AppController getInstance() {
        return instance;
    }
    static {
        System.loadLibrary("native-lib");
    }

    private native String invokeNativeFunctionGInter();

    public String getInterstitialAdUnitId() {

        return invokeNativeFunctionGInter();

    }

  public void onCreate()
    {
        super.onCreate();
        instance = this;
        // The completion listener is empty, so nothing waits for initialization to finish before
        // ads are requested.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
    }

}
