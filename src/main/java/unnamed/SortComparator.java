package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzao;
import com.google.android.gms.internal.measurement.zzat;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzh;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The constructor used fixes the mode. Mode 0 orders ResolveInfo items and mode 1 orders zzao
 * values, and each mode casts collator and context to its own types.
 */
public final class SortComparator implements Comparator {
    public final int mode;
    public final Object collator;
    public final Object context;

    /**
     * Mode 0 uses a primary-strength collator, so labels that differ only in case or accents
     * usually compare equal.
     */
    public SortComparator(PackageManager pm) {
        this.mode = 0;
        this.collator = Collator.getInstance();
        this.context = pm;

        ((Collator)this.collator).setStrength(Collator.PRIMARY);
    }

    /**
     * collection may be null. Comparison then falls back to comparing the K() results.
     */
    public SortComparator(zzai collection, zzg context) {
        this.mode = 1;
        this.collator = collection;
        this.context = context;
    }

    public int compare(Object obj1, Object obj2) {
        switch (this.mode) {
            case 0:

                ResolveInfo ri1 = (ResolveInfo)obj1;
                ResolveInfo ri2 = (ResolveInfo)obj2;;
                PackageManager pm = (PackageManager)this.context;

                // A null left sorts first, and a null right sorts last. Two nulls give -1, not 0.
                int result = -1;

                if (ri1 != null) {

                    if (ri2 == null) {
                        result = 1;
                    }
                    else {
                        CharSequence s1 = ri1.loadLabel(pm);
                        // When no label loads, the activity class name is used instead.
                        if (s1 == null) {
                            s1 = ri1.activityInfo.name;
                        }

                        CharSequence s2 = ri2.loadLabel(pm);
                        if (s2 == null) {
                            s2 = ri2.activityInfo.name;
                        }

                        result = ((Collator)this.collator).compare(s1.toString(), s2.toString());
                    }
                }

                return result;

            default:

                int result1 = -1;

                zzao left = (zzao)obj1;
                zzao right = (zzao)obj2;

                // zzat values sort after every other value, and two zzat values compare equal.
                if (left instanceof zzat) {
                    result1 = right instanceof zzat ? 0 : 1;
                }
                else if (right instanceof zzat) {
                    // left sorts before right, result stays -1
                }
                else {

                    zzai sortFunction = (zzai)this.collator;
                    zzg scope = (zzg)this.context;

                    if (sortFunction == null) {
                        result1 = left.K().compareTo(right.K());
                    }
                    else {
                        // The sort function's result passes through zzh.h and is then narrowed to
                        // int.
                        result1 = (int)zzh.h(
                                sortFunction.g(scope, Arrays.asList(left, right)).L()
                        );
                    }

                }

                return result1;
        }

    }
}
