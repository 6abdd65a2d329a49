package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;

/**
 * Base of an item view maker (the dock's): the inflater, the click handler the items report to, the
 * icon size and the loading of an item's icon into a label or an image view.
 */
public abstract class BaseItemView implements Clearable {
    public final LayoutInflater inflater;
    public final PageItemClickDropHandler clickHandler;
    public final boolean enableSelect;
    public final boolean disableBadge;
    public int iconSize;

    public BaseItemView(Context context, PageItemClickDropHandler clickHandler, boolean enableSelect, boolean disableBadge) {
        this.inflater = LayoutInflater.from(context);
        this.clickHandler = clickHandler;
        this.enableSelect = enableSelect;
        this.disableBadge = disableBadge;
    }

    /** The default icon size rate, in percent. */
    public abstract int getSpanCount(Context context);

    /** The key of the icon size rate preference. */
    public abstract int getLayoutResource();

    /**
     * The icon size rate as a factor: the preference is a percentage (120 gives 1.2); a rate that
     * is not positive counts as 100.
     */
    public final float computeIconSize(Context context) {
        final int rate = PreferenceHelper.getPreferences(context).getInt(context.getString(getLayoutResource()), getSpanCount(context));
        return rate > 0 ? rate / 100f : 1f;
    }

    /** Loads the item's icon above the label's text, iconSize square. */
    public final void bindTextLabel(Context context, TextView view, String type, Item item) {
        final Uri iconUri = IconResolver.getInstance(context).buildItemUri(item, type);
        if (iconUri == null) {
            return;
        }
        PicassoManager.getInstance().loadIcon(context, iconUri, getClass().getName())
                .resize(iconSize, iconSize)
                .into(new TextViewTarget(view, Gravity.TOP, iconSize, iconSize, 0));
    }

    /** Loads the item's icon into the image view, iconSize square. */
    public final void bindIconLabel(Context context, ImageView view, String type, Item item) {
        final Uri iconUri = IconResolver.getInstance(context).buildItemUri(item, type);
        if (iconUri == null) {
            return;
        }
        PicassoManager.getInstance().loadIcon(context, iconUri, getClass().getName())
                .resize(iconSize, iconSize)
                .into(view);
    }

    /**
     * As ShortcutViewFactory.createViewAddAnimator: scale 0 to 1 and alpha 0.5 to 1 with an
     * overshoot. The caller must start the returned animator.
     */
    public ObjectAnimator createViewAddAnimator(Context context, View view) {
        int duration = context.getResources().getInteger(jp.co.evbelio.android.launcher.R.integer.duration_medium);
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhAlpha);
        animator.setDuration(duration);
        animator.setInterpolator(new OvershootInterpolator());
        return animator;
    }
}
