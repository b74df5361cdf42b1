/*
 * Shows a menu screen with three buttons, each gated by an interstitial ad: the two game buttons
 * open an external link in a custom tab, and the wallpaper button opens MainActivity. onCreate
 * wires the buttons, builds and loads the single interstitialAd, and loads the banner. When the
 * interstitial is loaded, a click shows a progress dialog and shows the ad 1.5 seconds later. It
 * then continues to the destination only in the ad's onAdClosed callback, and reloads the ad for
 * the next click. Otherwise the click goes straight to the destination. Back press asks whether to
 * exit.
 */
package com.fentetix.lawallyester;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.Random;

public class ChooseOption extends AppCompatActivity {

    private LinearLayout gameButton, gameButton2, wallpaperButton;
    private AdView bannerAd;
    /**
     * Created in onCreate; openGameLink and openMainActivity both dereference it, so they rely on
     * onCreate having run first.
     */
    public InterstitialAd interstitialAd;

    private ProgressDialog loadingDialog;
    /**
     * The no-arg constructor binds to the looper of the thread that constructs the activity, the
     * main thread here, so delayed tasks run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Holds the last delayed show task so that onAdClosed can remove it; each ad-gated click
     * replaces it.
     */
    Runnable showAdTask;


    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Returns the URL that openGameLink opens in a custom tab.
     */
    private native String invokeNativeFunctionForDetail();

    /**
     * Both branches make the same custom tab launch; the ad branch only defers it until the ad
     * closes. Any exception while building or launching the tab falls back to MainActivity, for
     * example when no activity in the pinned package can handle the intent.
     */
    public void openGameLink() {

        if (interstitialAd.isLoaded()) {
            // Indeterminate and shown at once, so the user sees a loading state for the 1500 ms
            // before the ad appears.
            loadingDialog = ProgressDialog.show(this, "Ads Showing", "Ad Loading....", true);

            showAdTask = new Runnable() {
                @Override
                public void run() {
                    // show the ad after a short delay
                    interstitialAd.show();
                }
            };

            handler.postDelayed(showAdTask, 1500);


            // Registered right after posting and well before the 1500 ms elapse, so the listener
            // is in place when show() runs; each click replaces the previous listener.
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    try {
                        loadingDialog.dismiss();
                        handler.removeCallbacks(showAdTask); // cancel the pending show

                        // Request a new ad so one will be ready if needed later
                        interstitialAd.loadAd(new AdRequest.Builder().build());

                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(ChooseOption.this, R.color.colorPrimary));
                        CustomTabsIntent customTabsIntent = builder.build();

                        // Pinning the package restricts the intent to that one package; if it is
                        // not installed, the launch throws and the catch opens MainActivity
                        // instead.
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        customTabsIntent.launchUrl(ChooseOption.this, Uri.parse(invokeNativeFunctionForDetail()));
                    } catch (Exception e) {
                        startActivity(new Intent(ChooseOption.this, MainActivity.class));
                    }
                }

                // The remaining callbacks are empty; after a failed load isLoaded stays false, so
                // later clicks take the direct branch.
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }
                @Override
                public void onAdLeftApplication() {
                }
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }
                @Override
                public void onAdClicked() {
                }


            });

        } else {
            // The same launch as in onAdClosed, run at once when no interstitial is ready.
            try {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(ChooseOption.this, R.color.colorPrimary));
                CustomTabsIntent customTabsIntent = builder.build();

                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(ChooseOption.this, Uri.parse(invokeNativeFunctionForDetail()));
            } catch (Exception e) {
                startActivity(new Intent(ChooseOption.this, MainActivity.class));
            }
        }
    }
    public void openMainActivity() {
        // nextInt(76) yields 0..75, so adding 5 gives 5 to 80 inclusive; for example 0 becomes 5
        // and 75 becomes 80.
        int randomNumber = new Random().nextInt((80 - 5) + 1) + 5;

        // Pass the random number to AppController
        // Safe to dereference here because the Application's onCreate runs before any activity.
        AppController.getInstance().randomValue = randomNumber;

        if (interstitialAd.isLoaded()) {


            loadingDialog = ProgressDialog.show(this, "Ads Showing", "Ad Loading....", true);


            showAdTask = new Runnable() {
                @Override
                public void run() {
                    // show the ad after a short delay
                    interstitialAd.show();
                }
            };

            handler.postDelayed(showAdTask, 1500);


            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {

                    loadingDialog.dismiss();
                    handler.removeCallbacks(showAdTask); // cancel the pending show

                    // Request a new ad so one will be ready if needed later
                    interstitialAd.loadAd(new AdRequest.Builder().build());

                    // MainActivity starts only after the ad closes, and randomValue has already
                    // been stored by then.
                    startActivity(new Intent(ChooseOption.this, MainActivity.class));
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }
                @Override
                public void onAdLeftApplication() {
                }
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }
                @Override
                public void onAdClicked() {
                }
            });

        } else {
            startActivity(new Intent(ChooseOption.this, MainActivity.class));
        }

    }
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with a cancelable dialog, so back never closes the
        // screen directly.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.drawable.icon);
        builder.setCancelable(true);
        builder.setMessage("Do you want to exit?");
        builder.setPositiveButton("More apps", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Opens a Play Store search built from the pub: query and the moreapps string
                // resource.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/search?q=pub:"
                                + getString(R.string.moreapps))));
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // finishAffinity closes this activity and those below it in the same task before
                // System.exit ends the whole process.
                finishAffinity();
                System.exit(0);
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        // The dialog's window exists once show() has run, which is why the background is set after
        // show.
        alert.getWindow().setBackgroundDrawableResource(R.color.dialog);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_option);

        gameButton = findViewById(R.id.gamebutton);
        gameButton2 = findViewById(R.id.gamebutton2);
        wallpaperButton = findViewById(R.id.wallpaper);

        gameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openGameLink();
            }
        });
        gameButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openGameLink();
            }
        });
        wallpaperButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openMainActivity();
            }
        });

        // The unit ID comes from AppController's native call; one ad object is reused and reloaded
        // after each close.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppController.getInstance().getInterstitialAdUnitId());
        interstitialAd.loadAd(new AdRequest.Builder().build());

        bannerAd = findViewById(R.id.banner1);
        bannerAd.loadAd(new AdRequest.Builder().build());



        // nextInt(71) yields 0..70, so the stored value lies in 10 to 80; openMainActivity later
        // overwrites it with a value in 5 to 80.
        int randomNumber = new Random().nextInt((80 - 10) + 1) + 10;

        // Pass the random number to AppController
        AppController.getInstance().randomValue = randomNumber;

        // Glide loads the same drawable into both game images, with the requests tied to this
        // activity's lifecycle.
        Glide.with(this).load(R.drawable.con1).into((ImageView) findViewById(R.id.gamegif));
        Glide.with(this).load(R.drawable.con1).into((ImageView) findViewById(R.id.gamegif2));


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
