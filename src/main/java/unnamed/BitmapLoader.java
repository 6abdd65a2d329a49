package unnamed;

import java.util.Random;

/**
 * Shared state of the app's image loading: the one Random that recommendation rows
 * (RecommendAdapter) draw their decoration with, made on first use.
 */
public final class BitmapLoader {
    public static Random random;
}
