/*
 * Builds the shared ComponentHolder once, setting its target through requestPermission only when
 * emoji are loaded and to null otherwise.
 */
package unnamed;

public final class FeatureHolder {
    public static final ComponentHolder INSTANCE;

    static {
        final ComponentHolder holder = new ComponentHolder(13, false);
        holder.target = EmojiCompatHolder.isEmojiLoaded() ? holder.requestPermission() : null;
        INSTANCE = holder;
    }
}
