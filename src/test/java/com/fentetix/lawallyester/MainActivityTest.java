/*
 * Opens the grid screen and checks how it asks for storage, builds its item list in a background
 * task behind a progress dialog, lays out thumbnails and opens the detail screen on a click. Items
 * keep their own file ids while their URLs point offset places along the same list. With an ad
 * loaded, every third click waits for the ad.
 */
package com.fentetix.lawallyester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTest {

    @Test
    public void gridAsksForStorageAndShowsEachThumbnailInASquareCell() throws Exception {
        MainActivity grid = openGrid();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(grid).getLastRequestedPermission().requestedPermissions[0]);
        // openGrid waited for this dialog to close, so it is still the latest dialog and carries
        // the loading message.
        assertEquals("Please Wait!!", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        GridView gridView = grid.findViewById(R.id.my_grid_art);
        assertEquals(MainActivity.fileIds.length, gridView.getAdapter().getCount());
        // Thumbnails come from the loopback server, so the test waits until the first cell holds a
        // decoded bitmap.
        waitFor(() -> gridView.getChildCount() > 0
                && ((ImageView) gridView.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        ImageView cell = (ImageView) gridView.getChildAt(0);
        // The first cell loads the file offset places along, using the grid's own offset field.
        assertTrue(requested.contains(MainActivity.fileIds[grid.offset % MainActivity.fileIds.length]));
        assertEquals(cell.getWidth(), cell.getHeight());

        cell.performClick();
        Intent detail = shadowOf(grid).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // No ad unit id is set, so the click opens the detail screen at once, passing the position
        // and the whole item list.
        assertEquals(0, detail.getIntExtra("pos", -1));
        ArrayList<ArtItem> items = detail.getParcelableArrayListExtra("data");
        assertEquals(MainActivity.fileIds[0], items.get(0).getId());
    }

    @Test
    public void theShownGridKeepsItsItemsWhileLoadTaskBuildsTheListAgain() throws Exception {
        launch();
        next(ChooseOption.class).findViewById(R.id.wallpaper).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        List<Runnable> loads = new ArrayList<>();
        // Set after the click and before the grid is built, this queues the grid's background task
        // instead of running it, so the test picks when it runs.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        MainActivity grid = next(MainActivity.class);
        GridView gridView = grid.findViewById(R.id.my_grid_art);
        Object shown = gridView.getAdapter().getItem(0);
        // LoadTask's doInBackground, run here as its thread would, while the grid shows its items
        loads.get(0).run();
        // The adapter still holds the same item object, so building the list again does not swap
        // items under the grid on screen.
        assertSame(shown, gridView.getAdapter().getItem(0));
        // idle then runs the task's result step on the main thread, which closes the dialog and
        // leaves one item per file id.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.fileIds.length, gridView.getAdapter().getCount());
    }

    @Test
    public void eachItemKeepsItsIdAndShowsTheImageOffsetPlaces() throws Exception {
        MainActivity grid = openGrid();
        GridView gridView = grid.findViewById(R.id.my_grid_art);
        String[] ids = MainActivity.fileIds;
        for (int i = 0; i < ids.length; i++) {
            ArtItem item = (ArtItem) gridView.getAdapter().getItem(i);
            assertEquals(ids[i], item.getId());
            // With offset 5 and 10 ids, item 7 keeps ids[7] but loads ids[2], since (5 + 7) % 10 =
            // 2.
            assertEquals(baseUrl + ids[(AppController.getInstance().randomValue + i) % ids.length], item.getUrl());
        }
    }

    @Test
    public void withAnAdLoadedEveryThirdClickOpensTheDetailWhenTheAdCloses() throws Exception {
        System.setProperty("INTERSTITIAL_AD_UNIT_ID", "unit");
        MainActivity grid = openGrid();
        // AppTest resets the click count, so the first two clicks open the detail screen at once.
        for (int position = 1; position <= 2; position++) {
            grid.onItemClick(position);
            assertEquals(position, shadowOf(grid).getNextStartedActivity().getIntExtra("pos", -1));
        }
        grid.onItemClick(3);
        // The third click shows the ad's dialog and starts nothing until the clock moves 1500 ms.
        assertNull(shadowOf(grid).peekNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(3, shadowOf(grid).getNextStartedActivity().getIntExtra("pos", -1));
        grid.onItemClick(4);
        // The count carries on past the ad, so the fourth click opens at once again.
        assertEquals(4, shadowOf(grid).getNextStartedActivity().getIntExtra("pos", -1));
    }
}
