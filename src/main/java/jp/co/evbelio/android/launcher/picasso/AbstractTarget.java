/*
 * Base Picasso Target that puts a loaded, failed or directly supplied image on a view through the
 * subclass hook setDrawable(T, Drawable). The view is held only weakly, so every path first checks
 * that it still exists and has a context before touching it. Once a final image is placed,
 * startAnimation shows the view. It animates only on an unmetered, connected network. Then the
 * view's tag, set to this target in the constructor, is cleared.
 */
package jp.co.evbelio.android.launcher.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

import unnamed.ConnectivityMonitor;
import unnamed.ContextUtils;

abstract class AbstractTarget<T extends View> implements Target {

    public static final String TAG = AbstractTarget.class.getName();

    @NonNull
    private final WeakReference<T> mReference;
    /**
     * Animation resource id. 0 means startAnimation returns at once and leaves visibility as it
     * is.
     */
    private final int mAnimId;

    public AbstractTarget(@NonNull T view, int animId) {
        mReference = new WeakReference<>(view);
        mAnimId = animId;
        // The view's tag keeps this target reachable through the view until a final image clears
        // it.
        view.setTag(this);
    }

    private void startAnimation(@NonNull Context context, @NonNull View view) {
        if (mAnimId == 0) {
            return;
        }

        // パケット料金が発生するかをチェック
        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(context);
        // On a metered or absent connection the view is only made visible, and the animation is
        // skipped.
        if (ConnectivityMonitor.isMetered() || !monitor.connected) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.startAnimation(AnimationUtils.loadAnimation(context, mAnimId));
            view.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    public T getView() {
        return mReference.get();
    }


    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        T view = mReference.get();
        // A null error drawable leaves both the view and its tag untouched.
        if (view == null || errorDrawable == null) {
            return;
        }

        Context context = ContextUtils.getContext(view);
        if (context == null) {
            return;
        }

        setDrawable(view, errorDrawable);

        startAnimation(context, view);
        view.setTag(null);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        T view = mReference.get();
        if (view == null || bitmap == null) {
            return;
        }

        Context context = ContextUtils.getContext(view);
        if (context == null) {
            return;
        }

        setDrawable(view, new BitmapDrawable(view.getContext().getResources(), bitmap));

        startAnimation(context, view);
        view.setTag(null);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        T view = mReference.get();
        // Only the placeholder is shown here. There is no animation and no tag clearing, because a
        // final callback is still to come.
        if (view == null || placeHolderDrawable == null) {
            return;
        }

        setDrawable(view, placeHolderDrawable);
    }


    public void setBitmap(@Nullable Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        T view = mReference.get();
        if (view == null) {
            return;
        }

        Context context = ContextUtils.getContext(view);
        if (context == null) {
            return;
        }

        // Bounds match the bitmap's own size, but a subclass's setDrawable may replace them.
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        setDrawable(view, drawable);

        startAnimation(context, view);
        view.setTag(null);
    }

    public void setDrawable(@Nullable Drawable drawable) {
        T view = mReference.get();
        if (view == null) {
            return;
        }

        Context context = ContextUtils.getContext(view);
        if (context == null) {
            return;
        }

        setDrawable(view, drawable);

        startAnimation(context, view);
        view.setTag(null);
    }

    public abstract void setDrawable(@NonNull T view, @Nullable Drawable drawable);
}
