/*
 * Comparator that orders ResolveInfo entries by label, using a default-locale collator at primary
 * strength so that case and accents are ignored.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int mode;
    public final Object collator;
    public final Object context;

    public SortComparator(PackageManager pm) {
        this.mode = 0;
        this.collator = Collator.getInstance();
        this.context = pm;

        ((Collator)this.collator).setStrength(Collator.PRIMARY);
    }

    public int compare(Object obj1, Object obj2) {
        // The constructor shown sets only mode 0, and every mode takes the same branch.
        switch (this.mode) {
            case 0:
            default: // mode 1 (Google measurement) moved to SortComparatorGmsMeasurement

                ResolveInfo ri1 = (ResolveInfo)obj1;
                ResolveInfo ri2 = (ResolveInfo)obj2;;
                PackageManager pm = (PackageManager)this.context;

                // A null first entry gives -1 whatever the second one is; a null second entry
                // after a non-null first gives 1.
                int result = -1;

                if (ri1 != null) {

                    if (ri2 == null) {
                        result = 1;
                    }
                    else {
                        CharSequence s1 = ri1.loadLabel(pm);
                        if (s1 == null) {
                            // Falls back to the activity class name when no label loads; the
                            // second entry below does the same.
                            s1 = ri1.activityInfo.name;
                        }

                        CharSequence s2 = ri2.loadLabel(pm);
                        if (s2 == null) {
                            s2 = ri2.activityInfo.name;
                        }

                        // Labels are compared as plain strings, so any styling in a loaded label
                        // is dropped.
                        result = ((Collator)this.collator).compare(s1.toString(), s2.toString());
                    }
                }

                return result;

        }

    }
}
