/*
 * Helpers for coroutines and flows: building shared-flow buffers, choosing channel buffer sizes,
 * launching jobs and async jobs, switching the context of a running block, resuming continuations,
 * awaiting a Play services Task, and fusing buffer or context operators onto a flow. The two
 * launch-and-share methods first call resolveChannelParams to pick the extra buffer, dispatch
 * mode, context and upstream scope, then merge contexts through resolveCoroutineContext, which
 * builds on mergeCoroutineContexts. Context switching and continuation reuse use Unsafe volatile
 * reads and compare-and-swap on state fields instead of locks. The only shared state is the static
 * constants; every method works only on its arguments.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.CancellationException;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DispatchException;
import sun.misc.Unsafe;

import static unnamed.KotlinStdlib.rethrow;

/**
 * Copies of kotlinx.coroutines (shared/channel flows, symbols, lock-free arrays, debug thread ids) internals that R8 merged into unnamed.LauncherHelper, unnamed.AppHelper, unnamed.LauncherUtils, unnamed.UiUtils, unnamed.ClampUtil (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class KotlinxCoroutines {

    public static final KeyVariant noValue = new KeyVariant("NO_VALUE", 5);

    public static final ObjectPool bufferPool = new ObjectPool(10);

    public static final ListPool listPool = new ListPool(6);

    /**
     * Returns null after reporting when an argument is rejected, so callers must handle a null
     * result.
     */
    public static final SharedFlowState createSharedFlow(int replay, int extraBufferCapacity, OverflowStrategy onBufferOverflow) {
        if (replay >= 0) {
            if (extraBufferCapacity >= 0) {
                // Zero replay and zero extra buffer are accepted only together with SUSPEND. Any
                // other strategy has no buffer to act on, so it gets a warning and null.
                if (replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == OverflowStrategy.SUSPEND) {
                    // The buffer holds the replayed values plus the extra slots: replay 1 and
                    // extra 64 give a capacity of 65.
                    final int extraBufferCapacity_ = extraBufferCapacity + replay;
                    // When the int sum overflows it turns negative, and the capacity is clamped to
                    // Integer.MAX_VALUE.
                    final int bufferCapacity0 = extraBufferCapacity_ >= 0 ? extraBufferCapacity_ : Integer.MAX_VALUE;
                    return new SharedFlowState(replay, bufferCapacity0, onBufferOverflow);
                }
                Diagnostics.warnWithValue(onBufferOverflow, "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy ");
                return null;
            } else {
                BadgePermissionResultStep.report(AdUtils.concatIntString(extraBufferCapacity, "extraBufferCapacity cannot be negative, but was "));
                return null;
            }
        } else {
            BadgePermissionResultStep.report(AdUtils.concatIntString(replay, "replay cannot be negative, but was "));
            return null;
        }
    }

    /**
     * Each bit of defaultFlags resets one argument to a default before delegating. Bit 1 zeroes
     * replay, bit 2 zeroes extraBufferCapacity, and bit 4 chooses SUSPEND over DROP_OLDEST. Flags
     * 3 with replay 5 and extra 7 end up as replay 0, extra 0 and DROP_OLDEST, which
     * createSharedFlow then rejects with a warning.
     */
    public static SharedFlowState createSharedFlowWithDefaults(int replay, int extraBufferCapacity, int defaultFlags) {
        replay = (defaultFlags & 1) != 0 ? 0 : replay;
        extraBufferCapacity = (defaultFlags & 2) != 0 ? 0 : extraBufferCapacity;
        OverflowStrategy overflow = (defaultFlags & 4) != 0 ? OverflowStrategy.SUSPEND : OverflowStrategy.DROP_OLDEST;
        return createSharedFlow(replay, extraBufferCapacity, overflow);
    }

    /**
     * The index is masked rather than bounds-checked, so a power-of-two length makes it wrap like
     * a modulus: for length 8, i = 13 writes slot 13 & 7 = 5. The long is truncated to int before
     * masking.
     */
    public static final void setArrayElement(Object[] objArr, long i, Object obj) {
        objArr[((int) i) & (objArr.length - 1)] = obj;
    }

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

    public static final ChainableModifier withTimeoutFlow(ChainableModifier receiver, Function1 builderAction) {
        return receiver.then(new TimeoutFilter(builderAction));
    }

    /**
     * The emitter comes back unwrapped only when capacity is 0 or -3 and the strategy is SUSPEND.
     * Any other capacity or strategy gets a FlowCollectorImpl that carries them and the context.
     */
    public static final FlowSource createChannelFlow(Emitter2 emitter2, ExecutionContext coroutineContext, int capacity, OverflowStrategy onBufferOverflow) {
        return capacity != 0 && capacity != -3 || onBufferOverflow != OverflowStrategy.SUSPEND ? new FlowCollectorImpl(capacity, onBufferOverflow, coroutineContext, emitter2) : emitter2;
    }

    public static final StateToken noneState = new StateToken("NONE", 5);

    public static final StateToken pendingState = new StateToken("PENDING", 5);

    /**
     * Builds the resume value from the task's state first: a FailureResult when exceptionalResult
     * finds a cause, otherwise the successful value. It then resumes either directly or, in
     * undispatched mode, inside the delegate's thread context.
     */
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
            // The continuation's countOrElement is installed into the thread context. The old
            // value is kept so it can be put back after the resume.
            Object oldValue = ThreadContexts.update(context, countOrElement);

            UndispatchedScope undispatchedScope;
            // A frame scope is probed only when the update actually replaced something. With
            // NO_ELEMENTS there is nothing to save and undispatchedScope stays null.
            if (oldValue != ThreadContexts.NO_ELEMENTS) {
                undispatchedScope = AppHelper.probeCoroutineFrame(delegate, context, oldValue);
            } else {
                undispatchedScope = null;
            }

            // Restoring appears in both the catch and the normal path, so a throwing resumeWith
            // never leaves the delegate's context installed. Restoring is skipped when the scope's
            // clearThreadContext returns false.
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

   /**
    * ExceptionalState values become failure results carrying their cause. Every other state passes
    * through unchanged.
    */
   public static final Object unwrapState(Object state) {
      return state instanceof ExceptionalState ? ResultFactory.createFailure(((ExceptionalState) state).cause) : state;
   }

   /**
    * Starts a coroutine that feeds a shared flow sized from resolveChannelParams and returns a
    * LaunchedJob wrapping that flow. The key decides the start mode: DEFAULT_KEY starts DEFAULT,
    * any other key starts UNDISPATCHED.
    */
   public static final LaunchedJob launchAndCollect(Scope scope, LaunchScope launchScope, ContextKey contextKey, int i) {
      // i is the replay count. The returned task also gives the extra capacity, the dispatch mode,
      // the upstream context and the scope to collect.
      CategoryTask categoryTaskResolveChannelParams = resolveChannelParams(scope, i);

      FlowState flowStateCreateSharedFlow = LauncherHelper.createSharedFlow(
              i,
              categoryTaskResolveChannelParams.kind,
              (DispatchMode) categoryTaskResolveChannelParams.mode
      );

      CoroutineContext context = (CoroutineContext) categoryTaskResolveChannelParams.context;
      Scope taskScope = (Scope) categoryTaskResolveChannelParams.scope;
      Marker noValue = LauncherHelper.noValue;

      StartMode startMode =
              contextKey.equals(DispatcherKeys.DEFAULT_KEY)
                      ? StartMode.DEFAULT
                      : StartMode.UNDISPATCHED;

      // The request starts with LauncherHelper.noValue, so nothing is replayed before the first
      // collected value.
      CoroutineRequest request =
              new CoroutineRequest(
                      contextKey,
                      taskScope,
                      flowStateCreateSharedFlow,
                      noValue,
                      null
              );

      // The launch scope's context is merged with the upstream context, adding the default
      // dispatcher when no interceptor is present.
      CoroutineContext mergedContext =
              AppHelper.resolveCoroutineContext(launchScope, context);

      CoroutineBase coroutine =
              startMode == StartMode.LAZY
                      ? new LazyCoroutine(mergedContext, request)
                      : new ResultCallback(mergedContext, true);

      // The coroutine is passed as both receiver and completion, and it runs the request.
      coroutine.start(startMode, coroutine, request);

      return new LaunchedJob(flowStateCreateSharedFlow);
   }

   /**
    * Works like launchAndCollect but with a replay of 1 and a holder pre-filled with value. The
    * returned FlowWrapper therefore has a current value before the upstream emits.
    */
   public static final FlowWrapper launchWithValue(Scope scope, LaunchScope launchScope, ContextKey contextKey, Object value) {
      CategoryTask categoryTaskResolveChannelParams = resolveChannelParams(scope, 1);

      ValueHolder valueHolderWrapValue = ClampUtil.wrapValue(value);

      CoroutineContext context = (CoroutineContext) categoryTaskResolveChannelParams.context;
      Scope taskScope = (Scope) categoryTaskResolveChannelParams.scope;

      StartMode startMode =
              contextKey.equals(DispatcherKeys.DEFAULT_KEY)
                      ? StartMode.DEFAULT
                      : StartMode.UNDISPATCHED;

      CoroutineRequest request =
              new CoroutineRequest(
                      contextKey,
                      taskScope,
                      valueHolderWrapValue,
                      value,
                      null
              );

      CoroutineContext mergedContext =
              AppHelper.resolveCoroutineContext(launchScope, context);

      CoroutineBase coroutine =
              startMode == StartMode.LAZY
                      ? new LazyCoroutine(mergedContext, request)
                      : new ResultCallback(mergedContext, true);

      coroutine.start(startMode, coroutine, request);

      return new FlowWrapper(valueHolderWrapValue);
   }

   /**
    * Packs str, source, backoffPolicy and density into a builder whose two remaining slots take
    * DefaultValues.DEFAULT, then passes i, 1 and time to the state flow.
    */
   public static StateFlowImpl createStateFlow(String str, StateSource source, long time, DensityImpl density, BackoffPolicy backoffPolicy, int i) {
      return new StateFlowImpl(
            new StateFlowBuilder(
                  str,
                  source,
                  DefaultValues.DEFAULT,
                  DefaultValues.DEFAULT,
                  backoffPolicy,
                  density
            ),
            i,
            1,
            time
      );
   }

   /**
    * Picks the extra buffer, mode, context and scope for a shared flow with replay i. When scope
    * is a ScopeNode with a parent, the node's own settings override the defaults and its parent
    * becomes the scope to collect.
    */
   public static final CategoryTask resolveChannelParams(Scope scope, int i) {
      int defaultBufferSize = ChannelDefaults.DEFAULT_BUFFER_SIZE;
      // The extra buffer tops replay up to the default size: with a default of N and i = 1 it is N
      // − 1, and once i reaches N it is 0.
      int i2 = (i >= defaultBufferSize ? i : defaultBufferSize) - i;
      DispatchMode suspend = DispatchMode.SUSPEND;

      // A plain scope or a parentless node keeps the default extra size, SUSPEND and the empty
      // context.
      if (scope instanceof ScopeNode) {
         ScopeNode scopeNode = (ScopeNode) scope;

         DispatchMode mode = scopeNode.mode;

         Scope parent = scopeNode.getParent();
         if (parent != null) {
            int kind = scopeNode.kind;

            // A kind other than -3, -2 or 0 is an explicit size and replaces the computed extra
            // buffer, for example kind 10 gives 10.
            if (kind != -3 && kind != -2 && kind != 0) {
               i2 = kind;
            } else if (mode == suspend) {
               // Under SUSPEND a kind of 0 forces no extra buffer, while -3 and -2 keep the
               // computed size.
               if (kind == 0) {
                  i2 = 0;
               }
            } else if (i == 0) {
               // A non-SUSPEND mode needs at least one slot to drop from. With no replay it gets
               // one extra slot, and with replay it gets none, since the replay slots already
               // serve.
               i2 = 1;
            } else {
               i2 = 0;
            }
            CoroutineContext context = scopeNode.context;
            return new CategoryTask(i2, mode, context, parent);
         }
      }
      EmptyContext emptyContext = EmptyContext.INSTANCE;
      return new CategoryTask(i2, suspend, emptyContext, scope);
   }

   /**
    * Returns a node for a cancellable continuation, reusing the node already stored in a
    * ContinuationImpl's state when it can. Otherwise it creates one: mode 1 for other
    * continuations, mode 2 when there is nothing to reuse.
    */
   public static final ContinuationNode getOrCreateNode(ContinuationBase cancellable) {
      if (!(cancellable instanceof ContinuationImpl)) {
         return new ContinuationNode(1, cancellable);
      }
      ContinuationImpl continuationImpl = (ContinuationImpl) cancellable;
      Marker pending = ByteUtils.PENDING;
      long stateOffset = ContinuationImpl.STATE_OFFSET;
      Unsafe unsafe;
      ContinuationNode claimed;
      claimLoop:
      while (true) {
         // Each pass reads the state afresh. A PENDING or Throwable state matches none of the
         // branches below, so the loop reads again.
         unsafe = UnsafeHolder.UNSAFE;
         Object objectVolatile = unsafe.getObjectVolatile(continuationImpl, stateOffset);
         // An empty state is marked PENDING, and because nothing is claimed the method falls
         // through to a new node.
         if (objectVolatile == null) {
            unsafe.putObjectVolatile(continuationImpl, stateOffset, pending);
            claimed = null;
            break;
         }
         if (objectVolatile instanceof ContinuationNode) {
            do {
               unsafe = UnsafeHolder.UNSAFE;
               // Swapping the node out for PENDING claims it for this caller. If the swap fails
               // but the field still holds the same node, the swap is retried.
               if (unsafe.compareAndSwapObject(continuationImpl, ContinuationImpl.STATE_OFFSET, objectVolatile, pending)) {
                  claimed = (ContinuationNode) objectVolatile;
                  break claimLoop;
               }
            } while (unsafe.getObjectVolatile(continuationImpl, stateOffset) == objectVolatile);
            // state changed concurrently: read it again
            continue;
         }
         // Any state other than null, a node, PENDING or a Throwable is reported and gives null.
         if (objectVolatile != pending && !(objectVolatile instanceof Throwable)) {
            DebugUtils.reportError(objectVolatile, "Inconsistent state ");
            return null;
         }
      }
      if (claimed != null) {
         ContinuationNode reused = null;
         long resultOffset = ContinuationNode.RESULT_OFFSET;
         Object objectVolatile2 = unsafe.getObjectVolatile(claimed, resultOffset);
         // A claimed node that already failed with a cause is detached and not reused. Otherwise
         // its flag word and result are reset to active so it can serve again.
         if ((objectVolatile2 instanceof FailureState) && ((FailureState) objectVolatile2).cause != null) {
            claimed.detach();
         } else {
            unsafe.putIntVolatile(claimed, ContinuationNode.FLAG_OFFSET, 536870911);
            unsafe.putObjectVolatile(claimed, resultOffset, ActiveState.ACTIVE);
            reused = claimed;
         }
         if (reused != null) {
            return reused;
         }
      }
      // Reached when the state was empty or the claimed node had failed.
      return new ContinuationNode(2, cancellable);
   }

   public abstract long getDeadlineNanos();

   public static final ContinuationBase[] emptyContinuations;

   public static final StackTraceElement[] emptyStackTrace;

   public static final BoundedQueue defaultQueue;

   public static final DispatcherImpl defaultDispatcher;

   static {
      emptyContinuations = new ContinuationBase[0];
   }

   static {
      emptyStackTrace = new StackTraceElement[0];
      defaultQueue = new BoundedQueue(5);
      defaultDispatcher = new DispatcherImpl(2);
   }

    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    /**
     * Bit 1 of defaults swaps the given context for the empty one. Bit 2 selects DEFAULT start;
     * without it the job starts UNDISPATCHED. For example, defaults 3 launches with the empty
     * context and DEFAULT.
     */
    public static StandaloneJob launchJob(CoroutineScopeRef scope, CoroutineCtx context, SuspendBlock block, int defaults) {
        if ((defaults & 1) != 0) {
            context = EmptyCtx.INSTANCE;
        }
        StartMode start;
        if ((defaults & 2) != 0) {
            start = StartMode.DEFAULT;
        } else {
            start = StartMode.UNDISPATCHED;
        }
        // The scope's context is combined with the chosen one before the job is built, so the job
        // runs with both.
        CoroutineCtx newContext = SharedHelpers.newCoroutineContext(scope, context);
        StandaloneJob job;
        if (start == StartMode.LAZY) {
            job = new LazyStandaloneJob(newContext, block);
        } else {
            job = new StandaloneJob(newContext, true);
        }
        job.start(start, job, block);
        return job;
    }

    /**
     * Runs block in a context built from the caller's context plus context. It picks one of three
     * paths: the same context, a new context on the same interceptor, or a different interceptor.
     */
    public static final Object runWithContext(CoroutineCtx context, SuspendBlock block, ContinuationRef continuation) {
        try {
            CoroutineCtx oldContext = continuation.getContext();
            CoroutineCtx newContext;
            // A fold over context with FunctionWrapper(12) yields a Boolean. false allows a plain
            // plus, and true needs foldContexts to combine the two.
            if (!(Boolean) context.fold(Boolean.FALSE, new FunctionWrapper(12))) {
                newContext = oldContext.plus(context);
            } else {
                newContext = SharedHelpers.foldContexts(oldContext, context, false);
            }
            // Checks the new context before anything runs, so block never starts in an inactive
            // context.
            JobChecks.ensureActive(newContext);
            Object result;
            // An unchanged context runs block at once in a ScopedTask on the current thread.
            if (newContext == oldContext) {
                ScopedTask task = new ScopedTask(continuation, newContext);
                result = StartHelpers.startUndispatched(task, true, task, block);
            } else {
                InterceptorKey key = InterceptorKey.KEY;
                // Different interceptor elements mean block must be dispatched. Equal ones only
                // need the thread context swapped.
                if (!CompareUtils.areEqual(newContext.get(key), oldContext.get(key))) {
                    DispatchingTask task = new DispatchingTask(continuation, newContext);
                    try {
                        // The block is created as a coroutine, intercepted, and resumed with Unit.
                        // A DispatchException is unwrapped to its a field, the task is failed with
                        // that cause, and the cause is rethrown.
                        ResumeHelpers.resumeCancellable(IntrinsicsHelper.intercepted(IntrinsicsHelper.createCoroutine(task, task, block)), UnitValue.INSTANCE);
                    } catch (Throwable e) {
                        Throwable cause = e;
                        if (cause instanceof DispatchException) {
                            cause = ((DispatchException) cause).a;
                        }
                        task.resumeWith(new FailureResult(cause));
                        throw cause;
                    }
                    // Decision: 0 undecided, 1 suspended, 2 resumed
                    Unsafe unsafe;
                    long offset;
                    // A decision of 2 means block already finished, so its state is unboxed and
                    // either returned or thrown as the failure cause. A decision of 0 is swapped
                    // to 1 and the caller suspends; a failed swap reads again.
                    do {
                        unsafe = UnsafeHolder.UNSAFE;
                        offset = DispatchingTask.DECISION_OFFSET;
                        int decision = unsafe.getIntVolatile(task, offset);
                        if (decision != 0) {
                            if (decision == 2) {
                                result = StartHelpers.unboxState(task.getStateValue());
                                if (result instanceof CompletedFailure) {
                                    throw ((CompletedFailure) result).cause;
                                }
                                return result;
                            }
                            // Reaching a decision of 1 here means a second suspension, which is
                            // reported as illegal state.
                            Errors.illegalState("Already suspended");
                            return null;
                        }
                    } while (!unsafe.compareAndSwapInt(task, offset, 0, 1));
                    return SuspendState.COROUTINE_SUSPENDED;
                }
                UndispatchedTask undispatched = new UndispatchedTask(continuation, newContext);
                CoroutineCtx taskContext = undispatched.context;
                // The undispatched task's context is installed for the run. The finally block
                // restores it even if block throws.
                Object saved = CommonUtils.updateThreadContext(taskContext, null);
                try {
                    result = StartHelpers.startUndispatched(undispatched, true, undispatched, block);
                } finally {
                    CommonUtils.restoreThreadContext(taskContext, saved);
                }
            }
            return result;
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, goes through rethrow, and what it returns is thrown.
            throw rethrow(undeclared);
        }
    }

    /**
     * The same defaults bits and start rules as launchJob, but the job is a DeferredJob so a
     * result can be awaited.
     */
    public static DeferredJob asyncJob(CoroutineScopeRef scope, CoroutineCtx context, SuspendBlock block, int defaults) {
        if ((defaults & 1) != 0) {
            context = EmptyCtx.INSTANCE;
        }
        StartMode start;
        if ((defaults & 2) != 0) {
            start = StartMode.DEFAULT;
        } else {
            start = StartMode.UNDISPATCHED;
        }
        CoroutineCtx newContext = SharedHelpers.newCoroutineContext(scope, context);
        DeferredJob job;
        if (start == StartMode.LAZY) {
            job = new LazyDeferredJob(newContext, block);
        } else {
            job = new DeferredJob(newContext, true);
        }
        job.start(start, job, block);
        return job;
    }

    /**
     * Returns a Play services Task's result without suspending when the task is already complete.
     * Otherwise it suspends the continuation until the task's completion listener resumes it.
     */
    public static final Object awaitTask(Task task, SuspendCont continuation) {
        try {
            if (task.isComplete()) {
                // A stored exception wins over cancellation, so a failed task throws its own
                // exception rather than a CancellationException.
                Exception exception = task.getException();
                if (exception != null) {
                    throw exception;
                }
                if (task.isCanceled()) {
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
                return task.getResult();
            }
            // Cancellability is set up before the listener is added, so the continuation can be
            // cancelled while it waits.
            CancellableCont cont = new CancellableCont(1, IntrinsicsHelper.intercepted(continuation));
            cont.initCancellability();
            // The listener runs on ImmediateExecutor, that is, on the thread that completes the
            // task.
            task.addOnCompleteListener(ImmediateExecutor.INSTANCE, new TaskCompletionListener(cont, 24));
            return cont.getResult();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Valid capacities are non-negative, -2 or -1. Anything else is reported and gives null.
     */
    public static FlowSource buffered(FlowSource source, int capacity) {
        if (capacity < 0 && capacity != -2 && capacity != -1) {
            Preconditions.fail(Texts.appendInt(capacity, "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was "));
            return null;
        }
        OverflowPolicy overflow = OverflowPolicy.SUSPEND;
        OverflowPolicy overflow0;
        // -1 becomes a zero buffer that drops the oldest value, for example -1 becomes capacity 0
        // with DROP_OLDEST. Any other valid value keeps SUSPEND, so 10 stays 10 with SUSPEND.
        if (capacity == -1) {
            capacity = 0;
            overflow0 = OverflowPolicy.DROP_OLDEST;
        } else {
            overflow0 = overflow;
        }
        // A fusible source absorbs the new capacity into itself. Any other source is wrapped in a
        // FlowCollectorImpl with the empty context.
        if (source instanceof FusibleStream) {
            return ViewDragCallbackUtils.fuse((FusibleStream) source, null, capacity, overflow0, 1);
        }
        return new FlowCollectorImpl(capacity, overflow0, EmptyCoroutineContext.INSTANCE, source);
    }

    public static final FlowSource flowOnContext(ChannelFlowSource flow, ContextElements context) {
        // A context carrying a job element is rejected and gives null. An empty context returns
        // the flow unchanged, and any other context is fused in with capacity 0.
        if (context.get(RequestLoader.jobKey) == null) {
            if (context.equals(EmptyCoroutineContext.INSTANCE)) {
                return flow;
            }
            return ViewDragCallbackUtils.fuse(flow, context, 0, null, 6);
        }
        Requirements.failWith(context, "Flow context cannot contain job in it. Had ");
        return null;
    }

    /**
     * Looks for an UndispatchedScope among the caller frames of frame. It searches only when frame
     * is a StackFrame and the context carries the UndispatchedMarker key.
     */
    public static final UndispatchedScope probeCoroutineFrame(ContinuationRef frame, CoroutineContext context, Object result) {
        UndispatchedScope none = null;
        UndispatchedScope scope;
        if(!(frame instanceof StackFrame) || context.get(UndispatchedMarker.KEY) == null) {
            return none;
        }

        StackFrame current = ((StackFrame) frame);
        while(true) {
            scope = null;
            // The walk stops without a result at a DispatchedFrame, including when frame itself is
            // one. It also stops when the chain ends.
            if(current instanceof DispatchedFrame) {
                break;
            }

            current = current.getCallerFrame();
            if(current == null) {
                break;
            }

            // The starting frame is never taken as the scope; only its callers are checked.
            if(!(current instanceof UndispatchedScope)) {
                continue;
            }

            scope = ((UndispatchedScope) current);
            break;
        }

        if(scope == null) {
            return none;
        }

        // The found scope remembers the context and old value, so it can restore them later.
        scope.saveThreadContext(context, result);
        return scope;
    }

    /**
     * Merges the scope's context with context, as for a new coroutine, and adds the default
     * dispatcher when the result has no interceptor element. A merged context that is the default
     * dispatcher itself is returned as is.
     */
    public static final CoroutineContext resolveCoroutineContext(Dispatcher2 scope, CoroutineContext context) {
        CoroutineContext merged = mergeCoroutineContexts(scope.getCoroutineContext(), context, true);
        SchedulerDispatcher defaultDispatcher = DispatcherProvider.DEFAULT;
        return merged != defaultDispatcher && merged.get(RequestLoader.interceptorKey) == null ? merged.plus(defaultDispatcher) : merged;
    }

    /**
     * Combines two contexts. The special fold is needed only when either side reports true from
     * the DispatchingFunction0(12) fold; otherwise a plain plus is enough.
     */
    public static final CoroutineContext mergeCoroutineContexts(CoroutineContext context, CoroutineContext addedContext, boolean isNewCoroutine) {
        Boolean initial = Boolean.FALSE;
        boolean hasCopyable = (Boolean) context.fold(initial, new DispatchingFunction0(12));
        boolean addedHasCopyable = (Boolean) addedContext.fold(initial, new DispatchingFunction0(12));
        if(hasCopyable || addedHasCopyable) {
            // The holder starts with addedContext and is handed to the fold block. The value read
            // afterwards is whatever the fold leaves there.
            ContextSource leftover = new ContextSource();
            leftover.element = addedContext;
            ContextFoldBlock foldBlock = new ContextFoldBlock(leftover, isNewCoroutine);
            EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
            CoroutineContext folded = (CoroutineContext) context.fold(empty, foldBlock);
            // Only when the added context reported true is the leftover folded again with
            // DispatchingFunction0(13) before joining.
            if(addedHasCopyable) {
                leftover.element = ((CoroutineContext) leftover.element).fold(empty, new DispatchingFunction0(13));
            }

            // The folded left context comes first, so elements from the leftover are added on top
            // of it.
            return folded.plus((CoroutineContext) leftover.element);
        }

        return context.plus(addedContext);
    }
}
