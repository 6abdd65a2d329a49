/*
 * Maps one value to another in one of four ways chosen by mode, each exposed as a shared instance.
 * Mode 0 returns a string worked out once from a Context and cached in a static field. Mode 1
 * returns an empty string. Mode 2 converts a flag configuration into a protobuf config message.
 * Mode 3 turns one specific error code into a result message stamped with the current time and
 * rethrows any other error.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.measurement.zzacr;
import com.google.android.gms.internal.measurement.zzadp;
import com.google.android.gms.internal.measurement.zzaef;
import com.google.android.gms.internal.measurement.zzagr;
import com.google.android.gms.internal.measurement.zzlg;
import com.google.android.gms.internal.measurement.zzmg;
import com.google.android.gms.internal.measurement.zzmi;
import com.google.android.gms.internal.measurement.zzmk;
import com.google.android.gms.internal.measurement.zzni;
import com.google.android.gms.internal.measurement.zzno;
import com.google.android.gms.internal.measurement.zzpe;
import com.google.android.gms.internal.measurement.zzpg;
import com.google.android.gms.internal.measurement.zzqv;
import com.google.android.gms.internal.measurement.zzqx;

public final class MeasurementConfigMapper implements ValueMapper {
    public final int mode;
    /**
     * Mode 0; the other three instances use modes 1, 2 and 3.
     */
    public static final MeasurementConfigMapper CONTEXT_VALUE = new MeasurementConfigMapper(0);
    public static final MeasurementConfigMapper EMPTY_VALUE = new MeasurementConfigMapper(1);
    public static final MeasurementConfigMapper FLAGS_CONVERTER = new MeasurementConfigMapper(2);
    public static final MeasurementConfigMapper ERROR_FALLBACK = new MeasurementConfigMapper(3);

    public MeasurementConfigMapper(int i) {
        this.mode = i;
    }

    @Override // unnamed.ValueMapper
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                Context context = (Context) obj;
                // The unlocked read skips locking once the value is cached. The read is repeated
                // inside the lock so that only the first thread to get there computes and stores
                // it.
                String str = zzagr.b;
                if (str == null) {
                    synchronized (zzagr.class) {
                        str = zzagr.b;
                        if (str == null) {
                            str = zzlg.b(context, "com.google.android.gms.measurement");
                            zzagr.b = str;
                        }
                    }
                }
                return str;
            case 1:
                Context context2 = (Context) obj;
                zzpe zzpeVar = zzpg.h;
                return "";
            case 2:
                zzmg zzmgVar = (zzmg) obj;
                zzadp configBuilder = zzqv.E();
                // A null configuration yields a config message with no fields set.
                if (zzmgVar == null) {
                    return (zzqv) configBuilder.m();
                }
                // Each flag becomes one message carrying its name and a single value of its type.
                for (zzmi flag : (zzaef<zzmi>) zzmgVar.C()) {
                    zzadp flagBuilder = zzqx.E();
                    String flagName = flag.y();
                    flagBuilder.k();
                    ((zzqx) flagBuilder.b).F(flagName);
                    int typeCode = flag.N();
                    // typeCode is 1-based and 0 fails with throw null. Indexes 0 to 4 select long,
                    // boolean, double, string and bytes. For example, typeCode 3 gives index 2, so
                    // the double getter is used.
                    int typeIndex = typeCode - 1;
                    if (typeCode == 0) {
                        throw null;
                    }
                    if (typeIndex != 0) {
                        if (typeIndex != 1) {
                            if (typeIndex != 2) {
                                if (typeIndex != 3) {
                                    if (typeIndex != 4) {
                                        // An unknown type is reported and the mapper returns null,
                                        // dropping any flags already converted.
                                        FailureThrower.reportUnknown("No known flag type");
                                        return null;
                                    }
                                    zzacr bytesValue = flag.D();
                                    flagBuilder.k();
                                    ((zzqx) flagBuilder.b).L(bytesValue);
                                } else {
                                    String stringValue = flag.C();
                                    flagBuilder.k();
                                    ((zzqx) flagBuilder.b).K(stringValue);
                                }
                            } else {
                                double doubleValue = flag.B();
                                flagBuilder.k();
                                ((zzqx) flagBuilder.b).J(doubleValue);
                            }
                        } else {
                            boolean boolValue = flag.A();
                            flagBuilder.k();
                            ((zzqx) flagBuilder.b).I(boolValue);
                        }
                    } else {
                        long longValue = flag.z();
                        flagBuilder.k();
                        ((zzqx) flagBuilder.b).H(longValue);
                    }
                    zzqx flagProto = (zzqx) flagBuilder.m();
                    configBuilder.k();
                    ((zzqv) configBuilder.b).L(flagProto);
                }
                // The names and version number are copied after all flags are added.
                String primaryName = zzmgVar.B();
                configBuilder.k();
                ((zzqv) configBuilder.b).J(primaryName);
                String secondaryName = zzmgVar.y();
                configBuilder.k();
                ((zzqv) configBuilder.b).H(secondaryName);
                long versionNumber = zzmgVar.D();
                configBuilder.k();
                ((zzqv) configBuilder.b).K(versionNumber);
                // The config bytes are copied only when z() reports them present; otherwise that
                // field stays unset.
                if (!zzmgVar.z()) {
                    return (zzqv) configBuilder.m();
                }
                zzacr configBytes = zzmgVar.A();
                configBuilder.k();
                ((zzqv) configBuilder.b).I(configBytes);
                return (zzqv) configBuilder.m();
            default:
                zzmk zzmkVar = (zzmk) obj;
                // Only code 29514 is turned into a result; every other error is rethrown
                // unchanged.
                if (zzmkVar.a != 29514) {
                    throw zzmkVar;
                }
                zzadp resultBuilder = zzno.B();
                zzadp infoBuilder = zzni.M();
                // The result's info carries the wall-clock time at which the conversion ran.
                long currentTimeMillis = System.currentTimeMillis();
                infoBuilder.k();
                ((zzni) infoBuilder.b).O(currentTimeMillis);
                resultBuilder.k();
                ((zzno) resultBuilder.b).C((zzni) infoBuilder.m());
                return (zzno) resultBuilder.m();
        }
    }
}
