/*
 * Shows the detail screen for one icon set and drives the positive button of a dialog held in
 * dialogHolder. On view creation it reads the iconId, themeId and uniqueKey arguments and shows
 * the loading placeholder. It then requests the set's detail from the server, with
 * IconSetDetailCallback receiving the reply. checkNetworkAndLoad and checkLoadComplete bracket
 * each load through the shared loadingTask and isFetching flags. updateButtonState maps those
 * flags to an apply, loading-dots or disabled button, with dotTicker reposted on mainHandler every
 * 500 ms while fetching. An ad presenter preloaded by showPreloadDialog is passed on to the
 * IconDetailBottomSheet opened by openDetailSheet, and onDestroy releases whatever presenters are
 * still held.
 */
package jp.co.evbelio.android.launcher.theme;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import jp.co.evbelio.android.launcher.model.gson.IconSetDetailGson;

import androidx.appcompat.app.ActionBar;
import unnamed.AdPresenter;
import unnamed.ActivityViewUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AnimUtils;
import unnamed.BaseActivity;
import unnamed.BitmapLoadTarget;
import io.reactivex.rxjava3.core.Single;
import unnamed.ComponentHolder;
import unnamed.ContextUtils;
import unnamed.AdConsentManager;
import unnamed.DetailFragmentTask;
import unnamed.DialogHolder;
import jp.co.evbelio.android.launcher.DisplayInfo;
import unnamed.DownloadClickListener;
import unnamed.HostActivity;
import unnamed.IconDetailBottomSheet;
import unnamed.IconDownloadListener;
import unnamed.IconSetDetailCallback;
import unnamed.IconSetDetailAdapter;
import unnamed.IconSetObserver;
import androidx.lifecycle.Lifecycle;
import unnamed.LoadCallback;
import unnamed.MenuProviderAdapter;
import unnamed.NetworkClient;
import unnamed.NetworkUtils;
import unnamed.DeviceUtils;
import unnamed.PrefsFragment;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.TaskRunner;
import unnamed.ThemeDetailActivity;
import unnamed.ThemeDownloadCallback;
import unnamed.ViewStateManager;
import jp.co.evbelio.android.launcher.R;

public class IconSetDetailFragment extends PrefsFragment {
    public static final int DEFAULT_INT = 0;
    /**
     * Holds the views registered in onViewCreated, the success card and the placeholder, so that
     * loading can be shown by view id.
     */
    public final ViewStateManager viewStateManager = new ViewStateManager();
    public String iconId;
    public String themeId;
    /**
     * Taken from the arguments, or generated when absent. It is part of the preloaded presenter's
     * key and is forwarded to the bottom sheet, and openDetailSheet does nothing while it is null.
     */
    public String uniqueKey;
    public IconDownloadListener downloadListener;

    /**
     * While non-null, checkNetworkAndLoad starts no new load and updateButtonState shows an
     * enabled apply button; checkLoadComplete resets it to null.
     */
    public RewardedAd loadingTask;
    public BitmapDrawable placeholderDrawable;
    public AdPresenter actionSheet;
    public View actionView;
    /**
     * Keeps the title from being pushed onto ThemeDetailActivity again on later resumes.
     */
    public boolean titleApplied;
    /** Set by ThemeAppliedListener when a theme was applied. */
    public boolean themeApplied;
    public LayoutInflater inflater;
    /**
     * Set before the consent check and cleared in checkLoadComplete; together with loadingTask it
     * keeps a second load from starting while one is running.
     */
    public boolean isFetching = false;
    /**
     * Makes only the first checkLoadComplete call schedule the 1500 ms delayed task; later calls
     * update the button instead.
     */
    public boolean delayStarted = false;
    /**
     * Number of dots shown by applyDotsText. stopDots resets it to 0, and updateButtonState raises
     * 0 to 1 before drawing.
     */
    public int dotCount = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted on mainHandler with a 500 ms delay while fetching, and removed by stopDots.
     */
    public final TaskRunner dotTicker = new TaskRunner(this, 26);
    public IconSetDetailGson iconSetDetail;
    public DialogHolder dialogHolder;
    /**
     * Created by showPreloadDialog and handed to the bottom sheet in openDetailSheet, which then
     * clears this reference so onDestroy does not destroy a presenter the sheet now uses.
     */
    public AdPresenter preloadedSheet;
    public boolean dataLoaded = false;
    public final ArrayList loadedItems = new ArrayList<>();
    public IconSetDetailAdapter adapter;

    // Hides the trailing dots that are not yet shown by making them transparent.
    public static void applyDotsText(Button button, int dots) {
        // The string is formatted with three dots. The span covers its last (3 - dots) characters
        // with colour 0, which is fully transparent, so the text keeps its width while the dots
        // appear one by one. For dots = 1 the last two characters are hidden, and for dots = 3 no
        // span is set. The length check keeps the span start from going negative on a short
        // string.
        String fullText = button.getContext().getString(R.string.button_loading_dots, "...");
        SpannableString spannableString = new SpannableString(fullText);
        int fullLength = fullText.length();
        int leadingSpaces = 3 - dots;
        if (leadingSpaces > 0 && fullLength >= leadingSpaces) {
            spannableString.setSpan(new ForegroundColorSpan(0),
                    fullLength - leadingSpaces, fullLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        button.setText(spannableString);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context activity = getHostActivity();
        if (activity == null) {
            return;
        }
        // Without a host activity, onCreate returns before this line and inflater stays null.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_icon_set_detail, container, false);
    }

    @Override
    public final void onDestroy() {
        // Removing the pending tick first keeps dotTicker from running after the fragment is gone;
        // both presenters are then destroyed and their references dropped.
        stopDots();
        if (actionSheet != null) {
            actionSheet.destroyAll();
            actionSheet = null;
        }
        if (preloadedSheet != null) {
            preloadedSheet.destroyAll();
            preloadedSheet = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        HostActivity host = this.getHostActivity();
        if (host != null) {
            ActionBar helper = host.getSupportActionBar();
            if (helper != null) {
                helper.show();
                // Clears any custom view so that the plain title set below is what shows.
                helper.setCustomView(null);
                helper.setDisplayHomeAsUpEnabled(true);
                helper.setTitle(R.string.icon_option_plus);
                // onResume runs on every return to this screen, so the titleApplied flag limits
                // the push to a single time.
                if (!titleApplied && host instanceof ThemeDetailActivity) {
                    ((ThemeDetailActivity) host).pushActionBarTitle(getString(R.string.icon_option_plus));
                    titleApplied = true;
                }
            }
            View view = getView();
            if (view != null) {
                view.requestFocus();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context activity = getHostActivity();
        if (activity == null) {
            return;
        }

        actionView = view.findViewById(R.id.icon_set_download);
        if (actionView != null) {
            actionView.setOnClickListener(new DownloadClickListener(this, 17));
        }

        // Binding the provider to the view lifecycle with RESUMED keeps the menu present only
        // while this view is resumed.
        requireActivity().addMenuProvider(
                new MenuProviderAdapter(this, 2),
                getViewLifecycleOwner(), Lifecycle.State.RESUMED
        );

        BaseBundle args = getArguments();
        if (args != null) {
            iconId = args.getString("iconId");
            themeId = args.getString("themeId");
            uniqueKey = args.getString("uniqueKey");
        }

        // A generated key keeps the presenter key and sheet arguments non-null when the caller
        // passed none.
        if (TextUtils.isEmpty(uniqueKey)) {
            uniqueKey = AnimUtils.newUniqueKey();
        }

        RecyclerView recyclerView = view.findViewById(R.id.list_icon);
        recyclerView.setNestedScrollingEnabled(false);

        View card = view.findViewById(R.id.icon_set_card);
        if (card != null) {
            // The card stays invisible until the success state is shown, and the placeholder shows
            // loading in the meantime.
            card.setVisibility(View.INVISIBLE);
            viewStateManager.register(jp.co.evbelio.android.launcher.R.id.view_state_success, card);
        }

        ViewGroup loadingContainer = view.findViewById(R.id.placeholder);
        if (loadingContainer != null) {
            viewStateManager.register(R.id.placeholder, loadingContainer);
            viewStateManager.showLoading(activity.getApplicationContext(), loadingContainer.getId());
        }

        Context iconHost = getHostActivity();
        if (iconHost != null) {
            Context appContext = iconHost.getApplicationContext();
            // The request carries the common and device parameters, and iconId and themeId are
            // added only when they are non-empty.
            String url = NetworkClient.buildHttpsUrl(getString(R.string.api_host_d), getString(R.string.path_get_icon_set_detail));
            HashMap params = NetworkClient.commonParams(appContext, DisplayInfo.getInstance(appContext).displayMetrics);
            params.putAll(ContextUtils.deviceParams(appContext));
            if (!TextUtils.isEmpty(iconId)) params.put("iconId", iconId);
            if (!TextUtils.isEmpty(themeId)) params.put("themeId", themeId);
            NetworkClient.getInstance(appContext).get2(url, params,
                    new IconSetDetailCallback(this, new IconSetDetailTypeToken()));
        }

        AppBarLayout appBar = requireActivity().findViewById(R.id.main_app_bar);
        if (appBar != null) {
            // Expands the host app bar immediately, without animation, so the detail starts fully
            // revealed.
            appBar.setExpanded(true, false);
        }
    }

    public final void checkLoadComplete() {
        // The flags are cleared before the attachment checks, so a later checkNetworkAndLoad is
        // unblocked even when the fragment is detached.
        loadingTask = null;
        isFetching = false;
        if (!isAdded()) return;
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (!delayStarted) {
            delayStarted = true;
            View v = getView();
            if (v != null) {
                // The first completion posts DetailFragmentTask and returns. If the view is null
                // the task is never posted, but delayStarted is still set.
                v.postDelayed(new DetailFragmentTask(this, 1), 1500);
            }
            return;
        }
        if (dialogHolder != null && dialogHolder.isShowing()) {
            showDisabledButton();
        }
    }

    public final void loadIconSet(String iconId, boolean requestsConsent) {
        BaseActivity activity = this.getHostActivity();
        if (activity == null) {
            return;
        }

        // Switches the placeholder back to loading before the new data arrives.
        ViewGroup layout = (ViewGroup) this.requireView().findViewById(R.id.placeholder);
        if (layout != null) {
            Context context = activity.getApplicationContext();
            int id = layout.getId();
            viewStateManager.showLoading(context, id);
        }

        Context context = activity.getApplicationContext();
        // Loads in the background and delivers the result on the main thread.
        IconSetObserver loader = new IconSetObserver(this, requestsConsent, activity, iconId, context);
        // The first observer does the work on an io thread; the second receives the result on the
        // main thread.
        Single single = Single.create(loader).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        IconSetObserver observer = new IconSetObserver(this, activity, iconId, requestsConsent, 3);
        // A NullPointerException from subscribe is rethrown unchanged, and any other Throwable is
        // wrapped in one with the original as its cause.
        try {
            single.observeOn(mainScheduler).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }

    public final void checkNetworkAndLoad() {
        // Returns while an ad is held or a fetch is running, so repeated taps start at most one
        // load.
        if (loadingTask != null || isFetching) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // getNetworkCapabilities returns null when there is no active network, which falls
            // through to the disabled button.
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            // Wi-Fi, cellular or ethernet
            if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                // The flag is set before the consent check so that re-entry is blocked while the
                // callback is pending.
                isFetching = true;
                AdConsentManager.checkConsent(context, new ThemeDownloadCallback(this, context, 0));
                return;
            }
        }
        // With no Wi-Fi, cellular or ethernet transport, the button is shown disabled, but only if
        // the dialog is on screen.
        if (dialogHolder != null && dialogHolder.isShowing()) {
            showDisabledButton();
        }
    }

    public final void showPreloadDialog() {
        Context context = getContext();
        if (context != null && DeviceUtils.isAdAvailable(context, null)) {
            if (preloadedSheet != null) {
                // Any earlier presenter is destroyed first so that only one preloaded presenter is
                // held at a time.
                preloadedSheet.destroyAll();
            }
            // The key joins the class name with uniqueKey, so each fragment instance gets its own
            // preload slot.
            preloadedSheet = new AdPresenter(context, "jp.co.evbelio.android.launcher.theme.IconSetDetailFragment_preloaded_dialog_" + uniqueKey);
            preloadedSheet.scheduleLoad(context, R.string.ad_unit_id_icon_set);
        }
    }

    /**
     * The iconId parameter is the image URL that Picasso loads, and themeId here is an int passed
     * through to the callback, unlike the String field.
     */
    public final void downloadIcon(Context context, IconSetDetailGson.Detail item, String iconId, int themeId) {
        String key = item.id;
        ComponentHolder downloader = ComponentHolder.getInstance();
        LoadCallback callback = new LoadCallback(this, item, key, themeId, context, iconId);

        // An empty URL fails at once, before any directory is created.
        if (TextUtils.isEmpty(iconId)) {
            callback.onFailed();
            return;
        }

        // Files go into the app-private directory downloaded_icons/<item id>/, named from
        // iconBaseName plus ".png".
        File storageDir = context.getDir("downloaded_icons", Context.MODE_PRIVATE);
        File iconDir = new File(storageDir, key);
        if (iconDir.exists() || iconDir.mkdirs()) {
            String filename = ComponentHolder.iconBaseName(iconId).concat(".png");
            File destFile = new File(iconDir, filename);
            // The target is stored on the ComponentHolder instance because Picasso keeps only weak
            // references to targets, and a target held nowhere else could be collected before the
            // bitmap arrives.
            downloader.target = new BitmapLoadTarget(downloader, destFile, callback);
            Picasso.get().load(iconId).into((BitmapLoadTarget) downloader.target);
            return;
        }
        // Reached only when the item's directory neither exists nor can be created.
        callback.onFailed();
    }

    public final void openDetailSheet(IconSetDetailGson.Detail item, String iconUrl, File downloadedFile, boolean wasDownloaded) {
        boolean isLoading = ActivityViewUtils.isUnavailable(getHostActivity());
        if (isLoading) {
            return;
        }
        // Showing a fragment after its state is saved would throw, so the sheet is skipped in that
        // case.
        if (!isAdded() || isStateSaved()) {
            return;
        }
        if (uniqueKey != null) {
            String id = item.id;
            String themeId = this.themeId;
            IconDetailBottomSheet sheet = new IconDetailBottomSheet();
            Bundle boolArg = new Bundle();
            boolArg.putString("iconId", id);
            boolArg.putString("iconUrl", iconUrl);
            // downloadedFile must be non-null, since its path is read here.
            boolArg.putString("iconFilePath", downloadedFile.getAbsolutePath());
            boolArg.putBoolean("isAlreadyDownloaded", wasDownloaded);
            boolArg.putString("themeId", themeId);
            boolArg.putString("uniqueKey", uniqueKey);
            sheet.setArguments(boolArg);
            // Ownership of the preloaded presenter moves to the sheet, and the field is cleared
            // even when it was already null.
            AdPresenter dialog = preloadedSheet;
            if (dialog != null) {
                sheet.cachedSheet = dialog;
            }
            preloadedSheet = null;
            sheet.showSheet(getChildFragmentManager(), "e42");
        }
    }

    public final void stopDots() {
        mainHandler.removeCallbacks(dotTicker);
        // Resetting to zero makes the next fetch start again from one dot.
        dotCount = 0;
    }

    /**
     * Does nothing without a dialog or its positive button; otherwise it stops the dots and shows
     * fixed disabled text on a rounded background.
     */
    public final void showDisabledButton() {
        if (dialogHolder == null) {
            return;
        }
        Button button = this.dialogHolder.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        if (button == null) return;

        stopDots();
        Context context = button.getContext();
        button.setText(context.getString(R.string.icon_set_button_disabled));
        button.setEnabled(false);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.drawer_corner_radius));
        background.setColor(context.getColor(R.color.icon_set_button_disabled_bg));
        button.setBackground(background);
        button.setTextColor(context.getColor(R.color.icon_set_button_disabled_text));
    }

    /**
     * The button has three states: enabled apply while loadingTask is held, animated dots while
     * fetching, and disabled otherwise.
     */
    public final void updateButtonState() {
        if (dialogHolder == null) {
            return;
        }
        Button actionButton = this.dialogHolder.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        if (actionButton == null) return;

        Context context = actionButton.getContext();
        int minWidthPx = context.getResources().getDimensionPixelSize(R.dimen.icon_set_button_min_width);
        int heightPx = context.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        ViewGroup.LayoutParams layoutParams = actionButton.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = heightPx;
            actionButton.setLayoutParams(layoutParams);
        }

        actionButton.setMinWidth(minWidthPx);

        View parent = (View) actionButton.getParent();
        if (parent != null) {
            int padLeft = parent.getPaddingLeft();
            int padTop = parent.getPaddingTop();
            int padRight = parent.getPaddingRight();
            // The bottom padding reuses the right padding when that is positive, and falls back to
            // space_large when it is 0.
            parent.setPadding(padLeft, padTop, padRight,
                    padRight > 0 ? padRight : context.getResources().getDimensionPixelSize(R.dimen.space_large));
        }

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.drawer_corner_radius));

        if (loadingTask != null) {
            stopDots();
            actionButton.setText(context.getString(R.string.icon_set_button_apply));
            actionButton.setEnabled(true);
            background.setColor(context.getColor(R.color.color));
            actionButton.setTextColor(context.getColor(R.color.text_color));
        } else if (isFetching) {
            if (dotCount == 0) {
                dotCount = 1;
            }
            applyDotsText(actionButton, dotCount);
            actionButton.setEnabled(false);
            background.setColor(context.getColor(R.color.icon_set_button_disabled_bg));
            actionButton.setTextColor(context.getColor(R.color.icon_set_button_disabled_text));
            mainHandler.removeCallbacks(dotTicker);
            mainHandler.postDelayed(dotTicker, 500L);
        } else {
            // Returns early because showDisabledButton sets its own background and colours.
            showDisabledButton();
            return;
        }

        actionButton.setBackground(background);
        actionButton.setTypeface(null, Typeface.BOLD);

        int hPadding = context.getResources().getDimensionPixelSize(R.dimen.drawer_ad_margin);
        actionButton.setPadding(hPadding, 0, hPadding, 0);
    }
}
