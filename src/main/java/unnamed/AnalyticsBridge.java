/*
 * Implements MeasurementApi by forwarding to a measurement service (zzic) and its zzlj member.
 * Most methods make one call and return at once. Ad exposure start and end both use
 * SystemClock.elapsedRealtime, while default event parameters get wall-clock time. The two
 * property queries block: each hands a task to the service's worker with an AtomicReference to
 * fill, then reads it. They log and return an empty result when called on the worker thread or the
 * main thread, or when nothing was filled in.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzd;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzlu;
import com.google.android.gms.measurement.internal.zzmb;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzpp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class AnalyticsBridge extends MeasurementApi {
    /**
     * The service passed to the constructor; getNextId, ad exposure and setUserProperty go through
     * it.
     */
    public final zzic measurement;
    /**
     * measurement.m as read in the constructor; screen, app id, event, default-parameter and
     * property-query calls use it or its host.
     */
    public final zzlj appMeasurement;

    @Override
    public final long getNextId() {
        zzpp utils = this.measurement.i;
        zzic.k(utils);
        return utils.m0();
    }

    @Override
    public final String getCurrentScreenName() {
        zzmb screenService = ((zzic) this.appMeasurement.host).l;
        zzic.l(screenService);
        zzlu screen = screenService.c;
        // Returns null when no screen record is held, so callers must handle a missing screen
        // name.
        return (String) (screen != null ? screen.a : null);
    }

    @Override
    public final String getCachedAppInstanceId() {
        return (String) this.appMeasurement.g.get();
    }

    @Override
    public final String getGmpAppId() {
        return this.appMeasurement.C();
    }

    @Override
    public final String getCurrentScreenClass() {
        zzmb screenService = ((zzic) this.appMeasurement.host).l;
        zzic.l(screenService);
        zzlu screen = screenService.c;
        return (String) (screen != null ? screen.b : null);
    }

    @Override
    public final void logEventInternal(String origin, String name, Bundle params) {
        this.appMeasurement.r(origin, name, params);
    }

    /**
     * The getClass() call on k only throws if k is null; the bundle is then passed with
     * System.currentTimeMillis, which is wall-clock time.
     */
    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        ((zzic) this.appMeasurement.host).k.getClass();
        this.appMeasurement.A(bundle, System.currentTimeMillis());
    }

    @Override
    public final void beginAdUnitExposure(String adUnitName) {
        zzd exposure = this.measurement.n;
        zzic.j(exposure);
        this.measurement.k.getClass();
        // Start and end both take SystemClock.elapsedRealtime, so their difference is unaffected
        // by wall-clock changes.
        exposure.p(SystemClock.elapsedRealtime(), adUnitName);
    }

    @Override
    public final void endAdUnitExposure(String adUnitName) {
        zzd exposure = this.measurement.n;
        zzic.j(exposure);
        this.measurement.k.getClass();
        exposure.o(SystemClock.elapsedRealtime(), adUnitName);
    }

    @Override
    public final int getMaxUserPropertyCount(String name) {
        this.appMeasurement.getClass();
        Preconditions.d(name);
        zzal config = ((zzic) this.appMeasurement.host).d;
        // The result is the fixed value 25 for every name that passes the check above.
        return 25;
    }

    @Override
    public final Map getUserProperties(String origin, String prefix, boolean includeInternal) {
        zzic scion = (zzic) this.appMeasurement.host;
        zzhz worker = scion.g;
        zzgu log = scion.f;
        zzic.m(worker);
        // Each guard logs and returns an empty map instead of blocking: the first when worker.t()
        // holds, with a message naming the analytics worker thread, the second when zzae.a()
        // holds, naming the main thread.
        if (worker.t()) {
            zzic.m(log);
            log.f.a("Cannot get user properties from analytics worker thread");
            return Collections.EMPTY_MAP;
        } else if (zzae.a()) {
            zzic.m(log);
            log.f.a("Cannot get user properties from main thread");
            return Collections.EMPTY_MAP;
        } else {
            AtomicReference reference = new AtomicReference();
            zzic.m(scion.g);
            // The task writes its list into reference; x is given the limit 0x1388, and a
            // reference still null afterwards is logged as a timeout below.
            scion.g.x(reference, 0x1388, "get user properties", new UserPropertiesTask(this.appMeasurement, reference, origin, prefix, includeInternal));
            List properties = (List) reference.get();
            if (properties == null) {
                zzic.m(log);
                log.f.b(includeInternal, "Timed out waiting for handle get user properties, includeInternal");
                return Collections.EMPTY_MAP;
            } else {
                // Properties whose zza() value is null are skipped, so the map may hold fewer
                // entries than the list; each entry is keyed by the property's g field.
                PropertyMap result = new PropertyMap(properties.size());
                Iterator iterator = properties.iterator();
                while (iterator.hasNext()) {
                    zzpl property = (zzpl) iterator.next();
                    Object value = property.zza();
                    if (value != null) {
                        result.put(property.g, value);
                    }
                }
                return result;
            }
        }
    }

    @Override
    public final void setUserProperty(String origin, String name, Bundle params) {
        zzlj measurementApi = this.measurement.m;
        zzic.l(measurementApi);
        measurementApi.B(origin, name, params);
    }

    @Override
    public final List getConditionalUserProperties(String origin, String prefix) {
        zzic scion = (zzic) this.appMeasurement.host;
        zzhz worker = scion.g;
        zzgu log = scion.f;
        zzic.m(worker);
        if (worker.t()) {
            zzic.m(log);
            log.f.a("Cannot get conditional user properties from analytics worker thread");
            return new ArrayList(0);
        } else if (zzae.a()) {
            zzic.m(log);
            log.f.a("Cannot get conditional user properties from main thread");
            return new ArrayList(0);
        } else {
            AtomicReference reference = new AtomicReference();
            zzic.m(scion.g);
            // Same guards, hand-off and timeout handling as getUserProperties, but results are
            // converted by zzpp.i0 and every failure path returns an empty list.
            scion.g.x(reference, 0x1388, "get conditional user properties", new SwitchTask2(this.appMeasurement, reference, origin, prefix));
            List properties = (List) reference.get();
            if (properties != null) {
                return zzpp.i0(properties);
            } else {
                zzic.m(log);
                log.f.b(null, "Timed out waiting for get conditional user properties");
                return new ArrayList();
            }
        }
    }

    public AnalyticsBridge(zzic measurement) {
        super();
        Preconditions.g(measurement);
        this.measurement = measurement;
        zzlj measurementApi = measurement.m;
        zzic.l(measurementApi);
        // appMeasurement is fixed to measurement.m as it is now; a later reassignment of
        // measurement.m is not seen here.
        this.appMeasurement = measurementApi;
    }
}
