/*
 * Fragment for the shuffle ad screen: a random header text and header image, a skip button, an OK
 * button, a native ad in the ad container and an animated ShuffleAdBackgroundView. onViewCreated
 * builds all of this and replaces any earlier AdPresenter. onResume and onPause register and
 * unregister with the event bus, resume and pause image loads under PICASSO_TAG, and attach or
 * detach a RefreshHandler on the background view. onDestroyView releases the background renderer,
 * and onDestroy destroys the presenter and cancels every request under PICASSO_TAG, which the
 * background view's image load also uses.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;

import java.util.Random;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;

import unnamed.NetworkClient;
import unnamed.AdCallbacks;
import unnamed.AdConsentManager;
import unnamed.AdPresenter;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.ClearEvent;
import unnamed.ClickDispatcher2;
import unnamed.ConsentCallback;
import unnamed.ContextUtils;
import jp.co.evbelio.android.launcher.DisplayInfo;
import unnamed.FadeListener;
import unnamed.LauncherHelper;
import unnamed.MultiTypeHolder;
import unnamed.NetworkUtils;
import unnamed.ParticleRenderer;
import unnamed.PrefUtils;
import unnamed.PrefsFragment;
import unnamed.RefreshHandler;
import unnamed.SkipClickListener;
import unnamed.BaseActivity;
import jp.co.evbelio.android.launcher.RemoteConfigController;
import com.squareup.otto.Subscribe;

public class ShuffleAdFragment extends PrefsFragment {

  /**
   * Shared by the header and background image loads and passed to the presenter, so pause, resume
   * and cancel act on that whole group at once.
   */
  public static final String PICASSO_TAG = "jp.co.evbelio.android.launcher.home.ShuffleAdFragment";

  public static final int DEFAULT_FLAGS = 0;

  private static final String ARG_UNIT_ID = "unitId";
  private static final String ARG_SCREEN_PAGE_INDEX = "screenPageIndex";
  private static final String ARG_SHOW_INTERSTITIAL_AD = "showInterstitialAd";

  public int unitId = 0;
  public long startTime;
  public AdPresenter adPresenter;

  public ShuffleAdFragment() {
  }

  /**
   * A negative screenPageIndex leaves that key out of the arguments, and the interstitial flag is
   * always written false, so fragments built here take the delayed fade-in path in onViewCreated.
   */
  public static ShuffleAdFragment newInstance(int unitId, int screenPageIndex) {
    Bundle args = new Bundle();
    args.putInt(ARG_UNIT_ID, unitId);
    if (screenPageIndex >= 0) {
      args.putInt(ARG_SCREEN_PAGE_INDEX, screenPageIndex);
    }
    args.putBoolean(ARG_SHOW_INTERSTITIAL_AD, false);
    ShuffleAdFragment fragment = new ShuffleAdFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Runs when ads are disabled on resume or when a ClearEvent arrives: hides the skip button and
   * empties the ad container, and does nothing once the view is gone.
   */
  public final void removeAdViews() {
    final View rootView = getView();
    if (rootView == null) {
      return;
    }

    final View button = rootView.findViewById(R.id.button_skip);
    if (button != null) {
      button.setVisibility(View.GONE);
    }

    final ViewGroup container = rootView.findViewById(R.id.ad);
    if (container != null) {
      container.removeAllViews();
    }
  }

  /**
   * Fades ad_contents to full opacity over page_load_delay ms; the delayed variant below fades
   * shuffle_ad_content instead, after waiting duration_short ms.
   */
  public final void fadeInAdView() {
    final View rootView = getView();
    if (rootView == null) {
      return;
    }

    final View adView = rootView.findViewById(R.id.ad_contents);
    if (adView != null) {
      adView.animate()
        .alpha(1.0f)
        .setDuration(getResources().getInteger(R.integer.page_load_delay))
        .setListener(new FadeListener(adView, 2))
        .start();
    }
  }

  public final void fadeInAdViewDelayed() {
    final View rootView = getView();
    if (rootView == null) {
      return;
    }

    final View adView = rootView.findViewById(R.id.shuffle_ad_content);
    if (adView != null) {
      adView.animate()
        .setStartDelay(getResources().getInteger(R.integer.duration_short))
        .alpha(1.0f)
        .setDuration(getResources().getInteger(R.integer.page_load_delay))
        .setListener(new FadeListener(adView, 3))
        .start();
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final Bundle args = getArguments();
    // Without arguments unitId stays 0, which later keeps the native ad from loading.
    if (args != null) {
      unitId = args.getInt(ARG_UNIT_ID);
    }
    return inflater.inflate(R.layout.fragment_shuffle_ad, container, false);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    // Destroys every ad held by the presenter and clears the field.
    if (adPresenter != null) {
      adPresenter.destroyAll();
      adPresenter = null;
    }

    if (getHostActivity() != null) {
      try {
        // Picasso.get() can throw IllegalStateException; it is swallowed so teardown still
        // finishes, and the cancel is skipped once the fragment has no host activity.
        Picasso.get().cancelTag(PICASSO_TAG);
      } catch (final IllegalStateException e) {
        // do nothing
      }
    }
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();

    final View view = getView();
    if (view == null) {
      return;
    }

    ShuffleAdBackgroundView bgView = view.findViewById(R.id.background);
    // Unlinks handler and view in both directions before the renderer is released, the same
    // unlinking onPause does.
    RefreshHandler handler = bgView.refreshHandler;
    if (handler != null) {
      handler.target = null;
      bgView.refreshHandler = null;
    }
    ParticleRenderer renderer = bgView.particleRenderer;
    if (renderer != null) {
      renderer.release();
    }
  }

  @Override
  public final void onPause() {
    super.onPause();

    // Pairs with the register in onResume, so ClearEvent reaches subscribe only while the fragment
    // is resumed.
    BusProvider.getInstance().unregister(this);

    final View view = getView();
    if (view != null) {
      ShuffleAdBackgroundView bgView = view.findViewById(R.id.background);
      RefreshHandler handler = bgView.refreshHandler;
      if (handler != null) {
        handler.target = null;
        bgView.refreshHandler = null;
      }
    }

    if (getHostActivity() != null) {
      try {
        Picasso.get().pauseTag(PICASSO_TAG);
      } catch (final IllegalStateException e) {
        // do nothing
      }
    }
  }

  @Override
  public final void onResume() {
    super.onResume();

    BusProvider.getInstance().register(this);

    if (getHostActivity() != null) {
      Picasso.get().resumeTag(PICASSO_TAG);
    }

    final View view = getView();
    if (view != null) {
      ShuffleAdBackgroundView bgView = view.findViewById(R.id.background);
      RefreshHandler handler = bgView.refreshHandler;
      if (handler != null) {
        if (handler != null) {
          handler.target = null;
          bgView.refreshHandler = null;
        }
        ParticleRenderer renderer = bgView.particleRenderer;
        if (renderer != null) {
          renderer.release();
        }
      }
      // A new handler is created on every resume, after any earlier one is unlinked and its
      // renderer released above; its single what=0 message is delivered one second later with the
      // background view as target.
      handler = new RefreshHandler(3);
      handler.target = bgView;
      bgView.refreshHandler = handler;
      handler.removeMessages(0);
      handler.sendMessageDelayed(handler.obtainMessage(0), 1000);
    }

    final Context context = ContextUtils.getContext(this);
    if (context == null) {
      return;
    }
    // With ads disabled for this context, the skip button and ad container are cleared again on
    // each resume.
    if (!NetworkUtils.isAdEnabled(context, null)) {
      removeAdViews();
    }
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final Context context = getHostActivity();
    if (context != null) {
      final Context appContext = context.getApplicationContext();

      // ヘッダーテキスト
      final TextView headerText = view.findViewById(R.id.header_text);
      if (headerText != null) {
        final Random random = new Random();
        final String[] headerTexts = appContext.getResources().getStringArray(R.array.shuffle_header_texts);
        // The header string array must be non-empty, since nextInt(0) throws; the same Random then
        // picks the header image number.
        headerText.setText(headerTexts[random.nextInt(headerTexts.length)]);
        final int textMarginPx = appContext.getResources().getDimensionPixelSize(R.dimen.shuffle_header_text_margin);
        final TextViewTarget target = new TextViewTarget(
          headerText, Gravity.START, textMarginPx, textMarginPx, 0);
        final DisplayInfo displayInfo = DisplayInfo.getInstance(appContext);
        // A non-positive remote count is treated as 1, so the header image number is always at
        // least 1.
        final int maxImageCount = (int) RemoteConfigController.getInstance().getLong("image_size_shuffle_header");
        final String imageUrl = NetworkClient.buildHttpsUrl(getString(R.string.app_host), getString(
          R.string.url_shuffle_header,
          (1 + random.nextInt(maxImageCount <= 0 ? 1 : maxImageCount)),
          displayInfo.density));
        try {
          PicassoManager.getInstance()
            .loadWeb(appContext, imageUrl, ShuffleAdFragment.PICASSO_TAG)
            .error(R.drawable.shuffle_ad_image_error)
            .into(target);
        } catch (final IllegalStateException e) {
          // do nothing
        }
      }
    }

    // スキップボタン
    final Button buttonSkip = view.findViewById(R.id.button_skip);
    if (buttonSkip != null) {
      final Context appHost = getHostActivity();
      if (appHost != null) {
        final Context appHostContext = appHost.getApplicationContext();
        // Skip is hidden on ad-free devices and when the premium purchase flag is stored;
        // otherwise it shows with an initial countdown label of 24.
        final boolean isNoAdDevice = PrefUtils.getBoolean(appHostContext, R.string.key_user_premium_billed, false);
        if (NetworkUtils.isAdFree(appHostContext) || isNoAdDevice) {
          buttonSkip.setVisibility(View.GONE);
        } else {
          final int countDownStart = 24;
          buttonSkip.setText(appHostContext.getString(R.string.shuffle_skip_countdown, countDownStart));
          buttonSkip.setVisibility(View.VISIBLE);
          buttonSkip.setOnClickListener(new SkipClickListener(this, 27));
        }
      }
    }

    // OKボタン
    final Button buttonOk = view.findViewById(R.id.button);
    if (buttonOk != null) {
      buttonOk.setOnClickListener(new ClickDispatcher2(this, 14));

      final Context appHost = getHostActivity();
      if (appHost != null) {
        final Context appHostContext = appHost.getApplicationContext();
        final ViewGroup.LayoutParams layoutParams = buttonOk.getLayoutParams();
        // The OK button is sized to half the screen width, e.g. 540 px on a 1080 px wide display.
        layoutParams.width = DisplayInfo.getInstance(appHostContext).widthPixels / 2;
        buttonOk.setLayoutParams(layoutParams);
      }
    }

    final Context appHost = getHostActivity();
    if (appHost != null) {
      final Context appHostContext = appHost.getApplicationContext();
      // A presenter left from an earlier view is destroyed before a new one replaces it, so its
      // ads are not kept alive.
      if (adPresenter != null) {
        adPresenter.destroyAll();
      }
      adPresenter = new AdPresenter(appHostContext, PICASSO_TAG);
      startTime = System.currentTimeMillis();
      final BaseActivity activity = getHostActivity();
      final View rootView = getView();
      // The native ad loads only for a non-zero unitId while both host activity and root view
      // exist; the container is emptied first so ads never stack.
      if (adPresenter != null && (unitId != 0) && (activity != null) && (rootView != null)) {
        final Context activityContext = activity.getApplicationContext();
        final ViewGroup container = rootView.findViewById(R.id.ad);
        if (container != null) {
          container.removeAllViews();
          adPresenter.loadNativeAd(activity, unitId, container, AdCallbacks.defaultCallbacks, new MultiTypeHolder(this, activityContext, false, 14));
        }
      }
      LauncherHelper.logEventWithResources(appHostContext, PICASSO_TAG, R.string.event_shuffle_ad, R.string.analytics_key_name);
      final Bundle args = getArguments();
      // With the interstitial flag set, the consent check runs instead of the fade-in and gets a
      // callback bound to this fragment.
      if ((args != null) && args.getBoolean(ARG_SHOW_INTERSTITIAL_AD, false)) {
        final Context hostContext = getHostActivity();
        if (hostContext != null) {
          AdConsentManager.checkConsent(
            hostContext.getApplicationContext(),
            new ConsentCallback(this, 0)
          );
        }
      } else {
        fadeInAdViewDelayed();
      }
    }
  }

  /**
   * Otto delivers ClearEvent here only between onResume and onPause.
   */
  @Subscribe
  public void subscribe(@NonNull ClearEvent event) {
    removeAdViews();
  }
}
