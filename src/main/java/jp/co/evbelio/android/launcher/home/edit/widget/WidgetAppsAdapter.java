/*
 * Lists apps that provide home screen widgets, one row per app, by plugging title, icon and click
 * handling into EditMenuAdapter. Each row's Info pairs an app's ApplicationInfo with its widget
 * providers, and the title shows the provider count when there is more than one. Tapping a row
 * hands its Info to the shared WidgetPreviewer. The previewer uses the package name as its key and
 * the Info's createAdapter to fill the preview list with one row per provider.
 */
package jp.co.evbelio.android.launcher.home.edit.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.launcher.home.edit.EditMenuAdapter;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class WidgetAppsAdapter extends EditMenuAdapter<WidgetAppsAdapter.Info> {

    public static final String TAG = WidgetAppsAdapter.class.getName();

    /**
     * List item info.
     */
    public static class Info implements WidgetPreviewer.Previewer {

        public final ApplicationInfo applicationInfo;
        /**
         * Package-visible so WidgetPreviewsAdapter can read providers by position; the list starts
         * empty with a small initial capacity.
         */
        final ArrayList<AppWidgetProviderInfo> providerInfos;

        /**
         * Initialize instance.
         *
         * @param applicationInfo application info.
         */
        public Info(@NonNull final ApplicationInfo applicationInfo) {
            Log.d(TAG);
            this.applicationInfo = applicationInfo;
            providerInfos = new ArrayList<>(2);
        }

        @Override
        public String getKey() {
            // The package name is the key WidgetPreviewer compares to tell a repeated tap on the
            // same app from a tap on another app.
            return applicationInfo.packageName;
        }

        @NonNull
        @Override
        public RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter(@NonNull final Context context) {
            // A fresh adapter is built on each call, so it reads the provider list as it stands
            // when the previews are opened or switched.
            return new WidgetPreviewsAdapter(context, this);
        }
    }

    private final int mIconSize;
    private final WidgetPreviewer mPreviewer;

    /**
     * Initialize instance.
     *
     * @param context       context.
     * @param fragmentManager fragment manager.
     * @param items         items.
     * @param previewer     previewer.
     */
    WidgetAppsAdapter(@NonNull final Context context, @NonNull final FragmentManager fragmentManager, @NonNull final List<Info> items, @NonNull final WidgetPreviewer previewer) {
        super(context, fragmentManager, items);
        Log.d(TAG);
        mIconSize = context.getResources().getDimensionPixelSize(R.dimen.icon_size_small);
        mPreviewer = previewer;
    }

    @Override
    protected void setTitle(@NonNull final Context context, @NonNull final TextView textView, @NonNull final Info info) {
        final String title = AppsLoader.loadTitle(context.getPackageManager(), info.applicationInfo);
        // One provider shows the bare title; three providers give, for example, "Clock (3)".
        textView.setText(info.providerInfos.size() > 1 ? title + " (" + info.providerInfos.size() + ")" : title);
    }

    @Override
    protected void setIcon(@NonNull final Context context, @NonNull final TextView textView, @NonNull final Info info) {
        final TextViewTarget target = new TextViewTarget(textView, Gravity.START, mIconSize, mIconSize, 0);
        final Uri.Builder builder = new Uri.Builder().scheme("app")
                .authority(info.applicationInfo.packageName)
                .appendQueryParameter("sampling", String.valueOf(false));
        PicassoManager.getInstance().loadTheme(context, builder, WidgetsFragment.TAG)
                .into(target);
    }

    @Override
    protected void onClick(@NonNull final Info info) {
        Log.d(TAG);
        // Shows, switches or hides the previews, depending on whether they are visible and which
        // app they currently show.
        mPreviewer.toggle(info);
    }
}
