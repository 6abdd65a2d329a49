package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;
import com.google.android.gms.common.util.IOUtils;
import com.google.android.gms.internal.measurement.zzez;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tiktok.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.model.Item;
import kotlinx.serialization.MissingFieldException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;
import com.google.gson.reflect.TypeToken;
import io.reactivex.rxjava3.core.Scheduler;
import kotlin.jvm.functions.Function1;

/**
 * Copies of kotlinx.coroutines (shared/channel flows, symbols, lock-free arrays, debug thread ids) internals that R8 merged into unnamed.LauncherHelper (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class KotlinxCoroutines {

    public static final KeyVariant noValue = new KeyVariant("NO_VALUE", 5);

    public static final ObjectPool bufferPool = new ObjectPool(10);

    public static final ListPool listPool = new ListPool(6);

    public static final SharedFlowState createSharedFlow(int replay, int extraBufferCapacity, OverflowStrategy onBufferOverflow) {
        // The rules are: replay ≥ 0, extraBufferCapacity ≥ 0, and when both are 0 only SUSPEND is
        // accepted. Each breach is reported and null is returned.
        if (replay >= 0) {
            if (extraBufferCapacity >= 0) {
                if (replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == OverflowStrategy.SUSPEND) {
                    final int extraBufferCapacity_ = extraBufferCapacity + replay;
                    // If replay + extraBufferCapacity overflows int, the result goes negative and
                    // is clamped to Integer.MAX_VALUE. For example, replay 1 and extra 2 give a
                    // capacity of 3.
                    final int bufferCapacity0 = extraBufferCapacity_ >= 0 ? extraBufferCapacity_ : Integer.MAX_VALUE;
                    return new SharedFlowState(replay, bufferCapacity0, onBufferOverflow);
                }
                Diagnostics.warnWithValue(onBufferOverflow, "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy ");
                return null;
            } else {
                ErrorHandler2.report(AdUtils.concatIntString(extraBufferCapacity, "extraBufferCapacity cannot be negative, but was "));
                return null;
            }
        } else {
            ErrorHandler2.report(AdUtils.concatIntString(replay, "replay cannot be negative, but was "));
            return null;
        }
    }

    public static SharedFlowState createSharedFlowWithDefaults(int replay, int extraBufferCapacity, int defaultFlags) {
        // Flag bit 1 zeroes replay, bit 2 zeroes extraBufferCapacity, and bit 4 selects SUSPEND;
        // without bit 4 the strategy is DROP_OLDEST. For example, flags 7 give (0, 0, SUSPEND),
        // which is accepted, while flags 3 give (0, 0, DROP_OLDEST), which createSharedFlow
        // rejects.
        replay = (defaultFlags & 1) != 0 ? 0 : replay;
        extraBufferCapacity = (defaultFlags & 2) != 0 ? 0 : extraBufferCapacity;
        OverflowStrategy overflow = (defaultFlags & 4) != 0 ? OverflowStrategy.SUSPEND : OverflowStrategy.DROP_OLDEST;
        return createSharedFlow(replay, extraBufferCapacity, overflow);
    }

    public static final void setArrayElement(Object[] objArr, long i, Object obj) {
        // The index is masked rather than reduced by modulo, so objArr.length must be a power of
        // two. For example, with length 8 and i = 13, the slot is 13 & 7 = 5. After the int cast,
        // i = -1 also lands in slot 7.
        objArr[((int) i) & (objArr.length - 1)] = obj;
    }

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

    public static final ChainableModifier withTimeoutFlow(ChainableModifier receiver, Function1 builderAction) {
        return receiver.then(new TimeoutFilter(builderAction));
    }

    public static final FlowSource createChannelFlow(Emitter2 emitter2, ExecutionContext coroutineContext, int capacity, OverflowStrategy onBufferOverflow) {
        // With capacity 0 or -3 and the SUSPEND strategy, emitter2 is returned unwrapped. Any
        // other combination gets a FlowCollectorImpl.
        return capacity != 0 && capacity != -3 || onBufferOverflow != OverflowStrategy.SUSPEND ? new FlowCollectorImpl(capacity, onBufferOverflow, coroutineContext, emitter2) : emitter2;
    }

    public static final StateToken noneState = new StateToken("NONE", 5);

    public static final StateToken pendingState = new StateToken("PENDING", 5);

    public static final void resumeContinuation(DispatchedTask continuation, ResumeTarget kContinuation, boolean undispatchedMode) {
        Object state = continuation.takeState();
        Throwable exception = continuation.exceptionalResult(state);

        Object result;
        if (exception != null) {
            result = new FailureResult(exception);
        } else {
            result = continuation.successfulResult(state);
        }

        if (undispatchedMode) {
            DispatchedResume dispatchedJob = (DispatchedResume) kContinuation;
            ResumeTarget delegate = dispatchedJob.delegate;
            Object countOrElement = dispatchedJob.countOrElement;

            ExecutionContext context = delegate.getContext();
            Object oldValue = ThreadContexts.update(context, countOrElement);

            UndispatchedScope undispatchedScope;
            if (oldValue != ThreadContexts.NO_ELEMENTS) {
                undispatchedScope = AppHelper.probeCoroutineFrame(delegate, context, oldValue);
            } else {
                undispatchedScope = null;
            }

            try {
                delegate.resumeWith(result);
            } catch (Throwable e) {
                if (undispatchedScope == null || undispatchedScope.clearThreadContext()) {
                    ThreadContexts.restore(context, oldValue);
                }
                throw e;
            }

            if (undispatchedScope == null || undispatchedScope.clearThreadContext()) {
                ThreadContexts.restore(context, oldValue);
            }
        } else {
            kContinuation.resumeWith(result);
        }
    }
}
