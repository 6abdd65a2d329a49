/*
 * Lets Picasso load app icons from "app" URIs, whose authority is the package name and whose
 * optional last path segment is an activity class. With no class, the package's application icon
 * is used; with one, AppHelper.loadActivityIcon supplies the activity's icon. Either drawable is
 * converted by ViewBitmapUtils.toBitmap and reported as loaded from disk.
 */
package jp.co.evbelio.android.launcher.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

import unnamed.AppHelper;
import unnamed.ViewBitmapUtils;

/**
 * アプリアイコン用のRequestHandler.
 */
public class AppIconRequestHandler extends RequestHandler {
    public static final String TAG = "jp.co.evbelio.android.launcher.app.AppIconRequestHandler";
    /**
     * コンテキスト.
     */
    @NonNull
    private final Context mContext;

    public AppIconRequestHandler(@NonNull Context context) {
        mContext = context;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // Accepts only URIs whose scheme is exactly "app".
        return "app".equals(data.uri.getScheme());

    }

    @Nullable
    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        Bitmap bitmap;

        final Uri uri = request.uri;
        final String packageName = uri.getAuthority();
        final String className = uri.getLastPathSegment();

        if (TextUtils.isEmpty(className)) {
            // アプリアイコンを取得
            final PackageManager pm = this.mContext.getPackageManager();
            Drawable icon = null;
            try {
                // An unknown package leaves icon null, and null is passed to toBitmap as it is.
                icon = pm.getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
            }
            bitmap = ViewBitmapUtils.toBitmap(icon);

        } else {
            // アクティビティのアイコンを取得
            final PackageManager pm = mContext.getPackageManager();
            bitmap = ViewBitmapUtils.toBitmap(AppHelper.loadActivityIcon(pm, packageName, className));
        }

        // A null bitmap returns null in place of a Result.
        if (bitmap == null) {
            return null;
        }

        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
