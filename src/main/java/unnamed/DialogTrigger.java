package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.R;

/**
 * The one dialog MainActivity.onStart picks per start: type 0 the plus-icon notice, 1 the review
 * request after the install period, 2 the review request for the current theme. It holds the
 * activity weakly and the dialog shown, which clear() dismisses.
 */
public final class DialogTrigger implements Clearable {

    public final int type;

    public final WeakReference activityRef;

    public final Context context;

    public AlertDialog dialog;

    public DialogTrigger(BaseActivity activity, int type) {
        this.type = type;
        this.activityRef = new WeakReference(activity);
        this.context = activity.getApplicationContext();
    }

    /** The theme app of the current theme (the theme package setting), among the installed theme apps. */
    public static ResolveInfo findReviewTarget(Context context) {
        String themePackage = PrefUtils.getString(context, R.string.key_parts_type_base, "");
        if (TextUtils.isEmpty(themePackage)) {
            return null;
        }
        for (ResolveInfo info : (List<ResolveInfo>) AppHelper.queryThemeActivities(context)) {
            if (info != null && info.activityInfo != null && TextUtils.equals(info.activityInfo.packageName, themePackage)) {
                return info;
            }
        }
        return null;
    }

    /** Whether the plus-icon notice was shown for the theme package (the comma list it keeps). */
    public static boolean isAlreadyShown(Context context, String themePackage) {
        String shown = PrefUtils.getString(context, R.string.key_03a1, "");
        return !TextUtils.isEmpty(shown) && Arrays.asList(shown.split(",")).contains(themePackage);
    }

    @Override
    public final void clear() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = null;
    }
}
