/*
 * Supplies the theme preview pager with one fragment per theme, each showing that theme app's
 * launcher icon. getItem gives a fresh PreviewPage only the package name, through its arguments,
 * so the page can be rebuilt from saved state. The page asks the package manager for the icon and
 * stays blank for a package that is not installed.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The theme preview's pages, one per theme: the theme app's picture (its icon; none when the
 * theme is not installed).
 */
class PreviewPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<ThemeInfo> themes;

    PreviewPagerAdapter(FragmentManager manager, ArrayList<ThemeInfo> themes) {
        // Only the page on screen is resumed; the others go no further than started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.themes = themes;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page = new PreviewPage();
        Bundle args = new Bundle();
        // The themes list is held by reference and read by index, so its size must match what
        // getCount last reported.
        args.putString("packageName", themes.get(position).packageName);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    /** One theme's page. */
    public static class PreviewPage extends Fragment {
        /**
         * It must stay public static with the implicit no-argument constructor so that the
         * fragment manager can recreate it.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView view = new ImageView(inflater.getContext());
            // Icons are scaled down to fit but never enlarged.
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            try {
                view.setImageDrawable(inflater.getContext().getPackageManager()
                        .getApplicationIcon(requireArguments().getString("packageName")));
            } catch (PackageManager.NameNotFoundException e) {
                view.setImageDrawable(null);
            }
            return view;
        }
    }
}
