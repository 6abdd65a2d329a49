package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.ClickController;

/**
 * Click handler for a category entry. Tag "3" opens a web page; any other tag pushes a new
 * category detail fragment.
 */
public final class CategoryDetailClickListener implements View.OnClickListener {

    public final ThemeListAdapter themeHolder;
    public final AdItem itemHolder;

    public CategoryDetailClickListener(final ThemeListAdapter changeHomeIconSizeCallback, final AdItem blankHostView) {
        this.themeHolder = changeHomeIconSizeCallback;
        this.itemHolder = blankHostView;
    }

    @Override
    public final void onClick(final View v) {
        final AdListAdapter b = this.themeHolder;
        final Context appContext = b.appContext;
        final BaseActivity baseActivity = (BaseActivity) b.activityRef.get();
        // If the activity is gone or the availability check fails, the click is dropped and
        // nothing is opened.
        if (ActivityUtil.isInvalid(baseActivity) || !ClickController.getInstance(appContext).isClickable()) {
            return;
        }
        final Resources resources = appContext.getResources();
        final FragmentManager backStack = baseActivity.getSupportFragmentManager();
        if (TextUtils.equals(itemHolder.themeInfo.tag, "3")) {
            Utf8Processor.openWebUrl(appContext, resources.getString(2131887965));
        }
        else {
            final String uuid = AnimUtils.newUuid();
            // A freshly generated id is appended to the fragment tag, so each opened category gets
            // its own tag.
            new CategoryDetailFactory(this, uuid).show(backStack,2131296558, "jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment".concat("_").concat(uuid), 2130772065, 2130772066, 2130772067, 2130772068, "jp.co.evbelio.android.launcher.theme.ThemesTabFragment");
        }
    }
}
