/*
 * Inflates a tab layout for themes and lets callers select a tab by index; a missing view or tab
 * is ignored, and a tab with no parent logs an error.
 */
package jp.co.evbelio.android.launcher.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.R;
import unnamed.PrefsFragment;
import unnamed.FailureThrower;

public abstract class AbstractThemesTabFragment extends PrefsFragment {

	public WeakReference tabLayoutReference;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_theme, container, false);
	}

	public final void selectTab(int index) {
		final View view = getView();
		if (view == null) {
			return;
		}

		final TabLayout tabLayout = view.findViewById(R.id.tabs);
		final TabLayout.Tab tab = tabLayout.getTabAt(index);
		if (tab == null) {
			return;
		}
		// A tab with no parent layout cannot be selected, so the error is reported and nothing
		// changes.
		if (tab.parent == null) {
			FailureThrower.error("Tab not attached to a TabLayout");
			return;
		}

		tab.parent.selectTab(tab, true);

	}
}
