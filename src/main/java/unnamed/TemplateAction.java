package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.R;

/**
 * The menu row's "app to launch" choice (ObfuscatedCodecHelper's menu popup), on the adapter's
 * MenuAppChoiceDialogHolder, as the older StartupAppsChooser did it. Made (helper, context, event) it is the
 * load run on the IO pool: the launcher activities matching the action's keywords fill the
 * holder's labels (observers), stored values (items) and icon keys (listeners), followed by the two
 * fixed rows "select from all apps" and "default app". Made (helper, event, context) it observes
 * that load and shows the single-choice dialog, whose clicks ChoiceDialogListener handles.
 */
public final class TemplateAction implements Action, CompletableObserver {
    public final MenuAppChoiceDialogHolder helper;
    public final Context context;
    public final Event event;

    public TemplateAction(MenuAppChoiceDialogHolder helper, Context context, Event event) {
        this.helper = helper;
        this.context = context;
        this.event = event;
    }

    public TemplateAction(MenuAppChoiceDialogHolder helper, Event event, Context context) {
        this(helper, context, event);
    }

    @Override
    public final void run() {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = CacheDispatchHub.getInstance(context).findMatchingActivities(context.getString(event.labelResId), AppHelper.queryLauncherActivities(pm));
        ArrayList values = new ArrayList();
        helper.observers.clear();
        helper.listeners.clear();
        for (ResolveInfo info : infos) {
            ActivityInfo activityInfo = info.activityInfo;
            helper.observers.add(AppHelper.getActivityLabel(pm, activityInfo));
            values.add(AnimUtils.joinComponent(activityInfo.packageName, activityInfo.name));
            helper.listeners.add(new Pair<>(activityInfo.packageName, activityInfo.name));
        }
        for (int label : new int[]{R.string.select_from_all_apps, R.string.default_app}) {
            helper.observers.add(context.getString(label));
            values.add(context.getString(label));
            helper.listeners.add(null);
        }
        helper.items = values;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    /**
     * An empty stored value checks "default app"; a value no listed app has checks "select from
     * all apps"; otherwise the stored app's row.
     */
    @Override
    public final void onComplete() {
        BaseActivity activity = (BaseActivity) helper.activityRef.get();
        if (ActivityViewUtils.isInvalid(activity) || helper.observers.size() < 1) {
            return;
        }
        String stored = PreferenceHelper.getPreferences(context).getString(event.prefKey, null);
        int index = helper.observers.size() - 1;
        if (!TextUtils.isEmpty(stored)) {
            index = helper.items.indexOf(stored);
            if (index < 0) {
                index = helper.observers.size() - 2;
            }
        }
        CharSequence[] labels = (CharSequence[]) helper.observers.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert);
        builder.setTitle(context.getString(R.string.select_xxx, context.getString(R.string.app_to_launch)))
                .setSingleChoiceItems(new SingleChoiceEntryAdapter(context, labels, helper.listeners, index), index, new ChoiceDialogListener(helper, event.prefKey, context, 2));
        helper.clear();
        helper.dialog = builder.show();
    }

    @Override
    public final void onError(Throwable e) {
        NodeUtils.showToast(context, AnimUtils.buildMessage(context, R.string.failed, R.string.load, R.string.retry));
    }
}
