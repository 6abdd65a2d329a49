/*
 * Dispatches a dialog button click to one of several launcher actions chosen by the type given at
 * construction; target is cast to the object that action needs, so type and target must match or
 * the cast throws ClassCastException. Actions cover an item's icon loading, the review rate and
 * feedback actions, showing SettingUninstallFragment, a badge check, cancelling image editing, an
 * item's icon options menu and opening add-account settings. Background work runs as RxJava
 * sources subscribed on the io scheduler with results observed on the Android main thread.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.item.ItemMenuExecutor;
import jp.co.evbelio.android.launcher.home.plusicon.PlusIconSelectActivity;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.old.image.ImageEditActivity;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.setting.SettingFragment;
import jp.co.evbelio.android.launcher.weather.WeatherSearchFragment;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import androidx.appcompat.app.AlertDialog;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Values other than 0, 1, 2, 4, 5, 8 and 10 all take the default branch, which expects a
     * WeatherSearchFragment target.
     */
    public final int type;
    public final Object target;

    public DialogClickHandler(Object object, int n) {
        this.type = n;
        this.target = object;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.type) {
            case 0:
                {
                    // The activity is held through activityRef. Work is skipped when
                    // ActivityViewUtils.isInvalid rejects what get() returned.
                    BaseItemMenu menu = (BaseItemMenu) this.target;
                    BaseActivity activity = (BaseActivity) menu.activityRef.get();
                    if (!ActivityViewUtils.isInvalid(activity)) {
                        ItemMenuExecutor loader = new ItemMenuExecutor(activity, menu.target.uuid, menu.containerFragmentName);
                        IconLoadTask task = new IconLoadTask(loader);
                        // Completable.create runs IconLoadTask with the executor on the io
                        // scheduler; completion or error reaches IconLoadObserver on the main
                        // thread.
                        Completable action = Completable.create(task).subscribeOn(Schedulers.io());
                        Scheduler scheduler = AndroidSchedulers.mainThread();
                        IconLoadObserver observer = new IconLoadObserver(loader);
                        // subscribe may throw: a NullPointerException passes through as is, and
                        // any other Throwable, checked ones included, becomes the cause of a new
                        // NullPointerException, since onClick declares no checked exceptions.
                        try {
                            action.observeOn(scheduler).subscribe(observer);
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
                        }
                    }
                    return;
                }
            case 1:
                {
                    Context context = (Context) this.target;
                    // Logs the review rate analytics event first, then calls openPlaceSearch with
                    // this app's own package name.
                    LauncherHelper.logEvent(context, R.string.analytics_event_review_rate);
                    Utf8Processor.openPlaceSearch(context, context.getPackageName(), null);
                    return;
                }
            case 2:
                {
                    Context context = ((DialogTrigger) this.target).context;
                    LauncherHelper.logEvent(context, R.string.analytics_event_review_feedback);
                    String language = Locale.getDefault().getLanguage();
                    // A null language falls back to English.
                    String currentLanguage = language == null ? Locale.ENGLISH.getLanguage() : language;
                    String url = NetworkClient.buildHttpsUrl(context.getString(R.string.app_host), context.getResources().getString(R.string.url_feedback_form));
                    // The Japanese form is chosen when the language code contains "ja": for "ja"
                    // it opens url_feedback_form_ja, for "en" or "fr" the default
                    // url_feedback_form, both built by buildHttpsUrl on app_host.
                    Utf8Processor.openWebUrl(context, currentLanguage.contains(Locale.JAPANESE.getLanguage()) ? NetworkClient.buildHttpsUrl(context.getString(R.string.app_host), context.getResources().getString(R.string.url_feedback_form_ja)) : url);
                    return;
                }
            case 8:
                {
                    BaseActivity activity = ((SettingFragment) this.target).getHostActivity();
                    // Only a SettingActivity host gets the fragment swap; any other host, null
                    // included, leaves the click with no effect.
                    if (activity instanceof SettingActivity) {
                        androidx.fragment.app.FragmentActivity host = (SettingActivity) activity;
                        // Shows SettingUninstallFragment in fragment_container with the weather
                        // search enter, exit and pop animations, passing the SettingFragment class
                        // name as well.
                        new FragmentSwitcher(3)
                                .show(host.getSupportFragmentManager(), R.id.fragment_container, "jp.co.evbelio.android.launcher.setting.SettingUninstallFragment",
                                true, R.anim.weather_search_enter, R.anim.weather_search_exit, R.anim.weather_search_pop_enter, R.anim.weather_search_pop_exit,
                                "jp.co.evbelio.android.launcher.setting.SettingFragment", false);
                    }
                    return;
                }
            case 4:
                {
                    ((BadgeManager) this.target).checkAndWarn();
                    return;
                }
            case 5:
                {
                    Activity activity = (ImageEditActivity) this.target;
                    // Dismisses the dialog only if it is a Dialog that is still showing; a
                    // Throwable from this step is swallowed so the cancel result and finish below
                    // still run.
                    try {
                        if (dialogInterface instanceof Dialog && ((Dialog) dialogInterface).isShowing()) {
                            dialogInterface.dismiss();
                        }
                    } catch (Throwable e) {
                        int flag = ImageEditActivity.DEFAULT_MODE;
                    }
                    // RESULT_CANCELED is set before finish so the calling activity receives it.
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                    return;
                }
            case 10:
                {
                    ItemActionMenu menu = (ItemActionMenu) this.target;
                    Context context = menu.context;
                    PageDropTarget itemInfo = menu.target;
                    BaseActivity activity = (BaseActivity) menu.activityRef.get();
                    // Requires a usable activity that is a MainActivity, otherwise no option runs;
                    // the container fragment name is recorded on it before any option is handled.
                    if (!ActivityViewUtils.isInvalid(activity) && activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.itemAddedFragmentTag = menu.containerFragmentName;
                        // n must index into the items_menu_icon_options array or the lookup below
                        // throws ArrayIndexOutOfBoundsException.
                        Context applicationContext = activity.getApplicationContext();
                        // The clicked position maps to a menu entry's string resource id
                        switch (AnimUtils.getResourceArray(context, R.array.items_menu_icon_options)[n]) {
                            case R.string.icon_option_gallery:
                                {
                                    int sdkInt = Build.VERSION.SDK_INT;
                                    // Below API 33 without READ_EXTERNAL_STORAGE, the permission
                                    // is requested with request code 2 and nothing else happens;
                                    // e.g. API 30 with the permission denied stops here, while API
                                    // 33 skips the check and opens the chooser.
                                    if (sdkInt < Build.VERSION_CODES.TIRAMISU && sdkInt < Build.VERSION_CODES.TIRAMISU && androidx.core.content.ContextCompat.checkSelfPermission(applicationContext,
                                            "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2);
                                        break;
                                    }
                                    // Builds the crop intent with the icon_size_medium dimension
                                    // in pixels and passes it to showShareChooser.
                                    Utf8Processor.showShareChooser(activity, ViewBitmapUtils.createCropIntent(applicationContext.getResources().getDimensionPixelSize(R.dimen.icon_size_medium)),
                                            R.string.icon_option_gallery, 2);
                                    break;
                                }
                            case R.string.icon_option_theme:
                                {
                                    TaskRouter router = new TaskRouter(menu, 29);
                                    // TaskRouter(menu, 29) runs as a Single on the io scheduler
                                    // and its result is delivered to TaggedHandler(menu, 21) on
                                    // the main thread.
                                    Single value = Single.create(router).subscribeOn(Schedulers.io());
                                    Scheduler scheduler = AndroidSchedulers.mainThread();
                                    TaggedHandler handler = new TaggedHandler(menu, 21);
                                    try {
                                        value.observeOn(scheduler).subscribe(handler);
                                        // break sits inside try; both catch clauses throw, so no
                                        // path falls through into the next case.
                                        break;
                                    } catch (NullPointerException e) {
                                        throw e;
                                    } catch (Throwable e) {
                                        throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
                                    }
                                }
                            case R.string.icon_option_reset:
                                {
                                    ItemMenuExecutor loader = new ItemMenuExecutor(activity, itemInfo.uuid, menu.containerFragmentName);
                                    IconResetTask task = new IconResetTask(loader);
                                    // IconResetTask runs on the io scheduler for this item's uuid
                                    // and container fragment, and IconResetObserver gets the
                                    // result on the main thread.
                                    Single value = Single.create(task).subscribeOn(Schedulers.io());
                                    Scheduler scheduler = AndroidSchedulers.mainThread();
                                    IconResetObserver observer = new IconResetObserver(loader, 1);
                                    try {
                                        value.observeOn(scheduler).subscribe(observer);
                                        break;
                                    } catch (NullPointerException e) {
                                        throw e;
                                    } catch (Throwable e) {
                                        throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
                                    }
                                }
                            case R.string.icon_option_plus:
                                // The item uuid and fragment tag are stored on the MainActivity
                                // before PlusIconSelectActivity starts for result under request
                                // code 21.
                                mainActivity.draggedItemUuid = itemInfo.uuid;
                                mainActivity.itemAddedFragmentTag = menu.containerFragmentName;
                                activity.startActivityForResult(new Intent(applicationContext, PlusIconSelectActivity.class),
                                        21);
                                break;
                            case R.string.icon_option_app:
                                {
                                    IconLoader loader = new IconLoader(activity, itemInfo.uuid, menu.containerFragmentName);
                                    BitmapSaveObserver task = new BitmapSaveObserver(loader);
                                    // Two separate BitmapSaveObserver instances share one
                                    // IconLoader: one is the Single's source, run on the io
                                    // scheduler, and the other receives its result on the main
                                    // thread.
                                    Single value = Single.create(task).subscribeOn(Schedulers.io());
                                    Scheduler scheduler = AndroidSchedulers.mainThread();
                                    BitmapSaveObserver observer = new BitmapSaveObserver(loader);
                                    try {
                                        value.observeOn(scheduler).subscribe(observer);
                                        break;
                                    } catch (NullPointerException e) {
                                        throw e;
                                    } catch (Throwable e) {
                                        throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
                                    }
                                }
                            case R.string.menu_extended_icon_selector:
                                // Starts a chooser for an intent whose action is the action_0049
                                // string, with 20 as its last argument.
                                Utf8Processor.showShareChooser(activity, new Intent(context.getString(R.string.action_0049)), R.string.menu_extended_icon_selector, 20);
                                break;
                            // Any other resource id at that position does nothing.
                            default:
                                break;
                        }
                    }
                    return;
                }
            default:
                {
                    Activity activity = ((WeatherSearchFragment) this.target).getHostActivity();
                    // With no host activity the click does nothing; otherwise the add-account
                    // settings screen is started through startActivitySafely and the host activity
                    // finishes.
                    if (activity != null) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.ADD_ACCOUNT_SETTINGS");
                        Utf8Processor.startActivitySafely(activity, intent, -1);
                        activity.finish();
                    }
                    return;
                }
        }
    }
}
