/*
 * Handles a tap on a theme-list item. It gets the adapter's context and activity, and ignores the
 * tap if the activity fails its validity check or clicks are currently blocked. Otherwise it opens
 * a web page for items tagged "3" and pushes a new category detail fragment for every other item.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.ClickController;
import jp.co.evbelio.android.launcher.R;

public final class CategoryDetailClickListener implements View.OnClickListener {

    public final ThemeListAdapter themeHolder;
    public final AdItem itemHolder;

    public CategoryDetailClickListener(final ThemeListAdapter changeHomeIconSizeCallback, final AdItem blankHostView) {
        this.themeHolder = changeHomeIconSizeCallback;
        this.itemHolder = blankHostView;
    }

    @Override
    public final void onClick(final View v) {
        // The ThemeListAdapter is read through its AdListAdapter type to reach the shared
        // application context and the activity reference, whose value is cast to BaseActivity.
        final AdListAdapter b = this.themeHolder;
        final Context appContext = b.appContext;
        final BaseActivity baseActivity = (BaseActivity) b.activityRef.get();
        // Returning early makes the tap a no-op, so getSupportFragmentManager is only called on an
        // activity that passed ActivityUtil.isInvalid, and only while ClickController allows
        // clicks.
        if (ActivityUtil.isInvalid(baseActivity) || !ClickController.getInstance(appContext).isClickable()) {
            return;
        }
        final Resources resources = appContext.getResources();
        final FragmentManager backStack = baseActivity.getSupportFragmentManager();
        if (TextUtils.equals(itemHolder.themeInfo.tag, "3")) {
            Utf8Processor.openWebUrl(appContext, resources.getString(R.string.url_category_detail));
        }
        else {
            // A new UUID is added to the tag, so the tag is the CategoryDetailTabFragment class
            // name, an underscore and this id, and two opened details never share a tag; the four
            // animation ids cover enter, exit, pop enter and pop exit.
            final String uuid = AnimUtils.newUuid();
            new CategoryDetailFactory(this, uuid).show(backStack,R.id.fragment_container, "jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment".concat("_").concat(uuid), R.anim.category_detail_enter, R.anim.category_detail_exit, R.anim.category_detail_pop_enter, R.anim.category_detail_pop_exit, "jp.co.evbelio.android.launcher.theme.ThemesTabFragment");
        }
    }
}
