package unnamed;

// Library internals moved out of AdPresenter.loadFiveAd: the FiveAd-style SDK's initialize,
// enableLoading and custom-layout constructor, inlined there by R8 (the lines that replace them
// call the SDK). Not in the build (README, "Not in the build").

final class AdPresenterFiveAd {
    // initialize: FiveAd.initialize(ctx, adPieceConfig), inlined into AdPresenter.loadFiveAd by R8
    static void initialize() {
        // The shared container is created once under the lock. Any later call must pass an equal
        // config, or IllegalArgumentException is thrown.
        synchronized (AppContainer.LOCK) {
            AppContainer container = AppContainer.instance;
            if (container == null) {
                Context appContext = ctx.getApplicationContext();
                String appId = adPieceConfig.appId;
                // The shared instance keeps its own copy of the config.
                AdConfig configCopy = new AdConfig(appId);
                (configCopy.formats = EnumSet.noneOf(AdFormat.class)).addAll(adPieceConfig.formats);
                AppContainer.instance = new AppContainer(appContext, configCopy);
                
                try {
                    DispatchRunnable6 task6 = new DispatchRunnable6(ctx, 22);
                    // The init task runs directly on the main thread, or is posted there from any
                    // other thread. Any Throwable only records an internal error.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        task6.run();
                    } else {
                        Looper ml = Looper.getMainLooper();
                        Handler handler = new Handler(ml);
                        handler.post(task6);
                    }
                } catch (Throwable t) {
                    AppContainer.instance.serviceContainer.errorCode.set(ErrorCode.INTERNAL_ERROR);
                }
            } else {
                AdConfig existingConfig = container.serviceContainer.config;
                if (!existingConfig.equals(adPieceConfig)) {
                    throw new IllegalArgumentException("config should be same as previous one.");
                }
            }
        }
        
        // Certain Google Play services versions put the ad SDK into an error state.
        try {
            int gmsVersion = ctx.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
            if (4300000 <= gmsVersion && gmsVersion < 4400000) {
                AppContainer.instance.serviceContainer.errorCode.set(ErrorCode.INTERNAL_ERROR);
            }
        } catch (Throwable e) {
            AppContainer.instance.serviceContainer.errorCode.set(ErrorCode.INTERNAL_ERROR);
        }
        
        // The initializer starts only while no error code has been recorded.
        if (AppContainer.instance.serviceContainer.errorCode.get() == null) {
            AppContainer.instance.serviceContainer.initializer.start();
        }
    }

    // enableLoading: FiveAd.getSingleton().enableLoading(true), inlined into AdPresenter.loadFiveAd by R8
    static void enableLoading() {
        AppContainer newContainer = AppContainer.getInstance();
        FeatureState myNewFeatureState = FeatureState.DISABLED;
        newContainer.featureState.set(myNewFeatureState);
        newContainer.enabled.set(true);
        ServiceContainer serviceContainer = newContainer.serviceContainer;
        WorkerManager workerStateManager = serviceContainer.workerManager;
        
        // A worker thread is started only when none exists or the previous one has died.
        synchronized (workerStateManager.lock) {
            Thread th = workerStateManager.thread;
            if (th == null || !th.isAlive()) {
                WorkerRunnable task6 = new WorkerRunnable(workerStateManager, 2);
                workerStateManager.thread = new Thread(task6);
                workerStateManager.thread.start();
            }
        }
    }

    // the FiveAdCustomLayout(context, slotId, width) constructor, inlined into AdPresenter.loadFiveAd by R8
    static void customLayout() {
        ServiceContainer sc2 = AppContainer.getInstance().serviceContainer;
        FiveAdCustomLayout fiveAd = new FiveAdCustomLayout(ctx);
        fiveAd.b = null;
        AdOverlayView adOverlay = new AdOverlayView(ctx, adWidth);
        
        fiveAd.a = new CustomLayoutAdController(ctx, zoneId, adOverlay, AppContainer.getInstance().serviceContainer);
        fiveAd.addView(adOverlay);
    }
}
