package unnamed;

// Library internals moved out of AdFailureHandler.run's switch (AndroidX Emoji2's background font loading, kind 11, which only AppStartupTask's EmojiCompat loader builds; no app file
// builds these kinds). Not in the build (README, "Not in the build").

final class AdFailureHandlerAndroidxEmoji2 {
    public final void run() {
        switch (this.kind) {
            case 11: {
                AppStartupTask appStartupTask = (AppStartupTask) this.target;
                UiUtils uiUtils = (UiUtils) this.first;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.second;
                // Any failure here is passed to uiUtils.onFailure and the executor is shut down.
                // That includes a device without the EmojiCompat font provider. The executor is
                // set under the loader's lock before load is called.
                try {
                    FontRequestConfig emojiCompat = AnimUtils.createFontRequestConfig(appStartupTask.appContext);
                    if (emojiCompat == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontRequestLoader loader = (FontRequestLoader) emojiCompat.loader;
                    synchronized (loader.lock) {
                        loader.executor = threadPoolExecutor;
                    }
                    emojiCompat.loader.load(new LoadCallback(uiUtils, threadPoolExecutor));
                    return;
                } catch (Throwable th) {
                    uiUtils.onFailure(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            }
        }
    }
}
