/*
 * Builds one tappable tile per item for a single-app picker. Each tile is a label with an
 * asynchronously loaded icon above it, styled for either a blurred or a plain background. Tapping
 * a tile posts a SelectAppFragment.Event onto the shared bus, carrying the item's key and the
 * parent key given at construction. No selection state is kept in this class. A null item, an item
 * with no icon URI, or any Throwable while building the tile produces an error tile instead.
 */
package jp.co.evbelio.android.launcher.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.TextShadowDropper;
import jp.co.evbelio.android.launcher.home.item.ItemViewCreatable;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.launcher.theme.IconLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

class SelectAppViewFactory implements ItemViewCreatable {
    public static final String TAG = SelectAppViewFactory.class.getName();

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Passed unchanged in every posted event, alongside the key of the tapped item.
     */
    private String mParentKey;
    private int mIconSize;
    /**
     * When true, tiles use the inverse text colour, a text shadow and the inverse background.
     * Otherwise they use the primary colour and the plain background.
     */
    private boolean mBlurredBackground;

    SelectAppViewFactory(@NonNull Context context, @NonNull String parentKey, boolean blurredBackground) {
        Log.d(TAG);

        // Resources and the shadow helper use the application context, while the inflater comes
        // from the context that was passed in.
        mContext = context.getApplicationContext();
        mInflater = LayoutInflater.from(context);
        mIconSize = context.getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
        mParentKey = parentKey;
        mBlurredBackground = blurredBackground;
    }

    @NonNull
    @Override
    public View create(@NonNull LifeCycleActivity activity, @Nullable final Item item, @NonNull ViewGroup parent) {
        Log.d(TAG);
        try {
            Context applicationContext = activity.getApplicationContext();
            if (item == null) {
                return createErrorView(parent);
            }

            TextView view = (TextView) mInflater.inflate(R.layout.page_two_line_text, parent, false);
            view.setText(item.getTitle());

            int resId;
            // Text colour, shadow and background are chosen together from one flag, so each tile
            // is styled entirely for one kind of background.
            if (mBlurredBackground) {
                //noinspection ConstantConditions
                TextShadowDropper.getInstance(mContext).drop(view);
                view.setTextColor(ResourcesCompat.getColor(applicationContext.getResources(), R.color.text_primary_inverse, null));
                resId = R.drawable.target_background_inverse;
            } else {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.text_primary));
                resId = R.drawable.target_background;
            }
            Drawable background = ResourcesCompat.getDrawable(mContext.getResources(), resId, null);
            ViewCompat.setBackground(view, background);

            // Places the icon above the text, using the medium icon size for both width and
            // height.
            TextViewTarget target = new TextViewTarget(view, Gravity.TOP, mIconSize, mIconSize, 0);

            IconLoader iconLoader = IconLoader.getInstance(applicationContext);
            Uri uri = iconLoader.createUri(item, "drawer", false, false);
            // A missing icon URI gives an error tile, not a tile without an icon.
            if (uri == null) {
                return createErrorView(parent);
            }

            // Every tile's request is tagged with SelectAppFragment.TAG and resized to the icon
            // size before it is drawn into the text view.
            PicassoManager.getInstance().loadIcon(applicationContext, uri, SelectAppFragment.TAG).resize(mIconSize, mIconSize).into(target);

            // The key is captured when the tile is created. A tile whose item has a null key
            // ignores clicks.
            final String key = item.getKey();
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG);
                    if (key == null) {
                        return;
                    }

                    // Posting is the tile's only effect. Whoever subscribes to this event decides
                    // what a selection does.
                    BusProvider.getInstance().post(new SelectAppFragment.Event(key, mParentKey));
                }
            };
            view.setOnClickListener(listener);
            return view;
        } catch (Throwable e) {
            Log.e(TAG, e);
            return createErrorView(parent);
        }
    }

    @NonNull
    private View createErrorView(@NonNull ViewGroup parent) {
        View view = mInflater.inflate(R.layout.page_icon, parent, false);
        ((ImageView) view.findViewById(R.id.anchor_image_view)).setImageResource(R.drawable.shortcut_error_background);
        return view;
    }
}
