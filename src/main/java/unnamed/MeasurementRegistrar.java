/*
 * Adapts the callback-based Android MeasurementManager to Continuation-taking functions for Kotlin
 * coroutines. Each instance method forwards to a static helper. The status, source and trigger
 * helpers build a cancellable SuspendedCall around the intercepted continuation. They then start
 * the platform call with a CallbackExecutor and a ContinuationReceiver holding that call, and
 * return call.getResult(). That result is either COROUTINE_SUSPENDED, meaning the caller is
 * resumed later from the callback, or the finished value. Deletion instead runs a RegistrarTask
 * through ActionBarHelper.runScoped.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.view.InputEvent;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class MeasurementRegistrar extends PrefUtils {
    /**
     * Platform manager that the helpers issue their requests on; it is final and set once in the
     * constructor.
     */
    public final MeasurementManager measurementManager;

    public MeasurementRegistrar(MeasurementManager measurementManager) {
        this.measurementManager = measurementManager;
    }

    public static Object registerWebSourceImpl(MeasurementRegistrar measurementRegistrar, WebSourceRequest request, Continuation continuation) {
        new SuspendedCall(1, ViewUtils.intercepted(continuation)).initCancellability();
        MeasurementManager measurementManager = measurementRegistrar.measurementManager;
        throw null;
    }

    public static Object fetchMeasurementApiStatus(MeasurementRegistrar measurementRegistrar, Continuation continuation) {
        // The SuspendedCall is made cancellable before the platform request starts. The
        // ContinuationReceiver passed below is the object the platform callback reaches.
        SuspendedCall call = new SuspendedCall(1, ViewUtils.intercepted(continuation));
        call.initCancellability();
        // The status reported by the callback is the method's result, so getResult is returned as
        // is instead of being mapped to Unit.
        measurementRegistrar.measurementManager.getMeasurementApiStatus(new CallbackExecutor(3), new ContinuationReceiver(call));
        return call.getResult();
    }

    public static Object deleteRegistrations(MeasurementRegistrar measurementRegistrar, DeletionRequest request, Continuation continuation) {
        // COROUTINE_SUSPENDED is passed back unchanged so the caller can be resumed later; any
        // completed result is replaced by Unit.
        Object result = ActionBarHelper.runScoped(new RegistrarTask(measurementRegistrar, null, 3), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static Object registerSourceImpl(MeasurementRegistrar measurementRegistrar, Uri uri, InputEvent inputEvent, Continuation continuation) {
        SuspendedCall call = new SuspendedCall(1, ViewUtils.intercepted(continuation));
        call.initCancellability();
        measurementRegistrar.measurementManager.registerSource(uri, inputEvent, new CallbackExecutor(3), new ContinuationReceiver(call));
        // A suspended marker propagates untouched. A finished outcome is discarded and Unit
        // returned, because registration reports no value.
        Object result = call.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static Object registerTriggerImpl(MeasurementRegistrar measurementRegistrar, Uri uri, Continuation continuation) {
        SuspendedCall call = new SuspendedCall(1, ViewUtils.intercepted(continuation));
        call.initCancellability();
        measurementRegistrar.measurementManager.registerTrigger(uri, new CallbackExecutor(3), new ContinuationReceiver(call));
        // Same contract as registerSourceImpl: the suspended marker is passed through, otherwise
        // Unit.
        Object result = call.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static Object registerWebTriggerImpl(MeasurementRegistrar measurementRegistrar, WebTriggerRequest request, Continuation continuation) {
        new SuspendedCall(1, ViewUtils.intercepted(continuation)).initCancellability();
        MeasurementManager measurementManager = measurementRegistrar.measurementManager;
        throw null;
    }

    public static Object handleAppUpdate(MeasurementRegistrar measurementRegistrar, AppUpdateRequest request, Continuation continuation) {
        new SuspendedCall(1, ViewUtils.intercepted(continuation)).initCancellability();
        MeasurementManager measurementManager = measurementRegistrar.measurementManager;
        throw null;
    }

    @Override // unnamed.PrefUtils
    public Object getMeasurementApiStatus(Continuation continuation) {
        return fetchMeasurementApiStatus(this, continuation);
    }

    @Override // unnamed.PrefUtils
    public Object registerSource(Uri uri, InputEvent inputEvent, Continuation continuation) {
        return registerSourceImpl(this, uri, inputEvent, continuation);
    }

    @Override // unnamed.PrefUtils
    public Object registerTrigger(Uri uri, Continuation continuation) {
        return registerTriggerImpl(this, uri, continuation);
    }

    public Object registerWebSourceAsync(WebSourceRequest request, Continuation continuation) {
        return registerWebSourceImpl(this, request, continuation);
    }

    public Object deleteRegistrationsAsync(DeletionRequest request, Continuation continuation) {
        return deleteRegistrations(this, request, continuation);
    }

    public Object registerWebTriggerAsync(WebTriggerRequest request, Continuation continuation) {
        return registerWebTriggerImpl(this, request, continuation);
    }

    public Object handleAppUpdateAsync(AppUpdateRequest request, Continuation continuation) {
        return handleAppUpdate(this, request, continuation);
    }
}
