/*
 * RecyclerView adapter for the theme detail screen that shows each theme's preview images at a
 * fixed fraction of the screen height and asks for confirmation on tap. Binding skips some row
 * types and loads either a preview from the installed theme package through a theme URI or a web
 * image URL through PicassoManager, both tagged with DetailFragment.TAG. A tap opens a dialog
 * whose OK posts a ChangedThemeEvent on the bus; the dialog is held in a field so clear() can
 * dismiss it.
 */
package jp.co.evbelio.android.launcher.theme;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.PerformanceController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * [関連ファイル]
 * {@link DetailFragment}
 */
class DetailAdapter extends ThemesRecyclerViewAdapter implements Clearable {

    public static final String TAG = DetailAdapter.class.getCanonicalName();

    /**
     * Target image height in pixels, set once in the constructor and used as the Picasso resize
     * height.
     */
    int itemHeight = 0;

    private Dialog mDialog;
    /**
     * Chooses the dialog message: the change-theme text when true, the install-theme text when
     * false.
     */
    private boolean mInstalled;

    DetailAdapter(final LifeCycleActivity activity, final List<Info> infos,
                  final String title, final boolean installed) {
        super(activity, infos, title, DetailFragment.TAG);

        Log.d(TAG);
        mInstalled = installed;
        float scale = Res.getFloat(activity, R.string.theme_detail_theme_list_height_scale);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Screen height times a resource scale, rounded: a 1920 px screen with a scale of 0.5
        // gives 960.
        itemHeight = Math.round(metrics.heightPixels * scale);
    }

    @Override
    public void add(final List<Info> infos) {
        Log.d(TAG);
        // Appends to the list from getInfos and notifies only the new range starting at the old
        // size: 5 existing and 3 new items give notifyItemRangeInserted(5, 3).
        List<Info> current = getInfos();
        int before = current.size();
        current.addAll(infos);
        notifyItemRangeInserted(before, infos.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Log.d(TAG);
        View view = getRecyclerViewItemInflater().inflate(R.layout.themes_recycler_view_item, parent, false);

        RelativeLayout.LayoutParams layoutParams;
        // With RelativeLayout params on the parent, that same object is reused with its width
        // switched to WRAP_CONTENT; otherwise a new WRAP_CONTENT by MATCH_PARENT object is made.
        // Either way one params object is shared by the body and the image.
        if ((parent != null) && (parent.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            layoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // 明示的に幅を指定
        view.findViewById(R.id.item_body).setLayoutParams(layoutParams);
        view.findViewById(R.id.themes_recycler_view_image).setLayoutParams(layoutParams);
        // 詳細画面側では使用しないので不可視とする
        view.findViewById(R.id.themes_recycler_view_name).setVisibility(View.GONE);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.d(TAG);

        LifeCycleActivity activity = getActivityReference().get();
        // The activity is held weakly, so binding stops once it has been destroyed.
        if (ViewCompat.isDestroyed(activity)) return;

        Info info = getInfos().get(position);
        if (info.themeInfo == null) return;
        // Rows with these type values, or without theme data, get no image and no click listener.
        if ((info.type == 1) ||
                (info.type == 2) ||
                (info.type == 3) ||
                (info.type == 4) ||
                (info.type == 7) ||
                (info.type == 9)) {
            // ヘッダー等の表示は行わない
            return;
        }

        ImageView imageView = holder.imageView;
        TextView textView = holder.textView;
        addListeners(holder, info);
        // Records this holder under its position through a weak reference, so the record does not
        // keep the view alive.
        getViewHolderReferences().put(position, new WeakReference<>(holder));

        Context context = activity.getApplicationContext();
        if (TextUtils.isEmpty(info.themeInfo.image)) {
            final boolean lowSpec = PerformanceController.getInstance(context).isLowSpec();
            Uri.Builder builder = new Uri.Builder().scheme("theme")
                    .authority(info.themeInfo.packageName)
                    .path("theme_preview")
                    .appendQueryParameter("saveMemory", String.valueOf(lowSpec));
            // Width 0 lets Picasso keep the aspect ratio while scaling to itemHeight; RGB_565
            // drops alpha and uses two bytes per pixel.
            RequestCreator creator = PicassoManager.getInstance()
                    .loadTheme(context, builder, DetailFragment.TAG)
                    .resize(0, itemHeight)
                    .config(Bitmap.Config.RGB_565)
                    .priority(Picasso.Priority.HIGH);
            final Drawable placeholder = getPlaceholder(position);
            if (placeholder != null) {
                creator.placeholder(placeholder);
            }
            creator.into(imageView);
        } else {
            // テーマ名は使用しない
            textView.setVisibility(View.GONE);

            RequestCreator creator = PicassoManager.getInstance()
                    .loadWeb(context, info.themeInfo.image, DetailFragment.TAG)
                    .resize(0, itemHeight)
                    .config(Bitmap.Config.RGB_565);
            final Drawable placeholder = getPlaceholder(position);
            if (placeholder != null) {
                creator.placeholder(placeholder);
            }
            // Only the first two items get raised priority, so the leading previews are loaded
            // ahead of the rest.
            switch (position) {
            case 0:
                // 先頭は最優先
                creator.priority(Picasso.Priority.HIGH);
                break;
            case 1:
                // 2番目は通常優先
                creator.priority(Picasso.Priority.NORMAL);
                break;
            default:
                // 3番目以降は低優先
                creator.priority(Picasso.Priority.LOW);
                break;
            }
            PerformanceController controller = PerformanceController.getInstance(context);
            // Fade-in is skipped on low-spec devices or when animations are turned off.
            if (controller.isLowSpec() || !controller.isAnimation()) {
                creator.noFade();
            }
            creator.into(imageView);
        }
    }

    @Override
    protected void addListeners(final ViewHolder holder, final Info info) {
        Log.d(TAG);

        // The activity is looked up at click time, so a tap after it is destroyed is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                LifeCycleActivity activity = getActivityReference().get();
                if (ViewCompat.isDestroyed(activity)) return;

                Resources resources = activity.getResources();
                String message = resources.getString(R.string.confirmation_install_theme);
                if (mInstalled) {
                    message = resources.getString(R.string.confirmation_change_theme);
                }
                // Only OK posts the event; the null cancel listener just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                Log.d(TAG);
                                BusProvider.getInstance().post(new DetailFragment.ChangedThemeEvent());
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null);
                // Dismisses any dialog still showing before the field is replaced, so at most one
                // tracked dialog is open.
                clear();
                mDialog = builder.show();
            }
        });
    }

    @Override
    public void clear() {
        // Called before each new dialog and through Clearable; a null or already closed dialog is
        // left alone.
        Log.d(TAG);

        // 表示中のダイアログを閉じる
        if ((mDialog != null) && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
