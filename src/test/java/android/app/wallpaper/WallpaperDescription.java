package android.app.wallpaper;

/** An SDK 36 class that Robolectric's WallpaperManager shadow needs; android-all 15 lacks it. */
public final class WallpaperDescription {
}
