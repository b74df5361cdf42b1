/*
 * Checks small rules one at a time: an ArtItem survives a parcel round trip, a square image view
 * takes its height from its width, and a grid thumbnail shows a loading drawable and then an error
 * drawable when the server refuses the image.
 */
package com.fentetix.lawallyester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Parcel;
import android.view.View.MeasureSpec;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

public class RulesTest extends AppTest {

    @Test
    public void artItemReadsBackWhatItWroteInTheSameOrder() {
        ArtItem item = new ArtItem();
        item.setId("id");
        item.setUrl("url");
        ArtItem read = parcelled(item);
        assertEquals("id", read.getId());
        assertEquals("url", read.getUrl());

        // A null id must not shift the url that follows it in the parcel.
        item.setId(null);
        read = parcelled(item);
        assertNull(read.getId());
        assertEquals("url", read.getUrl());
    }

    private static ArtItem parcelled(ArtItem item) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Reading starts where writing ended unless the position is reset to 0.
        parcel.setDataPosition(0);
        return ArtItem.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void squareImageViewIsAsTallAsItIsWide() {
        SquareImageView view = new SquareImageView(RuntimeEnvironment.getApplication(), null);
        // Width 120 and height 40 are both exact, yet the height follows the width.
        view.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
        assertEquals(120, view.getMeasuredWidth());
        assertEquals(120, view.getMeasuredHeight());
    }

    @Test
    public void thumbnailShowsRotateWhileLoadingAndErrorWhenTheImageFails() throws Exception {
        // The closed latch holds every answer and the server then replies 404, so the cell keeps
        // its loading drawable until the latch opens.
        answer = new CountDownLatch(1);
        serveImages = false;
        GridView gridView = openGrid().findViewById(R.id.my_grid_art);
        waitFor(() -> gridView.getChildCount() > 0 && !requested.isEmpty());
        ImageView cell = (ImageView) gridView.getChildAt(0);
        assertEquals(R.drawable.rotate, shadowOf(cell.getDrawable()).getCreatedFromResId());

        answer.countDown();
        waitFor(() -> shadowOf(cell.getDrawable()).getCreatedFromResId() == R.drawable.error);
    }
}
