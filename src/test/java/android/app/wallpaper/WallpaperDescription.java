package android.app.wallpaper;

/**
 * Host gap: Robolectric's WallpaperManager shadow names this SDK 36 class, which the SDK 35 framework
 * jar lacks, so WallpaperManager can't load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
