package com.fentetix.lawallyester;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Moves and fades the detail pages as they slide: the page leaving fades out and shrinks a little,
 * the page coming in fades in.
 */
public class DetailPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            // Off screen.
            page.setAlpha(0f);
            return;
        }
        float fraction = 1 - Math.abs(position);
        page.setAlpha(fraction);
        float scale = 0.85f + 0.15f * fraction;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Against the pager's own scroll, so the page leaving slides less than it would.
        page.setTranslationX(-position * page.getWidth() / 4);
    }
}
