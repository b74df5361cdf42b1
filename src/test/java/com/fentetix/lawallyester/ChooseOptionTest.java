/*
 * Drives the screen after the splash through its buttons and its back key, each test starting from
 * a fresh launch. Tests that set an ad unit id before launching get an interstitial that loads, so
 * the next screen waits behind a dialog for 1500 ms of clock. Tests that leave the id empty see
 * the next screen started at once.
 */
package com.fentetix.lawallyester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class ChooseOptionTest extends AppTest {

    private ChooseOption open() throws Exception {
        // launch has already run the splash's four seconds and checked that nothing started early.
        launch();
        return next(ChooseOption.class);
    }

    @Test
    public void wallpapersStoresAnOffsetFromFiveToEightyAndOpensTheGrid() throws Exception {
        open().findViewById(R.id.wallpaper).performClick();
        // The click picks the offset that the grid and detail screens later add to each position,
        // and both 5 and 80 are allowed.
        int offset = AppController.getInstance().randomValue;
        assertTrue(offset >= 5 && offset <= 80);
        // No ad unit id is set, so the ad fails to load and the grid is the very next start, with
        // no clock moved.
        next(MainActivity.class);
    }

    @Test
    public void withAnAdLoadedWallpapersOpensTheGridWhenTheAdCloses() throws Exception {
        System.setProperty("INTERSTITIAL_AD_UNIT_ID", "unit");
        ChooseOption choose = open();
        choose.findViewById(R.id.wallpaper).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(choose).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        next(MainActivity.class);
        // show leaves the ad not loaded, so a loaded ad here means the screen asked for a new one
        // after the first closed.
        assertTrue(choose.interstitialAd.isLoaded());
    }

    @Test
    public void gameButtonOpensTheGameLinkInAChromeCustomTab() throws Exception {
        System.setProperty("INTERSTITIAL_AD_UNIT_ID", "unit");
        ChooseOption choose = open();
        choose.findViewById(R.id.gamebutton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The link is the GAME_URL that AppTest sets, and the intent is tied to one browser
        // package and tinted with the app's primary colour.
        Intent tab = shadowOf(choose).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/game"), tab.getData());
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(ContextCompat.getColor(choose, R.color.colorPrimary),
                tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
    }

    @Test
    public void gameButtonOpensTheGridWhenNoBrowserCanOpenTheLink() throws Exception {
        ChooseOption choose = open();
        // With activity checks on, starting an intent that no installed app resolves throws, which
        // is the path that sends the user to the grid instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        choose.findViewById(R.id.gamebutton2).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExitingAndMoreAppsSearchesThePublisher() throws Exception {
        ChooseOption choose = open();
        choose.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click reaches its listener through the main looper, so idle runs it before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("http://play.google.com/store/search?q=pub:" + choose.getString(R.string.moreapps)),
                shadowOf(choose).getNextStartedActivity().getData());
    }
}
