/*
 * Backs a grid of drawable icons taken from a named package's resources, or this app's own when no
 * package is named. The constructor turns each requested drawable name into a resource id once and
 * drops names that do not resolve. getCount, getItem and getView all index into that id list.
 * getItem decodes a full ARGB_8888 bitmap, while getView only sets the drawable on a square,
 * recycled ImageView.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.PacksActivity;

public final class IconGridAdapter extends BaseAdapter {
    public final PacksActivity activity;
    public final int iconSize;
    public final ArrayList<Integer> iconIds;
    public final String packageName;
    public final Resources resources;

    public IconGridAdapter(PacksActivity activity, int i, String[] strArr, String pkgName) {
        this.activity = activity;
        this.iconSize = i;
        this.iconIds = new ArrayList<>();
        if (pkgName == null) {
            pkgName = this.activity.getPackageName();
        }
        this.packageName = pkgName;
        Resources res;
        try {
            res = this.activity.getPackageManager().getResourcesForApplication(this.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            res = activity.getResources();
        }
        this.resources = res;

        if (strArr != null && strArr.length > 0) {
            String str2 = this.packageName;
            for (String str3 : strArr) {
                int identifier = this.resources.getIdentifier(str3, "drawable", str2);
                // getIdentifier returns 0 for an unknown name, so that name is skipped and later
                // positions shift down. For example, names [a, missing, b] give a count of 2.
                if (identifier != 0) {
                    this.iconIds.add(Integer.valueOf(identifier));
                }
            }
        }

    }

    @Override // android.widget.Adapter
    public final int getCount() {

        int size = this.iconIds.size();

        return size;
    }

    @Override
    public final Object getItem(int i) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Any decoding failure returns null instead of propagating. decodeResource can also
            // return null for a drawable that is not a bitmap.
            return BitmapFactory.decodeResource(this.resources, this.iconIds.get(i).intValue(), options);
        } catch (Exception e) {

            return null;
        }
    }

    @Override
    public final long getItemId(int i) {

        // The position doubles as the id.
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Only a newly created view gets the scale type and the square iconSize layout; a recycled
        // view keeps the settings it already has.
        if (convertView == null) {
            imageView = new ImageView(this.activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new AbsListView.LayoutParams(this.iconSize, this.iconSize));
        } else {
            imageView = (ImageView) convertView;
        }

        int intValue = this.iconIds.get(i);
        try {
            Resources res = this.resources;
            ThreadLocal typedValueCache = ColorHolder.typedValueCache;
            // On failure the drawable is cleared, so a recycled cell shows nothing instead of its
            // previous icon.
            imageView.setImageDrawable(res.getDrawable(intValue, null));
        } catch (Exception e) {
            imageView.setImageDrawable(null);
        }
        imageView.setContentDescription("icon" + i);
        return imageView;
    }
}
