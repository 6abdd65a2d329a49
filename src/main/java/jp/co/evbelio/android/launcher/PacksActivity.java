/*
 * Shows a grid of icons so the user can pick one, and returns the chosen bitmap to the caller.
 * onCreate first loads this app's own icons array. If the target_package extra names another
 * installed package, initialize replaces that list with the package's own icon array when one is
 * found, and uses its label and colours for the title, toolbar and grid. A tap returns the
 * adapter's bitmap in the icon extra with RESULT_OK, or RESULT_CANCELED when no bitmap is
 * available. The activity finishes after any tap.
 */
package jp.co.evbelio.android.launcher;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;


import androidx.appcompat.app.ActionBar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import unnamed.HostActivity;
import unnamed.IconGridAdapter;
import unnamed.InsetsListener;

public class PacksActivity extends HostActivity implements AdapterView.OnItemClickListener {

    /**
     * Starts empty, so the adapter receives a non-null array even when every lookup fails.
     */
    public String[] iconNames = new String[0];

    /**
     * Called from onCreate in place of super.onCreate. The foreign package's resources are read
     * first, and super.onCreate runs afterwards inside this method.
     */
    public final void initialize(Bundle bundle) {
        String stringExtra = getIntent().getStringExtra("target_package");
        if (stringExtra != null && !stringExtra.equals(getPackageName())) {
            try {
                Resources resources = getPackageManager().getResourcesForApplication(stringExtra);
                // Three array names are tried in order, and the first with a non-zero id wins;
                // getIdentifier returns 0 for a missing name. For example, a package lacking icons
                // and iconpack_lists but defining icon_pack uses that array.
                int identifier = resources.getIdentifier("icons", "array", stringExtra);
                if (identifier == 0) {
                    identifier = resources.getIdentifier("iconpack_lists", "array", stringExtra);
                }
                if (identifier == 0) {
                    identifier = resources.getIdentifier("icon_pack", "array", stringExtra);
                }
                if (identifier != 0) {
                    try {
                        // If reading the array fails, the list loaded from this app in onCreate is
                        // kept and the failure is reported to Crashlytics with the package name.
                        this.iconNames = resources.getStringArray(identifier);
                    } catch (Resources.NotFoundException e) {
                        FirebaseCrashlytics.getInstance().log(stringExtra);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                PackageManager packageManager = getPackageManager();
                // The title becomes the target app's label. Any exception in this block, such as
                // an uninstalled package, keeps the default title and whatever icon list is
                // already set.
                setTitle(packageManager.getApplicationLabel(packageManager.getApplicationInfo(stringExtra, 0)));
            } catch (Exception unused) {
            }
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_packs);
        Toolbar toolbar = (Toolbar) findViewById(R.id.web_toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            ViewCompat.setOnApplyWindowInsetsListener(toolbar, new InsetsListener(17));
            toolbar.setFitsSystemWindows(false);
        }
        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar the method returns here, before the grid is configured.
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowHomeEnabled(true);
        if (stringExtra != null && !stringExtra.equals(getPackageName())) {
            try {
                Resources resources2 = getPackageManager().getResourcesForApplication(stringExtra);
                // The background and primary colours of the target package tint the grid and
                // toolbar, and each is applied only when that package defines it.
                int identifier2 = resources2.getIdentifier("background", "color", stringExtra);
                if (identifier2 != 0) {
                    findViewById(R.id.icon_grid).setBackgroundColor(resources2.getColor(identifier2, null));
                }
                int identifier3 = resources2.getIdentifier("primary", "color", stringExtra);
                if (identifier3 != 0) {
                    toolbar.setBackgroundColor(resources2.getColor(identifier3, null));
                }
            } catch (Exception unused2) {
            }
        }
        GridView gridView = (GridView) findViewById(R.id.icon_grid);
        // AUTO_FIT makes the column count follow the width. Row spacing is a third of the column
        // width, e.g. 96px gives 32px.
        gridView.setNumColumns(GridView.AUTO_FIT);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
        gridView.setColumnWidth(dimensionPixelSize);
        gridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        gridView.setVerticalSpacing(dimensionPixelSize / 3);
        gridView.setOnItemClickListener(this);
        // The adapter gets the pixel size, the resolved names and the package they belong to.
        gridView.setAdapter(new IconGridAdapter(this, dimensionPixelSize, this.iconNames, stringExtra));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            // Loaded first as the fallback list; a missing array is logged and the empty default
            // remains.
            this.iconNames = getResources().getStringArray(R.array.icons);
        } catch (Resources.NotFoundException e) {
            FirebaseCrashlytics.getInstance().log(getPackageName());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        initialize(bundle);
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Intent intent = new Intent();
        Bitmap bitmap = null;
        try {
            // A failed lookup or cast leaves bitmap null, which turns the tap into a cancelled
            // result.
            bitmap = (Bitmap) adapterView.getAdapter().getItem(i);
        } catch (Exception unused) {
        }
        if (bitmap == null) {
            setResult(RESULT_CANCELED, intent);
        } else {
            intent.putExtra("icon", bitmap);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
