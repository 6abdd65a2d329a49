package unnamed;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhz;

/**
 * Getter contract that supplies a Context, a Clock and three measurement-library components, so
 * code can depend on one provider instead of each piece.
 */
public interface MeasurementServices
{
    Context getContext();

    Clock getClock();

    zzhz getTaskRunner();

    zzgu getConfigStore();

    zzae getEventLogger();
}
