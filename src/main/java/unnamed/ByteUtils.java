package unnamed;

/**
 * Static helpers merged under one name. createAdSize builds the banner size AdPresenter asks for
 * (width and height in dp), the adaptive size the ads SDK makes from a width and a height.
 */
public class ByteUtils {

    public static AdCallbacks createAdSize(int width, int height) {
        return new AdCallbacks(width, height);
    }
}
