/*
 * Opens the detail screen from the grid and checks its pager, its four action buttons and its back
 * key. Actions that need the picture wait until the loopback server has sent it and the app has
 * handled it, so each test polls with waitFor rather than idling a fixed time. The pager opens on
 * page (position + offset) mod COUNT, the same offset the grid uses.
 */
package com.fentetix.lawallyester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class DetailActivityTest extends AppTest {

    private static final int COUNT = DetailActivity.imageIds.length;

    @Test
    public void pagerOpensOffsetPagesOnAndTheTitleFollowsASwipe() throws Exception {
        DetailActivity detail = openDetail(COUNT - 2);
        // The clicked position is shifted by the offset and wrapped: with, say, 20 images and an
        // offset of 5, position 18 opens page 3.
        int page = (COUNT - 2 + AppController.getInstance().randomValue) % COUNT;
        ViewPager pager = detail.findViewById(R.id.container);
        assertEquals(page, pager.getCurrentItem());
        assertEquals(MainActivity.fileIds[page], detail.getSupportActionBar().getTitle());
        waitFor(() -> requested.contains(DetailActivity.imageIds[page]));

        pager.setCurrentItem(page + 1);
        assertEquals(page + 1, detail.currentIndex);
        assertEquals(MainActivity.fileIds[page + 1], detail.getSupportActionBar().getTitle());
        // The pager also builds the page beside the new one, so the image two places past the
        // first is asked for.
        waitFor(() -> requested.contains(DetailActivity.imageIds[page + 2]));
    }

    @Test
    public void shareSendsTheShownImageAsAPngThroughTheFileProvider() throws Exception {
        DetailActivity detail = openDetail(3);
        // cl1 shares, and the image is fetched and written off the main thread, so the test waits
        // for the chooser to start.
        detail.findViewById(R.id.cl1).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals("Share image via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.fentetix.lawallyester"));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.fentetix.lawallyester.provider", uri.getAuthority());
        // The PNG is on disk under the external cache dir by the time the intent goes out, and the
        // current page's image is the one fetched.
        assertTrue(new File(detail.getExternalCacheDir(), "logicchip.png").length() > 0);
        assertTrue(requested.contains(DetailActivity.imageIds[detail.currentIndex]));
    }

    @Test
    public void setAsOffersTheImageToOtherAppsForResult() throws Exception {
        DetailActivity detail = openDetail(3);
        // The app that takes the image needs read access to the provider URI, hence the grant flag
        // checked below.
        detail.findViewById(R.id.cl2).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);
        assertEquals("Set As", started.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("com.fentetix.lawallyester.provider", attach.getData().getAuthority());
        assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        waitFor(() -> ShadowToast.showedToast("image ready"));
        assertTrue(ShadowToast.showedToast("set"));
    }

    @Test
    public void saveInsertsTheImageIntoTheGalleryWithATimestampedTitle() throws Exception {
        DetailActivity detail = openDetail(3);
        // cl3 saves through the content resolver, and the first insert it records is read back.
        detail.findViewById(R.id.cl3).performClick();
        waitFor(() -> ShadowToast.showedToast("IMAGE SAVED To GALLERY"));
        String title = shadowOf(detail.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME);
        // The name has eight digits, then three two-digit fields, all separated by underscores,
        // and ends in .jpg.
        assertTrue(title, title.matches("Image-\\d{8}_\\d{2}_\\d{2}_\\d{2}\\.jpg"));
    }

    @Test
    public void wallpaperPopupSetsTheHomeScreenThenBoth() throws Exception {
        DetailActivity detail = openDetail(3);
        WallpaperManager wallpapers = WallpaperManager.getInstance(detail);
        // cl4 opens a popup with one choice per screen, and a choice dismisses the popup before
        // the wallpaper is set in the background.
        detail.findViewById(R.id.cl4).performClick();
        detail.popupWindow.getContentView().findViewById(R.id.homescreen).performClick();
        assertFalse(detail.popupWindow.isShowing());
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        waitFor(() -> ShadowToast.showedToast("Wallpaper set succesfully"));
        // Home screen only, so the lock screen's bitmap stays unset.
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));

        detail.findViewById(R.id.cl4).performClick();
        detail.popupWindow.getContentView().findViewById(R.id.both).performClick();
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);
    }

    @Test
    public void wallpaperPopupSetsTheLockScreenAndBackClosesItBeforeTheScreen() throws Exception {
        DetailActivity detail = openDetail(3);
        WallpaperManager wallpapers = WallpaperManager.getInstance(detail);
        detail.findViewById(R.id.cl4).performClick();
        assertTrue(detail.popupWindow.isShowing());
        // Back with the popup showing only dismisses it, and the activity stays.
        detail.onBackPressed();
        assertFalse(detail.popupWindow.isShowing());
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.cl4).performClick();
        detail.popupWindow.getContentView().findViewById(R.id.lockscreen).performClick();
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // With the popup closed, back goes on to finish the screen.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }
}
