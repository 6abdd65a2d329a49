package jp.co.evbelio.android.launcher.dressup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import jp.co.evbelio.android.launcher.menu.setting.SettingActivity;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/** Opens the theme's store page (for result 12, after which the theme is set when installed). */
class MarketClickListener implements View.OnClickListener {
    private final DressupPreviewActivity activity;

    MarketClickListener(DressupPreviewActivity activity) {
        this.activity = activity;
    }

    static void openMarket(DressupPreviewActivity activity, int requestCode) {
        if (activity.currentTheme == null) {
            return;
        }
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.currentTheme.packageName)), requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.e("DressupPreviewActivity", e);
        }
    }

    @Override
    public void onClick(View view) {
        openMarket(activity, 12);
    }
}

/** Sets the theme shown: an installed theme is applied and saved and the preview closes; else its store page opens. */
class SetThemeClickListener implements View.OnClickListener {
    private final DressupPreviewActivity activity;

    SetThemeClickListener(DressupPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ThemeInfo theme = activity.currentTheme;
        if (theme == null) {
            return;
        }
        try {
            activity.getPackageManager().getPackageInfo(theme.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            MarketClickListener.openMarket(activity, 12);
            return;
        }
        ThemeHelper.applyTheme(activity, theme.packageName);
        ThemeHelper.saveTheme(activity.getApplicationContext(), theme.packageName);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

/** Asks to uninstall the theme shown. */
class UninstallClickListener implements View.OnClickListener {
    private final DressupPreviewActivity activity;

    UninstallClickListener(DressupPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DressupPreviewActivity.uninstallCurrentTheme(activity);
    }
}

/** Rating the theme: its store page. */
class ValueClickListener implements View.OnClickListener {
    private final DressupPreviewActivity activity;

    ValueClickListener(DressupPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MarketClickListener.openMarket(activity, 13);
    }
}

/** The inquiry page, about the theme shown. */
class InquiryClickListener implements View.OnClickListener {
    private final DressupPreviewActivity activity;

    InquiryClickListener(DressupPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ThemeInfo theme = activity.currentTheme;
        SettingActivity.inquiryInquiry(activity.getApplicationContext(),
                theme == null ? "" : theme.packageName, theme == null ? "" : theme.title);
    }
}

/** The arrow to the previous theme. */
class PagePrevClickListener implements View.OnClickListener {
    private final DressupPreviewActivity activity;

    PagePrevClickListener(DressupPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DressupPreviewActivity.movePage(activity, -1);
    }
}

/** The arrow to the next theme. */
class PageNextClickListener implements View.OnClickListener {
    private final DressupPreviewActivity activity;

    PageNextClickListener(DressupPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DressupPreviewActivity.movePage(activity, 1);
    }
}
