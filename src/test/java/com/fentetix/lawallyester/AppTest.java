package com.fentetix.lawallyester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Starts the app as Android does, with native-lib's settings pointed at an image server on
 * loopback that each test starts itself, and no ad unless a test sets an ad unit id.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    HttpServer server;
    String baseUrl;
    /** File ids the server was asked for, in order. */
    final List<String> requested = new CopyOnWriteArrayList<>();
    volatile boolean serveImages = true;
    /** The server answers once this is open; a test may close it for a while. */
    volatile CountDownLatch answer = new CountDownLatch(0);

    @Before
    public void startServer() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath().substring(1));
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            if (serveImages) {
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("WALLPAPER_BASE_URL", baseUrl);
        System.setProperty("GAME_URL", "http://127.0.0.1/game");
        System.setProperty("INTERSTITIAL_AD_UNIT_ID", "");
        MainActivity.clickCount = 0;
    }

    @After
    public void stopServer() {
        // Both keep what they found under this test's folders, which the next test won't have.
        Glide.tearDown();
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        answer.countDown();
        server.stop(0);
    }

    /** Opens the launcher's activity, which starts nothing before its 4 seconds are up. */
    splashScreen launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fentetix.lawallyester");
        long created = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 3999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        return (splashScreen) splash;
    }

    /** Starts the activity that the app asked for last, as Android would. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    MainActivity openGrid() throws Exception {
        launch();
        next(ChooseOption.class).findViewById(R.id.wallpaper).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        MainActivity grid = next(MainActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return grid;
    }

    /** Clicks the grid's item at position, as a user would, and opens the detail screen. */
    DetailActivity openDetail(int position) throws Exception {
        openGrid().onItemClick(position);
        return next(DetailActivity.class);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Frames, and so layout, come with the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
