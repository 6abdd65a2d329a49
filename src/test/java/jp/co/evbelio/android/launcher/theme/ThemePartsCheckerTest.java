/*
 * Checks that ThemePartsChecker reads a theme part's choice back from preferences, whether it was
 * written through Pref with the not-apply marker or written straight into the default shared
 * preferences with the hide value. Each test also checks that the other predicate stays false, so
 * neither value is taken for the other.
 */
package jp.co.evbelio.android.launcher.theme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.PreferenceManager;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemePartsCheckerTest {

    /**
     * The Robolectric application gives these tests their preferences. Nothing is written to them
     * before the first assertion of the first test, so that assertion sees no marker yet.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void partMarkedNotApplyThroughPrefReadsBackAsNotApplied() {
        // Checked before the write, so the later true result comes from the marker alone and not
        // from an earlier value.
        assertFalse(ThemePartsChecker.isNotApply(context, R.string.key_parts_type_icon));
        // DiyThemeIconsAdapter stores the not-apply marker in place of a package name
        Pref.set(context, R.string.key_parts_type_icon, context.getString(R.string.parts_not_apply));
        assertTrue(ThemePartsChecker.isNotApply(context, R.string.key_parts_type_icon));
        // The not-apply marker is not read as hide: the two predicates match different stored
        // values.
        assertFalse(ThemePartsChecker.isInvisibleNotConvert(context, R.string.key_parts_type_icon));
    }

    @Test
    public void hideChosenOnTheSettingsScreenIsSeenThroughPref() {
        // a ListPreference writes its value into the default preferences under the key's string
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.key_parts_type_icon), context.getString(R.string.parts_hide))
                .commit();
        // commit() writes synchronously, so the checker reads the new value at once, without
        // waiting for a background write.
        assertTrue(ThemePartsChecker.isInvisibleNotConvert(context, R.string.key_parts_type_icon));
        assertFalse(ThemePartsChecker.isNotApply(context, R.string.key_parts_type_icon));
    }
}
