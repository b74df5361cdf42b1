package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class, which came after SDK 35, so
 * WallpaperManager can't load in the SDK 35 sandbox without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
