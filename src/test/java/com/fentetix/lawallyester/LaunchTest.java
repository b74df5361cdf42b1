/*
 * Runs the splash screen to its end, with and without a loaded interstitial, and checks that it
 * finishes and hands over to the choice screen.
 */
package com.fentetix.lawallyester;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start of the app: README's start command runs this class. */
public class LaunchTest extends AppTest {

    @Test
    public void splashOpensChooseOptionAfterFourSecondsAndFinishes() throws Exception {
        splashScreen splash = launch();
        // The application object is what AppController.getInstance returns.
        assertSame(RuntimeEnvironment.getApplication(), AppController.getInstance());
        assertTrue(splash.isFinishing());
        next(ChooseOption.class);
    }

    @Test
    public void withAnAdLoadedSplashOpensChooseOptionAndFinishesWhenTheAdCloses() throws Exception {
        System.setProperty("INTERSTITIAL_AD_UNIT_ID", "unit");
        splashScreen splash = launch();
        // The ad was shown and closed, which leaves it not loaded.
        assertFalse(splash.adInterstitial.isLoaded());
        assertTrue(splash.isFinishing());
        next(ChooseOption.class);
    }
}
