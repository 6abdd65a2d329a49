package unnamed;

public final class EmptyCompletable extends WallpaperResult {
    public static final EmptyCompletable INSTANCE = new EmptyCompletable();

    @Override // unnamed.WallpaperResult
    public final void subscribeActual(ActionCallback observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onComplete();
    }
}
