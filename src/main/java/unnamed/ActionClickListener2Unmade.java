/*
 * Handles a click by switching on action, and each kind reads target and payload as its own types.
 * Kinds 0, 8 and 15 open the theme detail fragment in the fragment container with the wallpaper
 * detail animations, and only while the host activity is valid. Kind 7 opens a web link and logs
 * an event. Kind 12 posts a subscribe event on the bus. Kind 14 reports a checkbox change and
 * stores its checked state. An action with no case does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentManager;

import com.squareup.otto.Bus;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;

// Kinds 0, 7, 8, 12, 14 and 15 of unnamed.ActionClickListener2's onClick (moved out verbatim):
// nothing makes them (built files make kinds 1-5, 9-11 and 13; AdOverlayView2, out, 17), and their
// targets (DetailTabSpec, LinkHolder, MyPageThemeHolder, TagHolder, CheckOptionHolder,
// ThemeCallbackRef) and helpers (CheckOption, MyPageTabOpener) are in no file. Not in the build (README, "Not in the build").
final class ActionClickListener2Unmade {
    /**
     * Selects the onClick branch; target and payload are then cast to that branch's types, so a
     * kind paired with the wrong objects throws ClassCastException.
     */
    public final int action;
    public final Object target;
    public final Object payload;

    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // open the theme detail fragment from a category tab
                final DetailTabSpec fragment = (DetailTabSpec) target;
                final androidx.fragment.app.FragmentActivity activity = (HostActivity) fragment.activityRef.get();
                // ActivityUtil.isInvalid is checked before the activity's fragment manager is
                // used; when it fails the click is dropped.
                if (!ActivityUtil.isInvalid(activity)) {
                    final FragmentManager backstack = activity.getSupportFragmentManager();
                    // The detail tag is the DetailFragment class name, "_" and this suffix; the
                    // last argument names the fragment opened from, here CategoryDetailTabFragment
                    // with "_" and the tab's tag appended.
                    final String className = AnimUtils.newSuffix();
                    new FragmentOpener(this)
                        .show(
                            backstack, R.id.fragment_container,
                            "jp.co.evbelio.android.launcher.theme.DetailFragment".concat("_").concat(className),
                            R.anim.wallpaper_detail_enter, R.anim.wallpaper_detail_exit, R.anim.wallpaper_detail_pop_enter, R.anim.wallpaper_detail_pop_exit,
                            "jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment".concat("_")
                                .concat(fragment.tag)
                        );
                }
                return;
            }
            case 7: {
                final int state = MainActivity.DEFAULT_STATE;
                final String link = (String) this.payload;
                final LinkHolder holder = (LinkHolder) this.target;
                final Context linkContext = (Context) holder.context;
                Utf8Processor.openWebUrl(linkContext, link);
                // String.valueOf turns a null label into the text "null" rather than failing.
                LauncherHelper.logEventWithResources(linkContext, String.valueOf((String) holder.label), 2131886244, 2131886320);
                return;
            }
            case 8: { // open detail fragment from the theme my page
                final androidx.fragment.app.FragmentActivity activity = (HostActivity) ((MyPageThemeHolder) this.target).activityRef.get();
                if (!ActivityUtil.isInvalid(activity)) {
                    final FragmentManager backstack = activity.getSupportFragmentManager();
                    final String suffix = AnimUtils.newSuffix();
                    // The same suffix goes to the opener and into the detail tag; the source named
                    // is the my page tab fragment, with no suffix.
                    new MyPageTabOpener(this, suffix).show(
                        backstack, R.id.fragment_container,
                        "jp.co.evbelio.android.launcher.theme.DetailFragment".concat("_").concat(suffix),
                        R.anim.wallpaper_detail_enter, R.anim.wallpaper_detail_exit, R.anim.wallpaper_detail_pop_enter, R.anim.wallpaper_detail_pop_exit,
                        "jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment"
                    );
                }
                return;
            }
            case 12: {
                final String name = (String) this.payload;
                // A null name returns before anything is posted, so subscribers see no event.
                if (null == name) {
                    return;
                }
                final Bus hub = BusProvider.getInstance();
                final String tag = (String) ((TagHolder) this.target).value;
                // The event carries the clicked name as its value and the holder's tag as its key.
                final SubscribeEvent event = new SubscribeEvent();
                event.value = name;
                event.key = tag;
                hub.post(event);
                return;
            }
            case 14: { // checkbox toggled: notify and store the checked state
                ((CheckOptionHolder) this.target).changeListener.onChanged();
                // The change listener is told first; only an AppCompatCheckBox view then copies
                // its checked state into the payload, and any other view is only reported.
                if (view instanceof AppCompatCheckBox) {
                    final CompoundButton button = (AppCompatCheckBox) view;
                    button.isChecked();
                    ((CheckOption) this.payload).checked = button.isChecked();
                }
                return;
            }
            case 15: {
                // open detail fragment from the theme search results
                final ThemeCallbackRef callback = (ThemeCallbackRef) this.target;
                final androidx.fragment.app.FragmentActivity activity = (HostActivity) callback.activityRef.get();
                if (!ActivityUtil.isInvalid(activity)) {
                    final FragmentManager backstack = activity.getSupportFragmentManager();
                    final String className = AnimUtils.newSuffix();
                    // Works like kind 0, but the suffix also goes to the factory and the source
                    // named is ThemesSearchFragment.
                    new DetailFragmentFactory(this, className).show(
                        backstack, R.id.fragment_container,
                        "jp.co.evbelio.android.launcher.theme.DetailFragment".concat("_").concat(className),
                        R.anim.wallpaper_detail_enter, R.anim.wallpaper_detail_exit, R.anim.wallpaper_detail_pop_enter, R.anim.wallpaper_detail_pop_exit,
                        "jp.co.evbelio.android.launcher.theme.ThemesSearchFragment"
                    );
                }
                return;
            }
        }
    }
}
