package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.ActivityTracker;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;

import unnamed.PrefUtils;

/**
 * The middle version's theme parts screen (SettingThemePartsActivity): per part of the home a
 * SettingThemePartsListPreference whose dialog lists this app's own theme and the installed ones;
 * picking one stores its package under the part's key, which ThemeLoader reads. The rows are
 * platform preferences, so the fragment made here holds a platform PreferenceFragment.
 */
public final class ThemePartsFragmentFactory {
    public static final String FRAGMENT_TAG = ThemePartsFragmentFactory.class.getName();

    private ThemePartsFragmentFactory() {
    }

    public static Fragment create() {
        return new HostFragment();
    }

    /** A part's row was tapped while its themes were not listed yet: key is the part's. */
    public static final class ShowPartsEvent {
        public final String key;

        public ShowPartsEvent(String key) {
            this.key = key;
        }
    }

    public static final class HostFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setId(R.id.theme_parts_container);
            return frame;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            final android.app.FragmentManager manager = requireActivity().getFragmentManager();
            if (manager.findFragmentByTag(FRAGMENT_TAG) == null) {
                manager.beginTransaction().add(R.id.theme_parts_container, new PartsFragment(), FRAGMENT_TAG).commit();
            }
        }
    }

    public static final class PartsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences_theme_parts);
            final Context context = getActivity();
            final PreferenceScreen screen = getPreferenceScreen();
            for (int i = 0; i < screen.getPreferenceCount(); i++) {
                final SettingThemePartsListPreference part = (SettingThemePartsListPreference) screen.getPreference(i);
                final Pair<String, Drawable> shown = SettingThemePartsListPreference.resolveThemePart(part.getValue(), context, part.getKey());
                part.setSummary(shown.first);
                part.setIcon(shown.second);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            ActivityTracker.getInstance().register(this);
        }

        @Override
        public void onPause() {
            ActivityTracker.getInstance().unregister(this);
            super.onPause();
        }

        /** Lists the themes for the part (this app's own first, as the default) and opens its dialog. */
        @Subscribe
        public void subscribe(ShowPartsEvent event) {
            final SettingThemePartsListPreference part = (SettingThemePartsListPreference) findPreference(event.key);
            final Context context = getActivity();
            if (part == null || context == null) {
                return;
            }
            final List<CharSequence> entries = new ArrayList<>();
            final List<CharSequence> values = new ArrayList<>();
            final List<Pair<String, String>> labels = new ArrayList<>();
            entries.add(context.getString(R.string.default_theme));
            values.add(context.getString(R.string.default_theme));
            labels.add(new Pair<>(context.getString(R.string.default_theme), context.getPackageName()));
            for (ThemeLoader.ThemeInfo theme : ThemeLoader.getInstance(context).loadThemes(context)) {
                entries.add(theme.title);
                values.add(theme.packageName);
                labels.add(new Pair<>(theme.title, theme.packageName));
            }
            part.setEntries(entries.toArray(new CharSequence[0]));
            part.setEntryValues(values.toArray(new CharSequence[0]));
            part.entryLabels = labels;
            part.onClick();
        }

        /** A part changed: the area it belongs to redraws when the home comes back. */
        @Subscribe
        public void subscribe(SettingEvents.UpdatedEvent event) {
            if (getActivity() != null) {
                PrefUtils.putBoolean(getActivity(), event.keyId, true);
            }
        }
    }
}
