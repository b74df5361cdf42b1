/*
 * Shows one wallpaper image per page of a swipeable pager and lets the user share it, save it to
 * the gallery, pass it to another app with "Set As", or set it as the device wallpaper. onCreate
 * first fetches a URL prefix from a native library and a random start offset, then builds the
 * pager from an intent list of ArtItems. Every page and every action builds its image URL as the
 * native prefix plus an entry of the static id array, chosen by currentIndex. Each action starts
 * its own full-size Glide bitmap request and does its work in the completion callback. A popup
 * picks home, lock or both screens on Android N and later; a boolean tracks whether that popup is
 * open.
 */
package com.fentetix.lawallyester;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds the pager, the action bars and the wallpaper popup; currentIndex and popupShowing are the
 * shared state that the click handlers read and write.
 */
public class DetailActivity extends AppCompatActivity {

    static {
        // Runs when the class loads, so the native method below can be called as early as
        // onCreate; if the library is missing, class loading fails before the activity starts.
        System.loadLibrary("native-lib");
    }

    Button bothButton;
    Button homescreenButton;
    Button lockscreenButton;
    /**
     * Static so the static DetailFragment can build its URLs; it stays null until onCreate has
     * run, and every image URL depends on it.
     */
    public static String baseUrl;
    private LinearLayout wallpaperLayout;
    /**
     * Created only by setWallPaper on Android N and later; the home, lock and both handlers call
     * dismiss on it, so it must exist before they run.
     */
    PopupWindow popupWindow;
    private LinearLayout rootLayout;
    private LinearLayout shareLayout;
    private LinearLayout setLayout;
    private LinearLayout saveLayout;
    private AdView adView;

    /**
     * Implemented in native-lib; its return value becomes baseUrl, the prefix placed before every
     * entry of imageIds.
     */
    private native String invokeNativeFunctionForDetail();

    /**
     * 170 ids, indexed by currentIndex for actions and by pager position for page images; each is
     * appended to baseUrl as is. Static so the nested DetailFragment can read it without an
     * activity reference.
     */
    public static String[] imageIds = {"13UylXPkUWk9D-gOUKG0w55sR6zROQEtp",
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
    private ViewPager viewPager;
    /**
     * Read from AppController in onCreate before the pager is built, so that the starting page is
     * shifted by it.
     */
    int startOffset;
    /**
     * Index into imageIds used by share, save, set and all the wallpaper handlers; it follows the
     * pager's selected page.
     */
    int currentIndex;
    /**
     * Replaced by the intent's "data" list in setupViewPager; the same list object is given to the
     * pager adapter.
     */
    private ArrayList<? extends ArtItem> items = new ArrayList<>();

    /**
     * Called from onCreate after the pager is set up; it does nothing at present.
     */
    public void initExtras() {
    }

    /**
     * Needs setContentView to have run first, otherwise every lookup returns null and later calls
     * throw.
     */
    public void bindViews() {
        rootLayout = findViewById(R.id.linear);
        shareLayout = findViewById(R.id.cl1);
        setLayout = findViewById(R.id.cl2);
        saveLayout = findViewById(R.id.cl3);
        wallpaperLayout = findViewById(R.id.cl4);
        viewPager = findViewById(R.id.container);
    }

    public void setupViewPager() {
        // The caller must put a parcelable ArtItem list under "data"; it gives the page count and
        // the titles.
        items = getIntent().getParcelableArrayListExtra("data");
        // Shift the position by the offset
        int position = getIntent().getIntExtra("pos", 0);
        // The modulo keeps the index inside imageIds even when the offset pushes it past the end:
        // with 170 ids, a position of 165 and an offset of 10 give (165 + 10) % 170 = 5.
        currentIndex = (position + startOffset) % imageIds.length;
        // The list must hold more than currentIndex items, because the title is read from it at
        // that index.
        setTitle(items.get(currentIndex).getId());
        DetailPagerAdapter detailPagerAdapter = new DetailPagerAdapter(
                getSupportFragmentManager(), items);

        // The true argument makes the pager draw its pages in reverse order while the transformer
        // animates them.
        viewPager.setPageTransformer(true, new DetailPageTransformer());

        // Set up the ViewPager with the sections adapter.
        viewPager.setAdapter(detailPagerAdapter);
        // set current position
        viewPager.setCurrentItem(currentIndex);
        // Keeps currentIndex and the title in step with swipes, so actions taken after a swipe use
        // the page that is shown.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The page's position is already its index, with the offset applied once above
                currentIndex = position;
                // Uses the same items list that the adapter counts, so any position the pager
                // selects is a valid index.
                setTitle(items.get(currentIndex).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                          int positionOffsetPixels) {
            }

        });
    }


    // Bitmap


    public Bitmap captureBitmap(View v) {
        // The view must already be laid out: Bitmap.createBitmap throws on a width or height of
        // zero, which happens before the first layout pass.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    /**
     * Downloads the current image at full size, writes it as a PNG to the app's external cache,
     * and opens a share chooser with the image and a text line. Nothing happens on screen until
     * the download finishes.
     */
    public void OnClickShare(View v) {

        // share
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(this)
                .asBitmap();
        // The URL is taken from currentIndex when the click happens; a later swipe does not change
        // this request.
        bitmapRequest.load(baseUrl + imageIds[currentIndex]);

        // SIZE_ORIGINAL skips downscaling so the shared file has the source resolution; ALL keeps
        // both the source data and the decoded result on disk, so repeated actions on the same
        // image can be served from the cache.
        RequestBuilder<Bitmap> fullSizeRequest = bitmapRequest
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .override(Target.SIZE_ORIGINAL);
        // A listener is used rather than a target, because submit() below gives no view to load
        // into and the file work is done here.
        fullSizeRequest.listener(new RequestListener<Bitmap>() {

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide; the user is not told.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    // Uses a fixed name, so each share overwrites the previous file; OnClickSet
                    // writes the same file, so the last finished request wins.
                    File file = new File(getApplicationContext().getExternalCacheDir(), "logicchip.png");
                    try (FileOutputStream fOut = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                        fOut.close();
                    }
                    // The authority has to match a FileProvider declared for this package, or
                    // getUriForFile throws and the catch below only prints the stack trace.
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.fentetix.lawallyester.provider", file);
                    // Makes the cache file readable by other apps as well as the content URI.
                    file.setReadable(true, false);


                    // Carries both text and the image stream; the image/png type matches the
                    // format written above.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.putExtra(Intent.EXTRA_TEXT, "Download this awesome Wallpapers App You'll Love it   https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType("image/png");
                    // Any exception from the file write, the URI or the start of the chooser ends
                    // up in the catch below and is only printed.
                    startActivity(Intent.createChooser(intent, "Share image via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets Glide also deliver the bitmap to the target of the
                // submitted request.
                return false;

            }
        });
        // Starts the load in the background; the returned future is not kept, so the listener is
        // the only place the result is used.
        fullSizeRequest.submit();

    }

    /**
     * Loads the current image at full size and inserts it into the device gallery under a name
     * based on the time.
     */
    public void OnClickSave(View v) {

        // save
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(this)
                .asBitmap();
        bitmapRequest.load(baseUrl + imageIds[currentIndex]);

        RequestBuilder<Bitmap> fullSizeRequest = bitmapRequest
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .override(Target.SIZE_ORIGINAL);
        // into() with a SimpleTarget delivers the bitmap on the main thread, so the Toast inside
        // can be shown directly.
        fullSizeRequest.into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                // The name is an eight-digit date followed by hour, minute and second joined by
                // underscores, so two saves within one second get the same name.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
                String fileName = "Image-" + timeStamp + ".jpg";
                try {
                    // insertImage stores the bitmap as a JPEG in the gallery, which matches the
                    // .jpg suffix. Failures are only logged; nothing is shown to the user.
                    // insertImage returns null when nothing was saved.
                    if (MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, fileName, "") != null) {
                        // Shown only when insertImage returns a non-null URI; otherwise the user
                        // gets no message.
                        Toast.makeText(getApplicationContext(), "IMAGE SAVED To GALLERY", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Downloads the current image, writes it to the shared cache PNG, and offers it through an
     * ACTION_ATTACH_DATA chooser so another app can apply it.
     */
    public void OnClickSet(View v) {
        // Create an intent chooser to apply wallpaper from other apps
        Toast.makeText(this, "set", Toast.LENGTH_SHORT).show();
        try {
            RequestBuilder<Bitmap> bitmapRequest = Glide.with(this)
                    .asBitmap();
            bitmapRequest.load(baseUrl + imageIds[currentIndex]);

            RequestBuilder<Bitmap> fullSizeRequest = bitmapRequest
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.IMMEDIATE)
                    .override(Target.SIZE_ORIGINAL);
            // Both callbacks post their Toasts with runOnUiThread because of how submit() delivers
            // results; the file work itself stays on the callback's thread.
            fullSizeRequest.listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // submit() delivers this off the main thread, where a Toast throws
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DetailActivity.this, "failed to load", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // submit() delivers this off the main thread, where a Toast throws
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DetailActivity.this, "image ready", Toast.LENGTH_SHORT).show();
                        }
                    });

                    try {


                        // Same file and name as in OnClickShare, so a share and a set running at
                        // once can overwrite each other's image.
                        File file = new File(getApplicationContext().getExternalCacheDir(), "logicchip.png");
                        try (FileOutputStream fOut = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                            fOut.flush();
                            fOut.close();
                        }
                        Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.fentetix.lawallyester.provider", file);
                        file.setReadable(true, false);

                        // ACTION_ATTACH_DATA with the image as data lets the receiving app treat
                        // it as, for example, a wallpaper or contact photo; the "mimeType" extra
                        // repeats the type for receivers that read it.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/png");
                        intent.putExtra("mimeType", "image/png");
                        // Without this grant the receiving app cannot open the content URI,
                        // because it is not exported as a plain file path.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Started with request code 200; the result arrives through the activity's
                        // result callback.
                        startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            fullSizeRequest.submit();
        } catch (Exception e) {
            // Catches only errors thrown while the request is built and submitted; failures in the
            // asynchronous callbacks are handled there.
            Toast.makeText(this, "exception  " + e, Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Mirrors whether popupWindow is on screen; setWallPaper, onBackPressed and the three popup
     * handlers read or reset it.
     */
    boolean popupShowing = false;

    @Override
    public void onBackPressed() {
        // While the popup is open, Back closes only the popup; a second press leaves the activity.
        if (popupShowing) {
            popupWindow.dismiss();
            popupShowing = false;
        } else {
            super.onBackPressed(); // go back btn
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before bindViews, and baseUrl and startOffset must
        // be set before setupViewPager, which uses the offset and creates pages that read baseUrl.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Written to a static field, so every instance of this activity and every DetailFragment
        // shares the latest value.
        baseUrl = invokeNativeFunctionForDetail();

        // Read once for each creation of this activity; AppController must already be initialised
        // or getInstance cannot supply it.
        startOffset = AppController.getInstance().randomValue;
        bindViews();
        setupViewPager();
        initExtras();
        bothButton = findViewById(R.id.both);
        homescreenButton = findViewById(R.id.homescreen);
        lockscreenButton = findViewById(R.id.lockscreen);
        // Load ads into Banner Ads
        adView = findViewById(R.id.adView);
        // Starts a banner ad request with default settings into the view from the layout.
        adView.loadAd(new AdRequest.Builder().build());

        // All four action bars pass rootLayout, but the share, set and save handlers ignore their
        // view argument and work from currentIndex.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickShare(rootLayout);
            }
        });


        setLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickSet(rootLayout);
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickSave(rootLayout);
            }
        });

        // Opens the home/lock/both popup on Android N and later; below N it sets the wallpaper
        // straight away.
        wallpaperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallPaper(rootLayout);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Drops the reference to the intent list when the activity is destroyed; the adapter
            // still holds its own reference.
            items = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so the fragment manager can recreate it without an enclosing activity; it therefore
     * reaches baseUrl and imageIds through the static fields.
     */
    public static class DetailFragment extends Fragment {

        int sectionNumber;

        /**
         * Stores section number, title and URL in the arguments bundle, but only the section
         * number is read back, in setArguments.
         */
        public static DetailFragment newInstance(int sectionNumber,
                                                 String imageTitle, String imageUrl) {
            DetailFragment fragment = new DetailFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            args.putString("image_title", imageTitle);
            args.putString("image_url", imageUrl);
            fragment.setArguments(args);
            return fragment;
        }

        public DetailFragment() {
        }

        @Override
        public void setArguments(Bundle args) {
            // Caches the section number whenever arguments are set; a null bundle would throw when
            // getInt is called on it.
            super.setArguments(args);
            // get args
            sectionNumber = args.getInt("section_number");

        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the returned view to its container.
            View rootView = inflater.inflate(R.layout.fragment_detail,
                    container, false);


            ImageView detailImage = rootView.findViewById(R.id.detail_image);


            // The page image comes from imageIds at the page's own position, not from the item's
            // URL; a placeholder shows while loading and the error drawable shows if the load
            // fails.
            Glide.with(getActivity())
                    .load(baseUrl + imageIds[sectionNumber])
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.IMMEDIATE)
                    .override(Target.SIZE_ORIGINAL)
                    .error(R.drawable.error)
                    .placeholder(R.drawable.place_holder)
                    .into(detailImage);
            return rootView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }
    }

    /**
     * Inner class so it can be built from the activity; it creates one DetailFragment for each
     * position in the items list.
     */
    public class DetailPagerAdapter extends FragmentPagerAdapter {

        ArrayList<? extends ArtItem> items;

        DetailPagerAdapter(FragmentManager fm, ArrayList<? extends ArtItem> items) {
            super(fm);
            this.items = items;
        }

        // This will load current page Fragment
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
            // and keeps the created fragments in the fragment manager.
            return DetailFragment.newInstance(position,
                    items.get(position).getId(), items.get(position).getUrl());
        }

        @Override
        public int getCount() {
            // The page count follows the intent list, not imageIds, so pages and ids line up only
            // where both have entries.
            return items.size();
        }
    }


    // Home Button Clicked
    public void setHomescreenWallpaper(View v) {
        // Closes the popup before anything else and needs popupWindow to exist; below Android N
        // only the popup is closed and no wallpaper is set.
        popupShowing = false;
        popupWindow.dismiss();
        try {
            // The four-argument setBitmap with a flag exists only from Android N, so the whole
            // request is inside this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                RequestBuilder<Bitmap> bitmapRequest = Glide.with(this)
                        .asBitmap();
                bitmapRequest.load(baseUrl + imageIds[currentIndex]);

                RequestBuilder<Bitmap> fullSizeRequest = bitmapRequest
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                        .override(Target.SIZE_ORIGINAL);

                fullSizeRequest.listener(new RequestListener<Bitmap>() {


                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                        try {
                            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(DetailActivity.this.getApplication());
                            // A null crop uses the whole bitmap, true allows the wallpaper to be
                            // backed up, and FLAG_SYSTEM changes only the home screen.
                            myWallpaperManager.setBitmap(bitmap, null, true, myWallpaperManager.FLAG_SYSTEM);
                            // Told only once it is set; submit() delivers this off the main thread
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Wallpaper set succesfully", Toast.LENGTH_SHORT).show();
                                }
                            });


                        } catch (Exception e) {
                            // A failure here ends the callback without any message, so the user
                            // sees no Toast.
                            return false;

                        }

                        return false;
                    }
                });


                fullSizeRequest.submit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // lock scren button clicked
    public void setLOckscreenWallpaper(View v) {
        // Same flow as setHomescreenWallpaper but for the lock screen; it also needs popupWindow
        // to exist and does nothing further below Android N.
        popupShowing = false;
        popupWindow.dismiss();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                RequestBuilder<Bitmap> bitmapRequest = Glide.with(this)
                        .asBitmap();
                bitmapRequest.load(baseUrl + imageIds[currentIndex]);

                RequestBuilder<Bitmap> fullSizeRequest = bitmapRequest
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                        .override(Target.SIZE_ORIGINAL);

                fullSizeRequest.listener(new RequestListener<Bitmap>() {


                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                        try {
                            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(DetailActivity.this.getApplication());
                            // FLAG_LOCK changes only the lock screen and leaves the home screen
                            // wallpaper as it is.
                            myWallpaperManager.setBitmap(bitmap, null, true, myWallpaperManager.FLAG_LOCK);
                            // Told only once it is set; submit() delivers this off the main thread
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Wallpaper set succesfully", Toast.LENGTH_SHORT).show();
                                }
                            });


                        } catch (Exception e) {
                            return false;

                        }

                        return false;
                    }
                });
                fullSizeRequest.submit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // setWallPaper button Clicked
    public void setWallPaper(View v) {
        // Does nothing while the popup is already open, so repeated taps cannot stack popups.
        if (popupShowing == false) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.popup, null);
                // A new PopupWindow is made on every opening and replaces the previous reference;
                // its size wraps the inflated popup layout.
                popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Centred on the screen and moved 430 pixels down from the centre.
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 430);
                popupShowing = true;
            } else // older versions set the wallpaper directly
            {

                try {
                    // Path for devices below Android N, where no home/lock choice is offered and
                    // the wallpaper is set directly.
                    RequestBuilder<Bitmap> bitmapRequest = Glide.with(this)
                            .asBitmap();
                    bitmapRequest.load(baseUrl + imageIds[currentIndex]);

                    RequestBuilder<Bitmap> fullSizeRequest = bitmapRequest
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.IMMEDIATE)
                            .override(Target.SIZE_ORIGINAL);

                    fullSizeRequest.listener(new RequestListener<Bitmap>() {


                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                            try {
                                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(DetailActivity.this.getApplication());
                                // The single-argument setBitmap is used here because the flagged
                                // variant needs Android N.
                                myWallpaperManager.setBitmap(bitmap);

                                Toast.makeText(getApplicationContext(), "Wallpaper set succesfully", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                return false;

                            }

                            return false;
                        }
                    });
                    fullSizeRequest.submit();


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    //    set as both when poping up dialog
    public void setboth(View v) {
        Bitmap bitmap = captureBitmap(rootLayout);
        // Resets the flag and closes the popup before the request starts, as the other popup
        // handlers do; popupWindow must already exist.
        popupShowing = false;
        popupWindow.dismiss();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                RequestBuilder<Bitmap> bitmapRequest = Glide.with(this)
                        .asBitmap();
                bitmapRequest.load(baseUrl + imageIds[currentIndex]);

                RequestBuilder<Bitmap> fullSizeRequest = bitmapRequest
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                        .override(Target.SIZE_ORIGINAL);

                fullSizeRequest.listener(new RequestListener<Bitmap>() {


                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                        try {
                            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(DetailActivity.this.getApplication());
                            // On Android N and later the single-argument setBitmap applies the
                            // image to both the home screen and the lock screen, which gives the
                            // "both" choice.
                            myWallpaperManager.setBitmap(bitmap);
                            // Told only once it is set; submit() delivers this off the main thread
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Wallpaper set succesfully", Toast.LENGTH_SHORT).show();
                                }
                            });


                        } catch (Exception e) {
                            return false;

                        }

                        return false;
                    }
                });
                fullSizeRequest.submit();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
