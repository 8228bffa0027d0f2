package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18's wallpaper shadow names this API 36 class, which the SDK 35 jar the
 * tests run on lacks; without it WallpaperManager cannot load at all.
 */
public final class WallpaperDescription {
}
