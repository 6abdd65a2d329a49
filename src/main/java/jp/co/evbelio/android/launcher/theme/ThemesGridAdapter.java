/*
 * Binds theme entries to grid rows and opens a detail screen when a row is tapped. getView resets
 * each recycled row. It then either loads the theme's image through PicassoManager or, when the
 * image URL ends in .mp4 or .webm, puts a muted, looping VideoView over a fallback image. Binding
 * a new movie row stops and detaches the previous one, because only mVideoView is kept. Taps are
 * throttled by ClickController and, depending on mTargetViewId, add either a DetailFragment or a
 * CategoryDetailTabFragment. clearGridAdapter empties and detaches the adapters of GridViews
 * inside a container.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.ClickController;
import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;
import unnamed.NetworkClient;

/**
 * Adapter for the theme image grid. At most one VideoView exists per adapter at a time, held in
 * mVideoView, and it is held by whichever row last showed a movie.
 */
public class ThemesGridAdapter extends ArrayAdapter<ThemesGson.ThemeInfo> {

    public static final String TAG = ThemesGridAdapter.class.getName();

    /**
     * Held weakly; every use calls get() and checks ViewCompat.isDestroyed before touching views
     * or fragments, so binding and clicks stop early once the activity is gone.
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final String mUniqueKey;
    /**
     * Compared with R.id.themes_grid on each tap: an equal value opens category details, any other
     * value opens theme details.
     */
    private final int mTargetViewId;
    private final Picasso.Priority mPriority;
    /**
     * Shown while any image loads, including the fallback image under a movie; may be null.
     */
    private Drawable mPlaceholder;
    /**
     * Passed to loadWeb with every image request this adapter makes.
     */
    private final String mTag;
    /**
     * The VideoView of the movie row bound most recently, or null after a release, a playback
     * error or clear().
     */
    private VideoView mVideoView;
    /**
     * Only affects still images: false turns off Picasso's fade-in, while movie rows never fade.
     */
    private boolean mAnimate;

    public ThemesGridAdapter(LifeCycleActivity activity, Context context, List<ThemesGson.ThemeInfo> themes, boolean animate, String uniqueKey, int targetViewId, @Nullable Drawable placeholder, @NonNull Picasso.Priority priority, @NonNull String tag) {
        super(context, R.layout.themes_grid_item, themes);
        Log.d(TAG);
        mActivityReference = new WeakReference<>(activity);
        mInflater = ViewCompat.getSelectableItemBackgroundInflater(activity);
        mContext = context;
        mAnimate = animate;
        mUniqueKey = uniqueKey;
        mTargetViewId = targetViewId;
        mPlaceholder = placeholder;
        mPriority = priority;
        mTag = tag;
    }

    WeakReference<LifeCycleActivity> getActivityReference() {
        return mActivityReference;
    }

    protected String getUniqueKey() {
        return mUniqueKey;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        Log.d(TAG);
        // A recycled row may still hold the previous item's image, click listener or video, so all
        // three are reset before binding.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.themes_grid_item, parent, false);
        }
        final ThemesGson.ThemeInfo theme = getItem(position);
        final ImageView imageView = convertView.findViewById(R.id.themes_image_view);
        imageView.setImageDrawable(null);
        convertView.setOnClickListener(null);
        // The video is released only when it sits in this very row, so the old item's movie never
        // plays under a new item; a video in another row keeps playing.
        if (mVideoView != null && mVideoView.getParent() == convertView) {
            releaseVideoView();
        }
        if (theme != null && !TextUtils.isEmpty(theme.image)) {
            final LifeCycleActivity activity = mActivityReference.get();
            // If the activity is gone, the row is returned already cleared, with no image, video
            // or click listener.
            if (ViewCompat.isDestroyed(activity)) {
                return convertView;
            }

            if (isMovie(theme.image)) {
                Log.d(TAG);
                // An existing video view is released, so the movie moves to the row bound last.
                if (mVideoView != null) {
                    releaseVideoView();
                }

                // Created with the activity as its context, the view fills the row and is added as
                // the last child, so it draws over the image view; duplicated parent state and no
                // clickability let pressed state and taps reach the row.
                mVideoView = new VideoView(activity);
                mVideoView.setVisibility(View.VISIBLE);
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mVideoView.setLayoutParams(layoutParams);
                mVideoView.setDuplicateParentStateEnabled(true);
                mVideoView.setClickable(false);
                final ViewGroup layout = (ViewGroup) convertView;
                // Blocking descendant focus keeps focus on the row itself rather than the added
                // video.
                layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                layout.addView(mVideoView);

                // Playback is not started here; onPrepared starts it once the media is ready.
                mVideoView.setVideoURI(Uri.parse(theme.image));
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        Log.d(TAG);
                        try {
                            // Volume 0 on both channels mutes the video; the null check skips
                            // start if the view was released or cleared before preparation
                            // finished.
                            mediaPlayer.setVolume(0, 0);
                            if (mVideoView != null) {
                                mVideoView.start();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e);
                        }
                    }
                });
                mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        Log.d(TAG);
                        if (mVideoView == null) {
                            return false;
                        }

                        try {
                            // Hiding and dropping the view uncovers the fallback image beneath it;
                            // returning true tells VideoView the error is handled.
                            mVideoView.setVisibility(View.INVISIBLE);
                            mVideoView = null;
                        } catch (Exception e) {
                            Log.e(TAG, e);
                        }
                        return true;
                    }
                });
                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        Log.d(TAG);
                        if (mVideoView == null) {
                            return;
                        }

                        try {
                            // Seeking to the start and playing again loops the movie for as long
                            // as the field still holds a view.
                            mediaPlayer.seekTo(0);
                            mediaPlayer.start();
                        } catch (Exception e) {
                            Log.e(TAG, e);
                        }
                    }
                });
                // Under a movie, the ImageView gets an HTTPS URL built from the app host and the
                // not-found path, never the theme's own URL.
                PicassoManager.getInstance()
                        .loadWeb(mContext, NetworkClient.buildHttpsUrl(mContext.getString(R.string.app_host), mContext.getString(R.string.not_found_url)), mTag)
                        .placeholder(mPlaceholder)
                        .config(Bitmap.Config.RGB_565)
                        .fit()
                        .priority(mPriority)
                        .noFade()
                        .into(imageView);
            } else {
                Log.d(TAG);
                // RGB_565 stores two bytes per pixel instead of four for ARGB_8888, and fit()
                // waits for the ImageView's measured size and scales to it.
                final RequestCreator creator = PicassoManager.getInstance()
                        .loadWeb(mContext, theme.image, mTag)
                        .placeholder(mPlaceholder)
                        .config(Bitmap.Config.RGB_565)
                        .fit()
                        .priority(mPriority);
                if (!mAnimate) {
                    creator.noFade();
                }
                creator.into(imageView);
            }
            // Rows with a null theme or an empty image keep the null listener set above and do
            // nothing on tap.
            addListener(convertView, theme);
        }
        return convertView;
    }

    /**
     * Matching is case-sensitive on the whole string, so "a.mp4" is a movie but "a.MP4" or
     * "a.mp4?x=1" is not.
     */
    private static boolean isMovie(@NonNull String url) {
        return !TextUtils.isEmpty(url) && (url.endsWith(".mp4") || url.endsWith(".webm"));
    }

    /**
     * Needs mVideoView to be non-null; it stops playback, detaches the view from whichever row
     * holds it and clears the field, so the next movie row builds a fresh view.
     */
    private void releaseVideoView() {
        mVideoView.stopPlayback();
        if (mVideoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
        }
        mVideoView = null;
    }

    /**
     * Each tap reads the activity again, drops taps that ClickController reports as not clickable,
     * and creates a fresh CompositeKey that names the new fragment.
     */
    protected void addListener(View view, ThemesGson.ThemeInfo theme) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@Nullable View view) {
                Log.d(TAG);

                final LifeCycleActivity activity = mActivityReference.get();
                if (ViewCompat.isDestroyed(activity)) {
                    return;
                }
                if (!ClickController.getInstance(getContext()).isClickable()) {
                    // 連打のように短時間にクリックが連続した場合はクリック処理をしない。
                    return;
                }
                // A new key on every tap gives each added fragment a distinct tag, namely the
                // fragment class name, then '_' and the key.
                final String uniqueKey = CompositeKey.generate();
                if (mTargetViewId != R.id.themes_grid) {
                    goThemesDetail(theme, uniqueKey);
                } else {
                    goCategoryDetail(activity, theme, uniqueKey);
                }
            }
        });
    }

    /**
     * theme must be non-null by the time create() runs, since its id and campaignInfo are read
     * there; this path uses the themes_detail animations, while goCategoryDetail uses the themes
     * ones.
     */
    private void goThemesDetail(@Nullable final ThemesGson.ThemeInfo theme, @NonNull final String uniqueKey) {
        final LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        new FragmentController.Shower() {
            @Override
            protected Fragment create() {
                DetailFragment fragment = new DetailFragment();
                Bundle args = new Bundle();
                args.putInt("id", theme.id);
                args.putString("uniqueKey", uniqueKey);
                args.putString("campaignInfo", theme.campaignInfo);
                fragment.setArguments(args);
                return fragment;
            }
        }.add(
                fragmentManager,
                R.id.content,
                DetailFragment.class.getName() + '_' + uniqueKey,
                R.anim.themes_detail_enter,
                R.anim.themes_detail_exit,
                R.anim.themes_detail_pop_enter,
                R.anim.themes_detail_pop_exit,
                ThemesTabFragment.class.getName()
        );
    }

    /**
     * Static and given the activity directly, unlike goThemesDetail, so no adapter is needed; no
     * destroyed check is made here, and theme's tag and name are read when create() runs.
     */
    static void goCategoryDetail(@NonNull final LifeCycleActivity activity, @Nullable final ThemesGson.ThemeInfo theme, @NonNull final String uniqueKey) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        new FragmentController.Shower() {
            @Override
            protected Fragment create() {
                return CategoryDetailTabFragment.newInstance(theme.tag, theme.name, uniqueKey);
            }
        }.add(
                fragmentManager,
                R.id.content,
                CategoryDetailTabFragment.class.getName() + '_' + uniqueKey,
                R.anim.themes_enter,
                R.anim.themes_exit,
                R.anim.themes_pop_enter,
                R.anim.themes_pop_exit,
                ThemesTabFragment.class.getName()
        );
    }

    @Override
    public void clear() {
        Log.d(TAG);
        // Only the field is cleared; the view itself is neither stopped nor removed here.
        super.clear();
        if (mVideoView != null) {
            mVideoView = null;
        }
    }

    /**
     * Walks only direct GridView children of viewGroup. With recycleBitmap, it clears the
     * drawables of grid children that are themselves ImageViews. It then clears any ArrayAdapter
     * and detaches the adapter.
     */
    static void clearGridAdapter(@NonNull ViewGroup viewGroup, boolean recycleBitmap) {
        Log.d(TAG);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View child = viewGroup.getChildAt(i);
            if (!(child instanceof GridView)) {
                continue;
            }
            final GridView gridView = (GridView) child;
            if (recycleBitmap) {
                for (int j = 0; j < gridView.getChildCount(); j++) {
                    final View gridItemView = gridView.getChildAt(j);
                    if (!(gridItemView instanceof ImageView)) {
                        continue;
                    }
                    final ImageView imageView = (ImageView) gridItemView;
                    imageView.setImageDrawable(null);
                }
            }
            final ListAdapter listAdapter = gridView.getAdapter();
            // For a ThemesGridAdapter this runs its clear() above, which also drops the video
            // reference.
            if (listAdapter instanceof ArrayAdapter) {
                //noinspection unchecked
                ((ArrayAdapter) listAdapter).clear();
            }
            gridView.setAdapter(null);
        }
    }
}
