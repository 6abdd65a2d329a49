/*
 * Shows a settings row whose title gains a small accent check icon at its start side whenever
 * either of two stored boolean flags is true. Each bind reads both flags afresh through Pref, so
 * the icon follows the stored state without any extra listener.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import androidx.core.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class PremiumReleaseStatusPreference extends Preference {

    public static final String TAG = PremiumReleaseStatusPreference.class.getName();

    private final Context appContext;

    public PremiumReleaseStatusPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps only the application context, which lives as long as the process, instead of the
        // context passed in.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        final boolean isReleased = Pref.b(this.appContext, R.string.key_user_premium_billed, false);
        final boolean isReleasedByPost = Pref.b(this.appContext, R.string.key_premium_post_app_installed, false);
        // Either flag is enough; with both false the row keeps the plain title that the base class
        // bound.
        if (!isReleased && !isReleasedByPost) {
            return;
        }
        final Resources res = this.appContext.getResources();
        final Drawable drawable = ResourcesCompat.getDrawable(res, R.drawable.ic_menu_check_accent, null);
        if (drawable == null) {
            return;
        }
        final TextView titleView = (TextView) view.findViewById(android.R.id.title);
        if (titleView == null) {
            return;
        }
        final boolean isRtlLanguage = res.getBoolean(R.bool.setting_text_is_rtl);
        final int size = res.getDimensionPixelSize(R.dimen.icon_size_smaller);
        // Gives the drawable a square box of icon_size_smaller pixels on each side before it is
        // attached to the title.
        drawable.setBounds(0, 0, size, size);
        ViewCompat.setCompoundDrawablesToStart(titleView, drawable, isRtlLanguage);
    }
}
