/*
 * Image view for the shuffle ad entry point, set up from its styled attributes. A resource id goes
 * to the click listener, a remote-config key and a preference key id together limit how often it
 * shows, and a transform flag can add an endlessly bobbing slide animation. loadImage fetches a
 * randomly numbered image into the view, and shouldShow decides and records whether the view may
 * appear now. Show, hide and slide animators are kept in fields; the start methods respect the
 * blocked flags, and clearAnimators ends and drops all of them.
 */
package jp.co.evbelio.android.launcher.home;

import jp.co.evbelio.android.launcher.R;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.CycleInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Random;

import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.NetworkClient;
import unnamed.EndActionAnimatorListener;
import unnamed.BaseActivity;
import jp.co.evbelio.android.launcher.DisplayInfo;
import unnamed.NetworkUtils;
import unnamed.ParcelableTaskHolder;
import unnamed.PrefUtils;
import unnamed.ShuffleAdClickListener;
import unnamed.Styleable;
import jp.co.evbelio.android.launcher.RemoteConfigController;

public class ShuffleAdView extends AppCompatImageView {

  public static final int DEFAULT_FLAGS = 0;

  public final Context appContext;
  public final int frequencyKeyId;
  public final String configKey;

  public boolean showBlocked;
  public boolean slideBlocked;

  public ObjectAnimator slideAnimator;
  public ObjectAnimator showAnimator;
  public ObjectAnimator hideAnimator;

  public ShuffleAdView(Context context, AttributeSet attrs) {
    super(context, attrs);

    appContext = context.getApplicationContext();

    int srcId = 0;
    int transformFlags = 0;

    // Read inside try so the styled attributes are recycled even if reading fails; configKey and
    // frequencyKeyId are final and get their only value here.
    TypedArray a = context.obtainStyledAttributes(attrs, Styleable.SHUFFLE_AD_VIEW, 0, 0);
    try {
      srcId = a.getResourceId(4, 0);
      configKey = a.getString(1);
      frequencyKeyId = a.getResourceId(2, 0);
      a.getBoolean(3, false);
      transformFlags = a.getInt(0, 0);
    } finally {
      a.recycle();
    }

    Resources resources = appContext.getResources();

    // Only flag 1 creates an animator; any other value leaves slideAnimator null, so
    // startSlideAnimation does nothing.
    switch (transformFlags) {
      case 1:
        int offset = resources.getDimensionPixelSize(R.dimen.shuffle_ad_offset);
        int duration = resources.getInteger(R.integer.duration_short);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
          PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, offset));
        animator.setDuration(duration);
        // CycleInterpolator(1) maps progress t to sin(2πt), so within one duration translationY
        // runs 0, offset, 0, -offset, 0, then repeats forever.
        animator.setInterpolator(new CycleInterpolator(1f));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        slideAnimator = animator;
        break;
    }

    if (context instanceof BaseActivity) {
      final FragmentManager host = ((BaseActivity) context).getSupportFragmentManager();
      // The child fragment manager comes from the HomeFragment found by tag; if none is there, the
      // listener gets null for it next to the activity's manager.
      final Fragment parent = host.findFragmentByTag("jp.co.evbelio.android.launcher.home.HomeFragment");
      final FragmentManager manager;
      if (parent instanceof HomeFragment) {
        manager = parent.getChildFragmentManager();
      } else {
        manager = null;
      }
      setOnClickListener(new ShuffleAdClickListener(
          this, srcId, manager, host)
      );
    }
  }

  public final void clearAnimators() {
    if (slideAnimator != null) {
      if (slideAnimator.isRunning()) {
        slideAnimator.end();
      }
      slideAnimator = null;
    }
    if (showAnimator != null) {
      // Listeners are removed before end() so ending the show animator here does not fire its end
      // action; the slide and hide animators keep theirs.
      showAnimator.removeAllListeners();
      if (showAnimator.isRunning()) {
        showAnimator.end();
      }
      showAnimator = null;
    }
    if (hideAnimator != null) {
      if (hideAnimator.isRunning()) {
        hideAnimator.end();
      }
      hideAnimator = null;
    }
  }

  public final void loadImage(int urlFormat, String configKey, String pictureTag) {
    final Random random = new Random();
    final Context context = appContext;
    final DisplayInfo displayInfo = DisplayInfo.getInstance(context);
    // Non-positive counts become 1 so nextInt gets a valid bound; urlFormat is a string resource
    // filled with the image number and screen density.
    int maxImageCount = (int) RemoteConfigController.getInstance().getLong(configKey);
    if (maxImageCount <= 0) {
      maxImageCount = 1;
    }
    final String imageUrl = NetworkClient.buildHttpsUrl(context.getString(R.string.app_host), context.getString(
        urlFormat,
        (1 + random.nextInt(maxImageCount)),
        displayInfo.density));

    PicassoManager.getInstance()
        .loadWeb(context, imageUrl, pictureTag)
        .error(R.drawable.shuffle_ad_image_error)
        .into(this,
            new ParcelableTaskHolder(this, pictureTag, false, 8)
        );
  }

  /**
   * Checking has a side effect: when the interval has passed, the current time is saved, so later
   * calls return false until a full interval goes by again.
   */
  public final boolean shouldShow() {
    final Context context = appContext;
    if (!NetworkUtils.isNetworkConnected(context)) {
      return false;
    }
    // Without a config key or preference key there is no limit, so any connected device shows the
    // view.
    if (TextUtils.isEmpty(configKey) || frequencyKeyId == 0) {
      return true;
    }
    if (!TextUtils.isEmpty(configKey) && frequencyKeyId != 0) {
      final RemoteConfigController host = RemoteConfigController.getInstance();
      // The remote value is in minutes: 30 gives 1,800,000 ms, so after a true result at time T
      // the next is allowed from T + 30 min.
      final long frequencyMs = 60000L * host.getLong(configKey);
      final long lastDateMs = PrefUtils.getLong(context, frequencyKeyId, 0L);
      if (System.currentTimeMillis() >= lastDateMs + frequencyMs) {
        PrefUtils.putLong(context, frequencyKeyId, System.currentTimeMillis());
        return true;
      }
    }
    return false;
  }

  public final void startShowAnimation() {
    // Starts only when not blocked and when both show and hide animators are set and idle; without
    // a hide animator the show animation never starts.
    if (!showBlocked && (showAnimator != null) && !showAnimator.isRunning()
        && (hideAnimator != null) && !hideAnimator.isRunning()) {
      showAnimator.start();
    }
  }

  public final void startSlideAnimation() {
    if (!slideBlocked && (slideAnimator != null) && !slideAnimator.isRunning()) {
      slideAnimator.start();
    }
  }

  public final void stopSlideAnimation() {
    // end() jumps to the last frame, where the cycle interpolator puts translation back at about
    // zero.
    if (slideAnimator != null && slideAnimator.isRunning()) {
      slideAnimator.end();
    }
  }

  public void setHideAnimator(@Nullable ObjectAnimator animator) {
    if (animator == null) {
      return;
    }
    hideAnimator = animator;
  }

  public void setShowAnimator(@Nullable ObjectAnimator animator) {
    if (animator == null) {
      return;
    }
    showAnimator = animator;
    showAnimator.addListener(new EndActionAnimatorListener(this, 5));
  }
}
