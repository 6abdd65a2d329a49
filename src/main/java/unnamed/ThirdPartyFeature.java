package unnamed;

/**
 * A callback bound to the object that made it: kind picks the role. Kind 11 is the wallpaper
 * detail screen's native-ad callback (host: WallpaperDetailFragment); CallbackTask kind 15 reads
 * host as the ShuffleAdFragment to reload.
 */
public final class ThirdPartyFeature {
    public final Object host;
    public final int kind;

    public ThirdPartyFeature(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }
}
