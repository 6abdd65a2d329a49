/*
 * Fills a grid with one image per theme, reusing recycled cells, and on a tap swaps the theme
 * shown by the matching detail fragment in place. The tap first saves the detail's current id,
 * package, title and campaign info as a bundle on its back stack and enables its back callback,
 * then loads the tapped theme's fields and rebuilds the content.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.theme.DetailFragment;

/**
 * The pickup themes under a theme detail, as a grid of images. Tapping one shows that theme in
 * the same detail screen (the detail tagged with uniqueKey); the theme shown before goes on the
 * detail's back stack, so back returns to it.
 */
public final class PickupGridAdapter extends ArrayAdapter<ThemesGson.ThemeInfo> {
    /**
     * Held weakly so the adapter does not keep the activity alive; once the reference is cleared,
     * taps do nothing.
     */
    public final WeakReference<BaseActivity> activityRef;
    public final Context context;
    public final String uniqueKey;
    public final int targetViewId;
    public final Drawable placeholder;
    public final String tag;

    public PickupGridAdapter(BaseActivity activity, Context context, List<ThemesGson.ThemeInfo> themes, String uniqueKey, int targetViewId, Drawable placeholder, String tag) {
        super(context, R.layout.pickup_grid_item, themes);
        this.activityRef = new WeakReference<>(activity);
        this.context = context;
        this.uniqueKey = uniqueKey;
        this.targetViewId = targetViewId;
        this.placeholder = placeholder;
        this.tag = tag;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pickup_grid_item, parent, false);
        }
        final ThemesGson.ThemeInfo theme = getItem(position);
        ImageView imageView = convertView.findViewById(R.id.image);
        if (theme != null && !TextUtils.isEmpty(theme.image)) {
            PicassoManager.getInstance()
                    .loadWeb(context, theme.image, tag)
                    .placeholder(placeholder)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .into(imageView);
        } else {
            // A recycled cell may still have a pending load for an earlier theme; cancelling it
            // stops that image landing over the placeholder.
            Picasso.get().cancelRequest(imageView);
            imageView.setImageDrawable(placeholder);
        }
        // The listener is reset on every bind, so a recycled cell always opens the theme now at
        // its position; a null theme makes the tap a no-op.
        convertView.setOnClickListener(v -> showTheme(theme));
        return convertView;
    }

    public final void showTheme(ThemesGson.ThemeInfo theme) {
        BaseActivity activity = activityRef.get();
        if (theme == null || ActivityViewUtils.isUnavailable(activity)) {
            return;
        }
        // The tag is the detail class name, an underscore and uniqueKey, so only the detail
        // created with the same key changes; any other fragment, or none, ends here.
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("jp.co.evbelio.android.launcher.theme.DetailFragment".concat("_").concat(uniqueKey));
        if (!(fragment instanceof DetailFragment)) {
            return;
        }
        DetailFragment detail = (DetailFragment) fragment;
        Bundle bundle = new Bundle();
        bundle.putInt("id", detail.themeId);
        bundle.putString("OPEN_THEME_PACKAGE", detail.themePackageName);
        bundle.putString("OPEN_THEME_TITLE", detail.title);
        bundle.putString("campaignInfo", detail.campaignInfo);
        // The bundle must be pushed before the fields below are overwritten, or back would return
        // to the tapped theme instead of the earlier one.
        detail.backStack.push(bundle);
        if (detail.backCallback != null) {
            detail.backCallback.setEnabled(true);
        }
        detail.themeId = theme.id;
        detail.themePackageName = theme.packageName;
        detail.title = theme.name;
        detail.campaignInfo = theme.campaignInfo;
        detail.resetContent();
    }
}
