/*
 * Shows a grid of pictures whose URLs are built from a base string returned by native code and the
 * fileIds table, and opens DetailActivity with the whole list and a chosen position. onCreate
 * builds the list, attaches an ImageAdapter, then starts LoadTask, which builds the list again off
 * the main thread and attaches a new adapter once done. Taps come back from the adapter through
 * onItemClick. On every third tap, if an interstitial is loaded, a dialog covers a 1500 ms wait,
 * the ad is shown, and the detail screen opens only when the ad is closed. Otherwise the detail
 * screen opens at once.
 */
package com.fentetix.lawallyester;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements ImageAdapter.ItemClickListener, View.OnClickListener {
    private ArrayList<ArtItem> items;
    private GridView gridView;
    public String baseUrl;
    ImageAdapter adapter;
    /**
     * Main-thread handler that runs the delayed ad; onDestroy removes any task still waiting in
     * it.
     */
    private Handler handler = new Handler();

    /**
     * Rotation applied to fileIds when URLs are built, read from AppController in onCreate; with
     * 0, item i gets fileIds[i] in its URL.
     */
    int offset;



    /**
     * Static, so the tap count carries over to a new MainActivity for as long as the process
     * lives; it drives the every-third-tap rule.
     */
    public static int clickCount = 0;

    /**
     * Loaded in onCreate and loaded again each time an ad is closed, so a later qualifying tap can
     * show a new one.
     */
    private InterstitialAd interstitialAd;
    private ProgressDialog progressDialog;
    private Runnable showAdTask;
    /**
     * Position saved at tap time, because the ad listener opens DetailActivity only later, when
     * the ad closes.
     */
    private int selectedPos;
    private AdView adView, bannerAd;
    /**
     * Path under external storage, built once when the class is loaded.
     */
    private static final String art_path = Environment.getExternalStorageDirectory() + "/unzipFolder/";
    private static ArrayList<String> art_list = new ArrayList<>();
    /**
     * Static and grows by fileIds.length on each onCreate, so it sums entries over every activity
     * creation in the process.
     */
    public static int totalLoaded = 0;
    static {
        // Loads the native library when the class is first used, before any call to
        // invokeNativeFunction.
        System.loadLibrary("native-lib");
    }

    /**
     * Returns the base string that every item URL starts with.
     */
    private native String invokeNativeFunction();


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        totalLoaded += fileIds.length;


        // Asks for write access with request code 1; the answer comes back later, and the setup
        // below goes on without it.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);

        offset = AppController.getInstance().randomValue;
        Toolbar toolbar = findViewById(R.id.toolbar);

        bannerAd = findViewById(R.id.banner1);
        gridView = findViewById(R.id.my_grid_art);
        // Must be set before loadItems runs, because each URL is this string followed by a file
        // id.
        baseUrl = invokeNativeFunction();
        setSupportActionBar(toolbar);
        items = new ArrayList<>();
        // The list is built once here so the grid has items right away. LoadTask then rebuilds the
        // list as a new one and attaches a fresh adapter.
        loadItems();
        setupAdapter();
        new LoadTask().execute();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppController.getInstance().getInterstitialAdUnitId());
        // Starts loading the interstitial now so that it may be ready by the third tap.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        adView = findViewById(R.id.adView);

        // Loads the banner held in adView.
        adView.loadAd(new AdRequest.Builder().build());
    }

    class LoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Non-cancelable dialog, shown in onPreExecute and dismissed in onPostExecute, both on the
         * main thread.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(MainActivity.this);
            dialog.setMessage("Please Wait!!");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a background thread; loadItems only builds a new list and assigns items,
            // touching no views.
            loadItems();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismisses the dialog only if it is still showing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // Back on the main thread, a new adapter over the new list replaces the old one so the
            // grid shows it.
            setupAdapter();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An ad still waiting for its 1500 ms is not shown, and its dialog goes with the screen.
        handler.removeCallbacks(showAdTask);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            // Drops this activity's reference to the item list.
            items = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a new adapter over the current items list. The adapter keeps the reference
     * and does not copy the list.
     */
    public void setupAdapter() {
        adapter = new ImageAdapter(this, items, this);
        gridView.setAdapter(adapter);

    }


    @Override
    public void onItemClick(final int position) {

        // Incremented before the test, so taps 3, 6, 9 and so on qualify: on tap 3, 3 % 3 == 0; on
        // tap 4, 4 % 3 == 1.
        clickCount++;
        selectedPos = position;


        // An interstitial is shown on every third click, if one is loaded
        if (interstitialAd.isLoaded() && (clickCount % 3 == 0)) {
            // The listener is set again on each ad tap, and of its callbacks only onAdClosed does
            // anything.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {

                }

                @Override
                public void onAdClosed() {
                    // Clears the waiting dialog and any show task still pending, then starts
                    // loading the next interstitial for a later qualifying tap.
                    progressDialog.dismiss();
                    handler.removeCallbacks(showAdTask);
                    interstitialAd.loadAd(new AdRequest.Builder().build());

                    Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                    // Sends the whole list, each ArtItem parcelled as id then url, with
                    // selectedPos rather than position, since this runs after the ad.
                    intent.putParcelableArrayListExtra("data", items);
                    intent.putExtra("pos", selectedPos);
                    startActivity(intent);
                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdLoaded() {

                }
            });
            // Indeterminate dialog that covers the 1500 ms wait before the ad appears.
            progressDialog = ProgressDialog.show(this, "Ads Showing", "Ad Loading....", true);
            // The task is kept in showAdTask so the listener can remove it from handler. The ad is
            // shown 1500 ms after the click.
            handler.postDelayed(showAdTask = new Runnable() {
                @Override
                public void run() {
                    interstitialAd.show();
                }
            }, 1500);
        } else {
            // No ad this time: the detail screen opens at once with the tapped position and the
            // full list.
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putParcelableArrayListExtra("data", items);
            intent.putExtra("pos", position);
            startActivity(intent);
        }
    }

    // Each item keeps its own id, while its URL uses the id shifted by the offset
    private void loadItems() {
        // Fills a new list, swapped in when full, so LoadTask never changes or doubles the shown
        // list.
        ArrayList<ArtItem> loaded = new ArrayList<>();
        // Example with 3 ids and offset 1: item 0 has id fileIds[0] and URL baseUrl + fileIds[1],
        // item 1 uses fileIds[2], and item 2 wraps round to fileIds[0].
        for (int i = 0; i < fileIds.length; i++) {
            ArtItem artItem = new ArtItem();
            artItem.setId(fileIds[i]);
            artItem.setUrl(this.baseUrl + fileIds[(offset + i) % fileIds.length]);
            loaded.add(artItem);
        }
        // Only now does items point at the finished list.
        items = loaded;
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Identifiers appended to baseUrl; their count sets the number of grid items and is the
     * modulus used with offset.
     */
    public static String[] fileIds = {
            "13UylXPkUWk9D-gOUKG0w55sR6zROQEtp",
            "1A1YrOiSntX7cIreiAmOnq7oCP8H2kEMc",
            "19mSAFqPxkuqrG314-_UxkaMSjGvEBcF3",
            "1kLMrc8dka3RfdDqFTB9dI5mOGkCwSFXJ",
            "1x38k5zgFzSpKH98vCEqVYoClOqfebIPu",
            "107GHIIrxH1bhOVLFpnKs-V6MrkJSQVYv",
            "1k3Ri9e6ePX8bnd7DFzEX7NLTPY5KS7dw",
            "1HiBnUPnRmjVqsefCD9cYbDdB2j_uFTi3",
            "1QkHPTS8FhL_hg9GGDxwi6yUvPz_2otXa",
            "18Xt8e4wM1hMi08rhN6fG5gBoRlekTOT3",
            "1bJ8u7HB7-67wfGYbDcqf7SHXAczEyA03",
            "1BIsv0xJmuoEWtqOhpAslXokVXJANsySD",
            "1rJF_wZ-4s2x0BYEJFOp09z7a4gthw4Dr",
            "1g01B-begjkvi4UXyGtn7_k-7sdYPwxVA",
            "1pq9K6K0PE8ioQXhC-5oX_5EyN-Ott929",
            "1Epcn4YC0KiHxmaRC-sUti0e_zWK8FOD-",
            "1STvbxlDoTJl1MJH_uKPdBOsUshSAM_4J",
            "1oshk2CiepkppH3-Er6UhoHX8n90yFpx-",
            "1meqyEIiwacQmBCvCpjZEgE0KqqL_833x",
            "1ZaLBVip13fNf80g7S_qSYFrczzS5_wdJ",
            "1FtYfT1ODjP0VYPHexmtb1n8YvOF2iseT",
            "1xDqL_s41b5VhPFNIYYpW9cer8gpy-PeU",
            "1hTUgyl9k3sj9mh4l4sBZilqTs3VLbLiL",
            "1OKatJqVViWC4yYEz4OArD55ilwUSmbD8",
            "1_1Fj-rC71l9D1qC3In7W4NBVP55yiJzf",
            "1X7e_s501eZsihayZB5cLzCv5apCCtsIY",
            "17kjA3-sM_BoQGLb0FNVAaXKqtMlhnwoZ",
            "1Ikg9nUcCREVWPwUEWkqS0fxQWvWqhr7l",
            "1fdM5Regd_q4Qlkatk1v4jQ5FTUbgMWOz",
            "1TLwr5ix6mF0MrH1LeB_g1Ea0blXDYbV2",
            "1g5fKw6w_qFq111qC6Du62qlkGF7DfEfN",
            "1Pw9zSsM_AC5VWhNYgclU4cEihMFH45x-",
            "1fO1jC8HNNbIRW1Ut6-e-vh0yl0--wruR",
            "1aA5r1HAE-LkC4Xr40nIGQUfhLDtORwXH",
            "1eugPMk4PbuTygT7pm90X4r4QmZiP2Oin",
            "1WwMIgiYo1ZvBDoweR35gPnowuSNYadmj",
            "1kNISHGsmwBXY-MHE0GoryGOmnYJ_rtUs",
            "1K7ufsI5GkLSgyWxQcQ4aYYjYvM5gE96v",
            "1orquK7vDaQwWTUXnv5jJP2vNPr0ZNUIT",
            "1mBuq04Fp67_-qfBzrJAQLlcLSrJBb8BE",
            "1VwUUNftP0daDLCoXCI0fUHu8yvZ0I0nL",
            "1iWVIyVTYqx7hG0OUMhnsFrtJKxxD1zen",
            "1fAsTiT8Xb7eWUurjkmwN-j0PTMLP8gkZ",
            "1jB6jNErPr79xKw2jYVSHhC1qkUj3hL7o",
            "1davwqiVpfhqIW2w6Ceoy5fzUtYw8FMWo",
            "1mzuSoXveFxVXI6jDo4WS2pQBQKybZqh4",
            "11psqZtZHmixp6UvNAHStSLdwzg7ubckX",
            "1TANrMM36F4qf4WK08B3hhiEauVNJGJdQ",
            "14CDKKq7gNFnWALc_ZnCvr5qC-mvTi6E8",
            "1QVmJxu7MEnqmV3x1fD51S2Uzs3ABkJQr",
            "1LcWFZXbw7QyQb_fqNMd2kzIU3jrZ4uqK",
            "15iwzjnSoHbPok15z2Vo7_LhkvfrlqTlV",
            "1u2qcEACPAMGvPZW-ONFxohTnFoEyO0oa",
            "12w48uYa5G-FOFWgB8gue1szzl64ydkRI",
            "17sAiaGBk60vgvYRjQWxjlCuB7HlPuGPP",
            "1KaMB4sOonuv7I-TZnFUAy9H3Nqi2PN4M",
            "1LOhvWPDmYpRtYDEls8nQLXXcmB0i10NE",
            "12D8caHDH2XQ7CDjA--zUxa0I067jJZ8J",
            "1-NckKce3X5aGzuuqwmli5nPLsshJH_cJ",
            "1Guy5edb3onukSTrpmWozAK7K4b7tfqo1",
            "15CyVYcKtOiU81BAjxCaeB5Sg46pDLjUN",
            "1yJ7qGIA2CzJPfWW97kDpWksWTrXeCKde",
            "1VUG_EyC4fS8biFw16BndzbEUoo8UXzgt",
            "1-SEqPVw7lxhNvokax3-PrNYkAgr66f9n",
            "1-cC6esivpSCg2nuxwCRhZ50476dHczUZ",
            "1zwBctoajHlFd62T76-6cejeSMb-DwMW2",
            "13lRiP-r5DQSn8zxbuG8umnv_XmJW1fxS",
            "1Um2hUus31SBx2zn9eSh0kTFfgeeMcAKl",
            "10aJ37tk-6FyGlX86ctTk3A_5XgFWro6p",
            "1DJZc_-aCIGAZ09V42dysgbxPQasHNMyL",
            "1oepzBna8YTgj2NN3v9CD0fthD-2dLjT3",
            "1i7lSyHbTAVin-wvyC8F9vS39Kgkz-8Cg",
            "1Zry0BDEFZyfPNvxsHEuvz7ai-p6MUk1w",
            "1_f5cQscwreSX_AopMZ3RN8f-h_Pj4w9u",
            "1U5_QQoC8rV_Mxbcau8ARbVbUmaBTegSk",
            "1is3Vr1YPESH1xsgvbQwjiPYXqycLB-pX",
            "1B_qVGCETCul28CXWscX0vTurMSAC79SO",
            "1QZBXeNOBGSULRIVSO3jw0FM0_BO2hxPM",
            "1uITDoXYBdBex1xg1AWzZEoyThE-RdB2W",
            "1N5GiseacyOrwAWscBzuo0VH3bF3eUibV",
            "135Da6HBQapzVycP94cWZGkVlI24lN5G1",
            "1sqpryz4DZe5wNzBdLagx83DOkIbT0PSN",
            "127N9n5lPmsk8Loo8Wus8SJ5Al88ZRfMN",
            "1DVjTCAc1RxzMGOThKm0_C6SUqiUhQ3UA",
            "1vOmqF03s6FuqULbq9eFJSFg7pkwafl0p",
            "1qXOuJTZ4k6YQ6zv3XH6lSID_NHM7VPO3",
            "103HfvejTvezCR6_NSOSR8tUL0AMVHNq9",
            "188200tsxlUqB_pfItaUGAh7_DlOXE-vq",
            "1ZWScMBiL32T_fs77N8bNISfFUVWlcEJQ",
            "13ZmN_fBznbSyn69d8eSW5YcgbDccvOSk",
            "1ClKR_5P2OGqdqJkRuH5PR-Z3EUbYQPr_",
            "13pgBgakuRYlP4QOhEeOhhvdGASi7HLTV",
            "1cs7kg6lC4Tsot5Y_kBXd7M6jrhfq9LWV",
            "1aWgcLpPwk1yk4a_Q3D_oETdqgXP0KeeE",
            "14hP98sDQroC0PApSYnuz-sv0q8jW1i3h",
            "1F3Eiyd-tbx2AtjUsKxRV_t19UrIxfN8Y",
            "1XkqjRSGvpcmMoab3WC3g27XQ6D7adWhG",
            "1VkaQ1RzcFHqr-83lbGwittPSKjU7y-R-",
            "13PkZDuuRMoXjD-6-ZtA0xPDoxbHQMpPC",
            "19nAARrPv18Qy4gyc4kPwAZdMm5naLVz3",
            "15WfLjdoqNQhz6q1-NZkDCvm0Yt3I-niA",
            "1HziB32SF8qlwJarE13mlL1Ev4T8gpC6Z",
            "1e64Gri-hVMXsfn_YF_rXxyRcxOC8zeCM",
            "1rO6YALTtNZYEf1FCjwNzKXfGFRbF6JSv",
            "1VG6pRNNqGM7ovkLx_ao-23NUCyxpZr0a",
            "1J1aYsn8vtbLR3KN6piH1KlyXQnXV87G_",
            "14YBf6IUn9huPburTuzDD5gUFMUx3QtfB",
            "12npOfUP9-eSVzUkeN8utDi6S0ytk8guq",
            "1QE-59VxPlYeZjVRr6VAwdn3PfhnOHNMH",
            "1dL4YJRokG0JRRA4LCX-r8dgVe4Ja6ZoF",
            "1UkK8c7RuNzBZ2-bGqBfs9rzDJhTkZnCZ",
            "1QDd2Q_t5OHS-zVfrKebbuegQUtdTUAtw",
            "1181W5YloeumDx4SgQn3L4gF-m2fMsQ2c",
            "1ORzKXlozU0ami8G98OFD4mUmJxB5lbNa",
            "1WjqwjJm8KgPaTJQ5EQ6Vlqanq8dEoYCY",
            "1odDkkmIpP5PEHLpYLnxQE8KTcG1SFfc7",
            "10f_7pBOwXdmY2lc-KELpH9ewRc4vTfw6",
            "13OxJM_e2-VkROuhI5oG0YFpBHe4TUIhZ",
            "1maMfiloKZ8b3jWa3mYAcoH40FOnnUI2k",
            "1v2woMrzYKZk85dLauxhtNA83F3Cr2eSY",
            "1I5R1oiqXW1BIz_zagr_dPpJAP_895YXh",
            "1E6vD5vH4g-orKyOM97h-rkvWSFag6z3S",
            "1vglqzuHhJNUtbMEBJhHy2njB229EPmOk",
            "1K_-8PQTM24W17qlWWtLDAnblbp_BdnuY",
            "1MBU8Tw7DXRpfCBoORv1p400x2uZUh-Ha",
            "1NpHo_qbaGFZirT8XrEU_G3bLuVUyw8pj",
            "1Fg2PYeuUQ_FHBEbK9Kbk0jgxBJwyMhQy",
            "1D8DUlJHKosNPH31tOtFERovQYYPLDRZZ",
            "1SkbBldapSAjR16mnRnS3NyejIUuY_0WI",
            "1fr_aixJdT3f-Lt-GnNnr98grXzaqOFy8",
            "18I1bThpQ25qm0ktlmpVOK3BmdAiwBr8j",
            "11oEjWnblQf54xE2RyN-txwzhRn2YS1YG",
            "19vF3QJfZgkKEQcrCoBSLyIsxhKL8_V-K",
            "1unI1vBDr5MmcDCwVquS-zQkzplwotvm4",
            "12AV_Z7wJ2tkwUqmOfNgoTZl2giwPbF0s",
            "1lhO2b291_89kZ7LsaxeHcIkXFVnn6fcX",
            "1POgYlgcoyqrLgSFlWLagwdJcjd7_OexE",
            "1VYxFl3QgNS_nHU2hJQru62rBy6gvFb75",
            "1g1_BHtHxwTJ1QfEf1iv4CrOR4txhBIc-",
            "1o7XjvjAHVVotjItNaVsmj-MoSDLOLAPq",
            "1hHjhTpN2LqosfhWlYTjM7aif0nkkhF2C",
            "14opa2oP0XBoHvkLRSA5I7HE1jvaPt7vi",
            "1q-vSoYIX4PuFdjQDHcf_bSITuV7rj01S",
            "1RtSaEWpCIXAfqEbXS5G8OT2BiwaNOokQ",
            "1mLtWiwG86836J0wWnS3rMlefsWfJs5FW",
            "1bLkQjUWmf0RYD_YXoe1QzUNaD9kVM5t6",
            "1FOwnjHHw95ztUHaNmKysKVBIS-0m1Zbl",
            "1SPl4inS7dyTIO02UnaFXzDh830WPGdaM",
            "19OXbGwa0--9M20xSGqBBIKXp1YgA3m3W",
            "1BoC2EYVrzVyOLH5i8AmfuyTnH_RdlwYT",
            "1wydaBvscZDd9j5S2CSsoJFXGAAHY389i",
            "1jo_OBxqJ8JLs4WYKh683EnGBH7mOJC8w",
            "1-SJ_fWIw_eqq0EZlBxo4mdep2-aw6grz",
            "1dTp_D6lGrLZQhn97fFLlKZpNixy7KCcv",
            "1Q3F219BkSM2G7MMzQGBo4_M4YoXsx-0Y",
            "1JyWlInFomN2kQuM7aOS7NWA38R19mN9K",
            "1b0Q5MpK0rIr0hTnYEnvc70g0ocp3iDGf",
            "1mF5fB3PYGCEBis3IVfbPDDrpUTW0SaFS",
            "15zg4AqlS73PAW2he93avp_mecV61qHhv",
            "1AraDm3d_PbTDC4hOee86tImkBB3-5trM",
            "1ImJaXqtVhDk1BbAbNr7wMYGPXEBLWHXm",
            "1zfthO15rEaxwmSAVmSYnZ0gz_VPERrle",
            "1-X2DIJQuBWkeckrIpBjphd99pPS5Bb9G",
            "1MFntvp-deKRxHZgZGVIfUqMxQOeDmb14",
            "1Mv5n3tQlE6yu-FjKXsw_N_ENZ5ikFGKp",
            "1VlaKMp9KLV1r6vSXiyhJw98PyS7UJG5_",
            "1IFjkvMJfWqoTpj6tn0J7jl1IZ8pSB5jC",
            "1EmqeN904-q9YkmuZL-V_8k6K8yBHXooq",
            "1wqoLc4vc0skZcCOV3U37xCtErklGMh32",
            "19dB29NiOBgmxQBK7Jz2A3-xWrqRSRd-2"

    };


}
