/*
 * Starts the ads SDK and OneSignal push notifications, begins loading an interstitial, and after 4
 * seconds either shows the ad or goes straight to ChooseOption. In both cases ChooseOption opens
 * and the splash finishes, either when the ad is closed or at once if no ad is loaded by then. The
 * delayed task is kept in a field so that onDestroy can cancel it.
 */
package com.fentetix.lawallyester;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onesignal.OneSignal;

public class splashScreen extends AppCompatActivity {
    public InterstitialAd adInterstitial;
    private Handler handler = new Handler();
    private Runnable nextTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The initialization result is ignored, and the interstitial below starts loading without
        // waiting for it.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });

        // Notifications that arrive while the app is open are shown as system notifications, and
        // the device is unsubscribed if the user turns notifications off.
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(AppController.getInstance().getInterstitialAdUnitId());
        adInterstitial.loadAd(new AdRequest.Builder().build());



        // Set after loadAd has been called. This override opens ChooseOption and then calls
        // finish.
        adInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed(){
                // Leaving through the ad's close leads to the same screen as the no-ad path below.
                Intent intent = new Intent(splashScreen.this, ChooseOption.class);
                startActivity(intent);
                // finish removes the splash, so Back from ChooseOption does not return to it.
                finish();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {}

            @Override
            public void onAdLeftApplication() {}

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdClicked() {}
        });
        // Waits 4000 ms to give the interstitial time to load before deciding.
        handler.postDelayed(nextTask = new Runnable() {
            @Override
            public void run() {
                // isLoaded is checked only once, so an ad that finishes loading after the 4
                // seconds is not shown here.
                if(adInterstitial.isLoaded()){
                    adInterstitial.show();
                }
                else {
                    // No ad ready: moves on at once and finishes the splash.
                    Intent intent = new Intent(splashScreen.this, ChooseOption.class);
                    startActivity(intent);
                    finish();
                }

            }
        }, 4000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left before its 4 seconds opens nothing.
        handler.removeCallbacks(nextTask);
    }


}
