/*
 * Maps a fixed integer index to a single flag value read from measurement flag singletons, so each
 * instance supplies exactly one flag. zza switches on index. Most cases call a getter on the
 * object returned by zzags.b.get(), and a few use zzaic.b.get() or zzahe.b. The chosen value is
 * returned boxed as an Object. The instance has no state besides index, so the constants below can
 * be used in place of new instances.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzags;
import com.google.android.gms.internal.measurement.zzahe;
import com.google.android.gms.internal.measurement.zzahf;
import com.google.android.gms.internal.measurement.zzaic;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.measurement.internal.zzfy;

import java.util.List;

public final class FlagProvider implements ValueSupplier, zzbz {
    /**
     * Preset instances, each named after the index it carries.
     */
    public static final FlagProvider VALUE_0 = new FlagProvider(0);
    public static final FlagProvider VALUE_1 = new FlagProvider(1);
    public static final FlagProvider VALUE_2 = new FlagProvider(2);
    public static final FlagProvider VALUE_4 = new FlagProvider(4);
    public static final FlagProvider VALUE_5 = new FlagProvider(5);
    public static final FlagProvider VALUE_6 = new FlagProvider(6);
    public static final FlagProvider VALUE_7 = new FlagProvider(7);
    public static final FlagProvider VALUE_8 = new FlagProvider(8);
    public static final FlagProvider VALUE_9 = new FlagProvider(9);
    public static final FlagProvider VALUE_10 = new FlagProvider(10);
    public static final FlagProvider VALUE_11 = new FlagProvider(11);
    public static final FlagProvider VALUE_12 = new FlagProvider(12);
    public static final FlagProvider VALUE_13 = new FlagProvider(13);
    public static final FlagProvider VALUE_14 = new FlagProvider(14);
    public static final FlagProvider VALUE_15 = new FlagProvider(15);
    public static final FlagProvider VALUE_16 = new FlagProvider(16);
    public static final FlagProvider VALUE_17 = new FlagProvider(17);
    public static final FlagProvider VALUE_18 = new FlagProvider(18);
    public static final FlagProvider VALUE_19 = new FlagProvider(19);
    public static final FlagProvider VALUE_20 = new FlagProvider(20);
    public static final FlagProvider VALUE_21 = new FlagProvider(21);
    public static final FlagProvider VALUE_22 = new FlagProvider(22);
    public static final FlagProvider VALUE_23 = new FlagProvider(23);
    public static final FlagProvider VALUE_24 = new FlagProvider(24);
    public static final FlagProvider VALUE_25 = new FlagProvider(25);
    public static final FlagProvider VALUE_26 = new FlagProvider(26);
    public static final FlagProvider VALUE_27 = new FlagProvider(27);
    public static final FlagProvider VALUE_28 = new FlagProvider(28);
    public static final FlagProvider VALUE_29 = new FlagProvider(29);

    /**
     * Selects the branch that zza takes. It is fixed at construction.
     */
    public final int index;

    public FlagProvider(int index) {
        this.index = index;
    }

    @Override
    public Object zza() {
        // Every branch first reads the static zzfy.a. A static field read makes the JVM initialise
        // zzfy before the flag getter runs.
        switch (index) {
            // Index 0 reads through the field chain zzahe.b.a.a cast to zzahf instead of calling
            // get(). The cast throws ClassCastException if that field holds another type.
            case 0: { List flagList = zzfy.a; return ((zzahf) zzahe.b.a.a).K(); }
            // The (int) casts narrow the getter's numeric result by Java's primitive conversion
            // before boxing, so these indexes yield an Integer. A wider value outside int range
            // keeps only what fits.
            case 1: { List flagList = zzfy.a; return (int) zzags.b.get().b0(); }
            case 2: { List flagList = zzfy.a; return (int) zzags.b.get().u0(); }
            // Branches without a cast return whatever type the getter's result boxes to, so
            // callers must know the type that belongs to each index.
            case 4: { List flagList = zzfy.a; return zzags.b.get().W(); }
            case 5: { List flagList = zzfy.a; return zzags.b.get().p0(); }
            case 6: { List flagList = zzfy.a; return zzags.b.get().o0(); }
            case 7: { List flagList = zzfy.a; return zzags.b.get().d0(); }
            case 8: { List flagList = zzfy.a; return (int) zzags.b.get().e0(); }
            case 9: { List flagList = zzfy.a; return (int) zzags.b.get().v0(); }
            case 10: { List flagList = zzfy.a; return zzags.b.get().r(); }
            case 11: { List flagList = zzfy.a; return zzags.b.get().j0(); }
            case 12: { List flagList = zzfy.a; return zzags.b.get().N(); }
            case 13: { List flagList = zzfy.a; return zzags.b.get().i(); }
            case 14: { List flagList = zzfy.a; return zzags.b.get().k(); }
            case 15: { List flagList = zzfy.a; return zzags.b.get().i0(); }
            case 16: { List flagList = zzfy.a; return zzags.b.get().l(); }
            case 17: { List flagList = zzfy.a; return zzags.b.get().E(); }
            case 18: { List flagList = zzfy.a; return zzags.b.get().p(); }
            case 19: { List flagList = zzfy.a; return zzags.b.get().r0(); }
            case 20: { List flagList = zzfy.a; return (int) zzags.b.get().X(); }
            case 21: { List flagList = zzfy.a; return zzags.b.get().G(); }
            // Indexes 22, 24 and 25 read from the zzaic singleton instead of zzags.
            case 22: { List flagList = zzfy.a; return zzaic.b.get().zza(); }
            case 23: { List flagList = zzfy.a; return zzags.b.get().a(); }
            case 24: { List flagList = zzfy.a; return zzaic.b.get().zzb(); }
            case 25: { List flagList = zzfy.a; return zzaic.b.get().K(); }
            case 26: { List flagList = zzfy.a; return (int) zzags.b.get().b(); }
            case 27: { List flagList = zzfy.a; return (int) zzags.b.get().L(); }
            case 28: { List flagList = zzfy.a; return zzags.b.get().h(); }
            // Any index without its own case, including 29, lands here and returns the narrowed
            // result of j().
            default: { List flagList = zzfy.a; return (int) zzags.b.get().j(); }
        }
    }
}
