/*
 * Packs 23 separate asynchronous tasks into one class: taskIndex picks the behaviour and argument
 * holds the object that behaviour works on. create builds a fresh instance with the same index and
 * argument for a new completion. invoke builds such an instance and runs its invokeSuspend at
 * once, and invokeSuspend does the work of the selected branch after passing the incoming result
 * to ActivityUtils.throwOnFailure. Several branches hand further work to
 * LauncherUtils.launchCoroutine on a Dispatcher2 and return without waiting, while others write
 * static or shared state, so calling them again repeats those effects unless the branch checks a
 * flag first.
 */
package unnamed;

import jp.co.evbelio.android.launcher.app.Actions;
import ads_mobile_sdk.pn;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SuspendTaskDispatcher extends Scheduler4 implements ComposeInvoker {
    /**
     * Selects the branch in create, invoke and invokeSuspend. Values 0 to 21 have their own cases,
     * and any other value, negative or larger, falls into the default branch.
     */
    public final int taskIndex;
    /**
     * The object the selected branch works on. Its runtime type must match the cast for taskIndex,
     * or the casts in create and invokeSuspend throw ClassCastException.
     */
    public final Object argument;

    public SuspendTaskDispatcher(Object argument, Continuation completion, int taskIndex) {
        super(2, completion);
        this.taskIndex = taskIndex;
        this.argument = argument;
    }

    /**
     * value is ignored: the copy keeps this instance's argument and differs only in completion.
     * Indices without a case are rewritten, so an instance with index 40 yields a copy with index
     * 22, and both reach the default branch.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        int taskIndex = this.taskIndex;
        Object argument = this.argument;
        // Each case casts argument to the type its invokeSuspend branch expects, so a mismatched
        // argument already fails when a copy is made.
        switch (taskIndex) {
            case 0:
                return new SuspendTaskDispatcher((ResultSource) argument, completion, 0);

            case 1:
                return new SuspendTaskDispatcher((ads_mobile_sdk.b30) argument, completion, 1);

            case 2:
                return new SuspendTaskDispatcher((ads_mobile_sdk.b43) argument, completion, 2);

            case 3:
                return new SuspendTaskDispatcher((ads_mobile_sdk.ba1) argument, completion, 3);

            case 4:
                return new SuspendTaskDispatcher((ads_mobile_sdk.fb2) argument, completion, 4);

            case 5:
                return new SuspendTaskDispatcher((ads_mobile_sdk.sy0) argument, completion, 5);

            case 6:
                return new SuspendTaskDispatcher((Application) argument, completion, 6);

            case 7:
                return new SuspendTaskDispatcher((ads_mobile_sdk.a70) argument, completion, 7);

            case 8:
                return new SuspendTaskDispatcher((ads_mobile_sdk.i80) argument, completion, 8);

            case 9:
                return new SuspendTaskDispatcher((ads_mobile_sdk.of1) argument, completion, 9);

            case 10:
                return new SuspendTaskDispatcher((ads_mobile_sdk.k80) argument, completion, 10);

            case 11:
                return new SuspendTaskDispatcher((ActivityHost) argument, completion, 11);

            case 12:
                return new SuspendTaskDispatcher((ads_mobile_sdk.nr0) argument, completion, 12);

            case 13:
                return new SuspendTaskDispatcher((ads_mobile_sdk.x52) argument, completion, 13);

            case 14:
                return new SuspendTaskDispatcher((ads_mobile_sdk.tf3) argument, completion, 14);

            case 15:
                return new SuspendTaskDispatcher((ads_mobile_sdk.qi) argument, completion, 15);

            case 16:
                return new SuspendTaskDispatcher((ResultCallback) argument, completion, 16);

            case 17:
                return new SuspendTaskDispatcher((ads_mobile_sdk.od1) argument, completion, 17);

            case 18:
                return new SuspendTaskDispatcher((ads_mobile_sdk.fz) argument, completion, 18);

            case 19:
                return new SuspendTaskDispatcher((ads_mobile_sdk.zg2) argument, completion, 19);

            case 20:
                return new SuspendTaskDispatcher((ads_mobile_sdk.yz0) argument, completion, 20);

            case 21:
                return new SuspendTaskDispatcher((ads_mobile_sdk.c92) argument, completion, 21);

            default:
                // Every taskIndex outside 0 to 21 becomes 22 here.
                return new SuspendTaskDispatcher((pn) argument, completion, 22);
        }
    }

    /**
     * Runs the task at once on a fresh instance bound to completion. Most branches discard
     * invokeSuspend's result and return Unit. Case 0 returns that result through create, cases 17
     * and 21 return it directly, and cases 3, 7 and 15 skip invokeSuspend entirely, pass Unit to
     * throwOnFailure and return argument itself.
     */
    @Override
    public final Object invoke(Object value, Object completion) {
        int taskIndex = this.taskIndex;
        Object argument = this.argument;
        Unit unit = Unit.INSTANCE;

        switch (taskIndex) {
            case 0:
                // Because create ignores value, this returns argument, as invokeSuspend case 0
                // does, for whatever ResultSource is passed as value.
                return ((SuspendTaskDispatcher) this.create((ResultSource) value, (Continuation) completion)).invokeSuspend(unit);

            case 1: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((ads_mobile_sdk.b30) argument, continuation, 1).invokeSuspend(unit);
                return unit;
            }

            case 2: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((ads_mobile_sdk.b43) argument, continuation, 2).invokeSuspend(unit);
                return unit;
            }

            case 3: {
                ads_mobile_sdk.ba1 input = (ads_mobile_sdk.ba1) value;
                Continuation continuation = (Continuation) completion;
                ads_mobile_sdk.ba1 holder = (ads_mobile_sdk.ba1) argument;
                new SuspendTaskDispatcher(holder, continuation, 3);
                // throwOnFailure receives Unit here rather than a completion result, and the held
                // ba1 is returned unchanged; cases 7 and 15 follow the same pattern.
                ActivityUtils.throwOnFailure(unit);
                return holder;
            }

            case 4: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((ads_mobile_sdk.fb2) argument, continuation, 4).invokeSuspend(unit);
                return unit;
            }

            case 5: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((ads_mobile_sdk.sy0) argument, continuation, 5).invokeSuspend(unit);
                return unit;
            }

            case 6: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((Application) argument, continuation, 6).invokeSuspend(unit);
                return unit;
            }

            case 7: {
                ads_mobile_sdk.a70 input = (ads_mobile_sdk.a70) value;
                Continuation continuation = (Continuation) completion;
                ads_mobile_sdk.a70 holder = (ads_mobile_sdk.a70) argument;
                new SuspendTaskDispatcher(holder, continuation, 7);
                ActivityUtils.throwOnFailure(unit);
                return holder;
            }

            case 8: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((ads_mobile_sdk.i80) argument, continuation, 8).invokeSuspend(unit);
                return unit;
            }

            case 9: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((ads_mobile_sdk.of1) argument, continuation, 9).invokeSuspend(unit);
                return unit;
            }

            case 10: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((ads_mobile_sdk.k80) argument, continuation, 10).invokeSuspend(unit);
                return unit;
            }

            case 11: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((ActivityHost) argument, continuation, 11).invokeSuspend(unit);
                return unit;
            }

            case 12: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((ads_mobile_sdk.nr0) argument, continuation, 12).invokeSuspend(unit);
                return unit;
            }

            case 13: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((ads_mobile_sdk.x52) argument, continuation, 13).invokeSuspend(unit);
                return unit;
            }

            case 14: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((ads_mobile_sdk.tf3) argument, continuation, 14).invokeSuspend(unit);
                return unit;
            }

            case 15: {
                ads_mobile_sdk.qi input = (ads_mobile_sdk.qi) value;
                Continuation continuation = (Continuation) completion;
                ads_mobile_sdk.qi holder = (ads_mobile_sdk.qi) argument;
                new SuspendTaskDispatcher(holder, continuation, 15);
                ActivityUtils.throwOnFailure(unit);
                return holder;
            }

            case 16: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((ResultCallback) argument, continuation, 16).invokeSuspend(unit);
                return unit;
            }

            case 17: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                // Unlike its neighbours this branch returns invokeSuspend's value, which is the
                // new container ViewGroup built in invokeSuspend case 17.
                return new SuspendTaskDispatcher((ads_mobile_sdk.od1) argument, continuation, 17).invokeSuspend(unit);
            }

            case 18: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((ads_mobile_sdk.fz) argument, continuation, 18).invokeSuspend(unit);
                return unit;
            }

            case 19: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((ads_mobile_sdk.zg2) argument, continuation, 19).invokeSuspend(unit);
                return unit;
            }

            case 20: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((ads_mobile_sdk.yz0) argument, continuation, 20).invokeSuspend(unit);
                return unit;
            }

            case 21: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                // Returns invokeSuspend's value, which is Unit when view.R is set and null
                // otherwise.
                return new SuspendTaskDispatcher((ads_mobile_sdk.c92) argument, continuation, 21).invokeSuspend(unit);
            }

            default: {
                Dispatcher2 scope = (Dispatcher2) value;
                Continuation continuation = (Continuation) completion;
                new SuspendTaskDispatcher((pn) argument, continuation, 22).invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Each branch passes result to ActivityUtils.throwOnFailure before touching argument, so if
     * that call throws, the branch has no side effects. Branches 0, 3, 7 and 15 only hand back
     * argument cast to its type. Branch 17 returns a new ViewGroup, branches 13 and 21 return Unit
     * or null, and the rest return Unit.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        int taskIndex = this.taskIndex;
        Unit unit = Unit.INSTANCE;

        switch (taskIndex) {
            case 0:
                ActivityUtils.throwOnFailure(result);
                return (ResultSource) this.argument;

            case 1:
                ActivityUtils.throwOnFailure(result);
                ((ads_mobile_sdk.b30) this.argument).c();
                return unit;

            case 2: {
                ActivityUtils.throwOnFailure(result);
                ads_mobile_sdk.b43 tracker = (ads_mobile_sdk.b43) this.argument;
                // Nothing happens while tracker.i is null. Otherwise the shake_count key, together
                // with a fallback of 3 from readIntOption, goes to session.i.a, and the Number
                // that comes back is the threshold.
                ads_mobile_sdk.w81 session = tracker.i;
                if (session != null) {
                    int count = tracker.h;
                    int threshold = ((Number) session.i.a(
                            "gads:inspector:shake_count",
                            GoogleMobileAds.readIntOption(session.i, "gads:inspector:shake_count", 3),
                            ads_mobile_sdk.ao.a$20
                    )).intValue();
                    // The launch fires only on exact equality. With threshold 3, a count of 3
                    // launches d81 built with 1, while counts of 2 or 4 do nothing, so a count
                    // that has already moved past the threshold never launches here.
                    if (count == threshold) {
                        Dispatcher2 dispatcher = session.d;
                        ads_mobile_sdk.d81 action = new ads_mobile_sdk.d81(session, null, 1);
                        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
                        RequestWrapper launchInput = new RequestWrapper(action, null, 2);

                        // The launch runs on session.d with an empty context, and this branch
                        // returns Unit without waiting for it.
                        LauncherUtils.launchCoroutine(dispatcher, context, launchInput, 2);
                    }
                }
                return unit;
            }

            case 3:
                ActivityUtils.throwOnFailure(result);
                return (ads_mobile_sdk.ba1) this.argument;

            case 4: {
                ActivityUtils.throwOnFailure(result);
                // g must already be set. A null list is passed to throwUninitialized, and the
                // throw null that follows ends the branch even if that call returns.
                ArrayList renderingJobs = ((ads_mobile_sdk.fb2) this.argument).g;
                if (renderingJobs == null) {
                    ObjectUtils.throwUninitialized("renderingJobs");
                    throw null;
                }
                int size = renderingJobs.size();

                // size is read once before the loop. Each job then in the list is cancelled with a
                // CancellationException carrying this message, and the list itself is not cleared.
                for (int i = 0; i < size; ++i) {
                    RenderJob job = (RenderJob) renderingJobs.get(i);
                    job.cancel(new CancellationException("Best possible ad config has been rendered, cancelling inflight renderers."));
                }

                return unit;
            }

            case 5: {
                ActivityUtils.throwOnFailure(result);
                ads_mobile_sdk.sy0 machine = (ads_mobile_sdk.sy0) this.argument;
                synchronized (machine.f) {
                    boolean terminalState;
                    // Java monitors are reentrant, so this inner block on the same machine.f lock
                    // does not block; terminalState is read while the lock is held.
                    synchronized (machine.f) {
                        terminalState = machine.m;
                    }

                    // The old state is captured before i is overwritten with 4, so ny0 receives
                    // both the old value and 4, with terminalState passed twice. The launch is
                    // made while machine.f is still locked.
                    int previousState = machine.i;
                    machine.i = 4;
                    Dispatcher2 dispatcher = machine.a;
                    ads_mobile_sdk.ny0 task = new ads_mobile_sdk.ny0(machine, previousState, 4, terminalState, terminalState, null);

                    LauncherUtils.launchCoroutine(dispatcher, null, task, 3);
                    return unit;
                }
            }

            case 6: {
                ActivityUtils.throwOnFailure(result);
                ads_mobile_sdk.gu0 initializer = ads_mobile_sdk.gu0.a;
                Context context = (Application) this.argument;
                // Mode 0 is Context.MODE_PRIVATE, so the file is private to the app.
                SharedPreferences preferences = context.getSharedPreferences("GoogleMobileAds", 0);

                int initCount = preferences.getInt("early_webview_init_count", 0);
                String profileList = preferences.getString("early_webview_init_profiles", "");
                // Guards against getString returning null, so the blank check below always gets a
                // String.
                if (profileList == null) {
                    profileList = "";
                }

                // Default is always in the set. A blank list leaves it alone; otherwise the
                // entries StringChecks.split produces with the ',' delimiter are added, and a
                // repeated Default collapses into one element because the result is a Set.
                Set profiles = StringChecks.isBlank(profileList) ? AnimUtils.setOf("Default")
                        : SetOps.plus(AnimUtils.setOf("Default"), CollectionUtils.toSet(StringChecks.split(profileList, new String[]{","}, 0, 6)));

                // The stored count acts as a budget of runs. With 2 stored, this run calls lp3.a
                // and writes 1, the next run writes 0, and from then on the branch only reads
                // preferences. A zero or negative count skips the call.
                if (initCount > 0) {
                    AtomicBoolean earlyWebviewInitFlag = ads_mobile_sdk.lp3.a;
                    CoroutineContextElement defaultContext = CoroutineHolder.defaultContext;
                    boolean isAppWebview = true;

                    ads_mobile_sdk.lp3.a(context, Cipher2.createScope(ContextConfig.backgroundContext), isAppWebview, profiles, null);

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("early_webview_init_count", initCount - 1);
                    // apply writes to disk asynchronously, so the decremented count can be lost if
                    // the process dies right after this line.
                    editor.apply();
                }

                return unit;
            }

            case 7:
                ActivityUtils.throwOnFailure(result);
                return (ads_mobile_sdk.a70) this.argument;

            case 8: {
                ActivityUtils.throwOnFailure(result);
                ads_mobile_sdk.i80 state = (ads_mobile_sdk.i80) this.argument;
                Context context = state.a;

                // The process name is resolved only while state.e is null. It is applied only when
                // it differs from the package name, for example a process named the package plus a
                // colon suffix. A null name or the main process's name leaves state untouched.
                if (state.e == null) {
                    String processName = ProcessNameResolver.resolveProcessName(context, null, false);

                    if (processName != null && !processName.equals(context.getPackageName())) {
                        ProcessNameResolver.applyProcessName(context, processName, state);
                    }
                }

                return unit;
            }

            case 9: {
                ActivityUtils.throwOnFailure(result);
                ads_mobile_sdk.of1 state = (ads_mobile_sdk.of1) this.argument;
                TestDeviceChecker checker = state.p.a();
                Context context = state.a;
                // Exactly one of the two messages is logged on each run: either the test device
                // notice, or the line naming this device's id from DeviceIdProvider.getDeviceId.
                if (checker.isTestDevice(context)) {
                    ads_mobile_sdk.mu0.a("This RequestConfiguration is configured as a test device.", null, 6);
                } else {
                    AdLogger log = ads_mobile_sdk.mu0.a;
                    DeviceIdProvider provider = ads_mobile_sdk.rw0.f;
                    String deviceId = DeviceIdProvider.getDeviceId(context);
                    String message = "Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(\"" + deviceId + "\")) to get test ads on this device.";
                    ads_mobile_sdk.mu0.a(message, null, 6);
                }

                return unit;
            }

            case 10: {
                ActivityUtils.throwOnFailure(result);
                ads_mobile_sdk.k80 holder = (ads_mobile_sdk.k80) this.argument;
                ads_mobile_sdk.i80 state = holder.c;
                // f is set to true before the process name step, and the previous value returned
                // by getAndSet is discarded. The rest repeats branch 8 on holder.c.
                state.f.getAndSet(true);
                Context context = state.a;
                if (state.e == null) {
                    String processName = ProcessNameResolver.resolveProcessName(context, null, false);

                    if (processName != null && !processName.equals(context.getPackageName())) {
                        ProcessNameResolver.applyProcessName(context, processName, state);
                    }
                }

                return unit;
            }

            case 11: {
                ActivityUtils.throwOnFailure(result);
                ActivityHost activity = (ActivityHost) this.argument;
                activity.finish();
                return unit;
            }

            case 12: {
                ActivityUtils.throwOnFailure(result);
                ads_mobile_sdk.nr0 tracker = (ads_mobile_sdk.nr0) this.argument;
                ads_mobile_sdk.w81 session = tracker.m;
                // Same rule as branch 2 with its own fields: tracker.m and tracker.j, the
                // flick_count key with a fallback of 2, and d81 built with 0 instead of 1.
                if (session != null) {
                    int count = tracker.j;
                    int threshold = ((Number) session.i.a(
                            "gads:inspector:flick_count",
                            GoogleMobileAds.readIntOption(session.i, "gads:inspector:flick_count", 2),
                            ads_mobile_sdk.ao.a$20
                    )).intValue();
                    if (count == threshold) {
                        Dispatcher2 dispatcher = session.d;
                        ads_mobile_sdk.d81 action = new ads_mobile_sdk.d81(session, null, 0);
                        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
                        RequestWrapper launchInput = new RequestWrapper(action, null, 2);

                        LauncherUtils.launchCoroutine(dispatcher, context, launchInput, 2);
                    }
                }
                return unit;
            }

            case 13: {
                ActivityUtils.throwOnFailure(result);
                ads_mobile_sdk.x52 holder = (ads_mobile_sdk.x52) this.argument;
                Context context = holder.c;

                SensorAdapter adapter = Utf8Processor.defaultInstance;
                Context appContext = context.getApplicationContext();

                // With a null application context, setup is skipped and the message goes to
                // FailureThrower.report. If that call returns, the branch gives null instead of
                // Unit.
                if (appContext != null) {
                    // initialized is set before any setup step, so every later call that sees it
                    // skips the whole block, even if an earlier run threw partway through.
                    if (!adapter.initialized) {
                        adapter.initialized = true;

                        ads_mobile_sdk.p72 manager = ads_mobile_sdk.p72.a();
                        CounterHolder counter = new CounterHolder(6);
                        Handler handler = new Handler();
                        manager.d = new ads_mobile_sdk.si0(handler, appContext, counter, manager);

                        ads_mobile_sdk.i6 tracker = ads_mobile_sdk.i6.d;
                        boolean isApplication = appContext instanceof Application;

                        // Lifecycle callbacks, both here and for registry.d below, are registered
                        // only when the context is an Application.
                        if (isApplication) {
                            ((Application) appContext).registerActivityLifecycleCallbacks(tracker);
                        }

                        // Stores the application context of appContext, falling back to appContext
                        // itself when that is null.
                        ads_mobile_sdk.xv.a_4 = appContext.getApplicationContext();

                        if (ads_mobile_sdk.xv.a_4 == null) {
                            ads_mobile_sdk.xv.a_4 = appContext;
                        }

                        ads_mobile_sdk.xv.b = 0;
                        ExecutorService displayExecutor = ads_mobile_sdk.c72.a;
                        // Density, the window manager and a cleared c are stored on c72 statics
                        // before PendingTask(5) is submitted to c72.a, so that task is queued
                        // after these writes.
                        ads_mobile_sdk.c72.f = appContext.getResources().getDisplayMetrics().density;
                        ads_mobile_sdk.c72.b = (WindowManager) appContext.getSystemService("window");
                        ads_mobile_sdk.c72.c = null;
                        ads_mobile_sdk.c72.a.submit(new PendingTask(5));

                        DisplayManager manager1 = (DisplayManager) appContext.getSystemService("display");

                        if (manager1 != null) {
                            // Replace any previously registered display listener
                            DisplayChangeListener previous = ads_mobile_sdk.c72.d;
                            if (previous != null) {
                                manager1.unregisterDisplayListener(previous);
                                ads_mobile_sdk.c72.d = null;
                            }
                            // The null handler means the listener is called back on the calling
                            // thread's looper.
                            manager1.registerDisplayListener(ads_mobile_sdk.c72.d = new DisplayChangeListener(), null);
                        }

                        String category = "android.media.action.HDMI_AUDIO_PLUG";
                        IntentFilter filter = new IntentFilter(category);
                        // Receiver2 is built with 2 for the HDMI audio filter and with 1 for the
                        // screen on/off filter below.
                        Receiver2 receiver = new Receiver2(2);
                        appContext.registerReceiver(receiver, filter);
                        ads_mobile_sdk.ib1.b.a = appContext.getApplicationContext();
                        ads_mobile_sdk.p registry = ads_mobile_sdk.p.f;

                        // registry.c guards its block the same way initialized guards the outer
                        // one. It is set last, after d has been linked back to registry and
                        // registry.e copied from d.b.
                        if (!registry.c) {
                            ads_mobile_sdk.zj callbacks = registry.d;
                            if (isApplication) {
                                ((Application) appContext).registerActivityLifecycleCallbacks(callbacks);
                            }
                            ads_mobile_sdk.zj state = registry.d;
                            state.c = registry;
                            state.a = true;
                            state.b = state.a();
                            registry.e = registry.d.b;
                            registry.c = true;
                        }

                        ads_mobile_sdk.w13.d.a = new WeakReference(appContext);
                        IntentFilter filter2 = new IntentFilter("android.intent.action.SCREEN_OFF");
                        filter2.addAction("android.intent.action.SCREEN_ON");
                        Receiver2 screenReceiver = new Receiver2(1);
                        appContext.registerReceiver(screenReceiver, filter2);

                        // A single-thread executor runs the one qj3 task; shutdown refuses further
                        // submissions but lets that task finish.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new ads_mobile_sdk.qj3(appContext, 3));
                        executor.shutdown();
                    }

                    return unit;
                } else {
                    String message = "Application Context cannot be null";
                    FailureThrower.report(message);
                }

                return null;
            }

            case 14: {
                EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;

                ActivityUtils.throwOnFailure(result);
                ads_mobile_sdk.tf3 holder = (ads_mobile_sdk.tf3) this.argument;
                ads_mobile_sdk.of3 controller = holder.c;
                ads_mobile_sdk.y1 eventType = controller.b.p0;

                // Only THIRD_PARTY_SDK_CALLBACK and ON_AD_SHOW launch anything, with af3 built
                // with 3 or 4. Any other value of controller.b.p0 returns Unit with no launch.
                if (eventType == ads_mobile_sdk.y1.THIRD_PARTY_SDK_CALLBACK) {
                    Dispatcher2 dispatcher = controller.a;
                    ads_mobile_sdk.af3 task = new ads_mobile_sdk.af3(controller, null, 3);
                    RequestWrapper launchInput = new RequestWrapper(task, null, 2);
                    LauncherUtils.launchCoroutine(dispatcher, context, launchInput, 2);
                } else if (eventType == ads_mobile_sdk.y1.ON_AD_SHOW) {
                    Dispatcher2 dispatcher = controller.a;
                    ads_mobile_sdk.af3 task = new ads_mobile_sdk.af3(controller, null, 4);
                    RequestWrapper launchInput = new RequestWrapper(task, null, 2);

                    // Only the ON_AD_SHOW launch keeps the value that launchCoroutine returns,
                    // storing it in controller.g.
                    controller.g = LauncherUtils.launchCoroutine(dispatcher, context, launchInput, 2);
                }

                return unit;
            }

            case 15:
                ActivityUtils.throwOnFailure(result);
                return (ads_mobile_sdk.qi) this.argument;

            case 16: {
                ActivityUtils.throwOnFailure(result);
                ResultCallback callback = (ResultCallback) this.argument;
                callback.dispatch(3);
                return unit;
            }

            case 17: {
                ActivityUtils.throwOnFailure(result);
                ads_mobile_sdk.od1 holder = (ads_mobile_sdk.od1) this.argument;
                Actions actions = holder.l();
                View view = holder.m;
                Context originalContext = view.getContext();

                // Objects.requireNonNull throws NullPointerException before vw2 is built if the
                // view has no context. addView throws IllegalStateException for a view that
                // already has a parent, so holder.m must be detached before this runs.
                ViewGroup container = new ads_mobile_sdk.vw2(Objects.requireNonNull(originalContext), actions);
                container.addView(view);

                return container;
            }

            case 18: {
                ActivityUtils.throwOnFailure(result);
                ads_mobile_sdk.fz holder = (ads_mobile_sdk.fz) this.argument;
                int uid = android.os.Process.myUid();

                // Processes running under the listed system UIDs get no cookie manager
                CookieManager cookieManager = null;
                if (uid != 0 && uid != 1000 && uid != 1001 && uid != 1002 && uid != 1027) {
                    cookieManager = CookieManager.getInstance();
                }

                // holder.C is overwritten on every run, so for the listed UIDs it becomes null
                // rather than keeping an earlier value.
                holder.C = cookieManager;

                return unit;
            }

            case 19: {
                ActivityUtils.throwOnFailure(result);
                ads_mobile_sdk.zg2 helper = (ads_mobile_sdk.zg2) this.argument;
                ads_mobile_sdk.zg2.a(helper);
                return unit;
            }

            case 20: {
                ActivityUtils.throwOnFailure(result);
                ads_mobile_sdk.yz0 detacher = (ads_mobile_sdk.yz0) this.argument;
                View view = (ads_mobile_sdk.tx0) detacher.b.d.get();
                // A null from d.get() skips only the hide. Visibility 8 is View.GONE, so the view
                // also stops taking layout space. The h flag below is cleared either way.
                if (view != null) {
                    view.setVisibility(8);
                }

                detacher.c.h.getAndSet(false);
                return unit;
            }

            case 21: {
                ActivityUtils.throwOnFailure(result);
                ads_mobile_sdk.c92 view = (ads_mobile_sdk.c92) this.argument;
                ads_mobile_sdk.sq3 layout = view.R;
                if (layout != null) {
                    // The n flag is cleared even when the view is already attached.
                    ViewGroup pendingContainer = layout.c;
                    ((ads_mobile_sdk.tx0) view.H.getValue()).n.set(false);

                    // indexOfChild gives -1 only when view.g() is not yet a child, so running this
                    // branch again never adds the view twice. layout.b and layout.a go to addView
                    // unchanged.
                    if (pendingContainer.indexOfChild(view.g()) == -1) {
                        pendingContainer.addView(view.g(), layout.b, layout.a);
                    }

                    return unit;
                } else {
                    return null;
                }
            }

            // Index 22, any larger index and any negative one land here and call a() on the pn
            // argument.
            default:
                ActivityUtils.throwOnFailure(result);
                ((pn) this.argument).a();
                return unit;
        }
    }
}
