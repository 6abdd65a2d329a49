/*
 * Picasso target for the shuffle-ad background view: a loaded bitmap enables the view and becomes
 * the source of a new ParticleRenderer. Failures and the placeholder stage leave the view as it
 * is.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import jp.co.evbelio.android.launcher.home.ShuffleAdBackgroundView;

/**
 * Picasso target of the shuffle-ad background image: once loaded, the particles are drawn with it.
 */
public final class BackgroundTarget implements Target {
    public final ShuffleAdBackgroundView view;

    public BackgroundTarget(ShuffleAdBackgroundView view) {
        this.view = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        this.view.enabled = true;
        this.view.particleRenderer = new ParticleRenderer(bitmap);
    }

    /**
     * A failed load leaves enabled and particleRenderer untouched.
     */
    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
