/*
 * Implements Invokable as a single value factory whose result is chosen by the int kind fixed at
 * construction. invoke() maps each kind either to a value or to a missing-local report for a named
 * composition local. The values include a repository or DNS helper result, a constant tag string,
 * a fresh UUID, a light ColorPalette, a UI dispatcher combined with its frame clock, Boolean.TRUE
 * or null. The int constructor accepts any value, and every kind outside 0–28 falls to the
 * LocalDensity report.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.inmobi.media.Ba;
import com.unity3d.ads.core.data.datasource.AppForegroundDurationObserver;
import com.unity3d.ads.core.data.repository.AccelerometerRepository;

import java.util.UUID;

import okhttp3.android.AndroidDns;

public final class InvokableValue implements Invokable {
    /**
     * Selects the branch taken in invoke(); it is read on every call and never changes after
     * construction.
     */
    public final int kind;

    public InvokableValue(int kind) {
        this.kind = kind;
    }

    /**
     * Ignores both arguments and fixes kind at 9, so invoke() on such an instance reaches only the
     * bare throw of case 9, which raises NullPointerException.
     */
    public InvokableValue(CompositionScope compositionScope, long value) {
        this.kind = 9;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AccelerometerRepository.a();
            case 1:
                // Each missing-local branch reports the named local and then executes throw null,
                // so no value is returned even if the report call returns normally; in that case
                // the caller sees a NullPointerException.
                LocalProviderErrors.noLocalProvidedFor("LocalConfiguration");
                throw null;
            case 2:
                LocalProviderErrors.noLocalProvidedFor("LocalContext");
                throw null;
            case 3:
                LocalProviderErrors.noLocalProvidedFor("LocalImageVectorCache");
                throw null;
            case 4:
                LocalProviderErrors.noLocalProvidedFor("LocalResourceIdCache");
                throw null;
            case 5:
                LocalProviderErrors.noLocalProvidedFor("LocalView");
                throw null;
            case 6:
                return AndroidDns.a();
            case 7:
                return "DEFAULT_TEST_TAG";
            case 8:
                // Creates a new random UUID on every call, so two invocations of kind 8 never
                // share a value.
                return UUID.randomUUID();
            case 9:
                throw null;
            case 10: {
                Object companion = UiDispatcher.Companion;
                Choreographer choreographer;
                // The Choreographer has to be obtained on the main thread
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // On the main thread the instance is taken directly.
                    choreographer = Choreographer.getInstance();
                } else {
                    DefaultDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
                    // Off the main thread the Choreographer comes from running a block on the main
                    // dispatcher through CoroutineRunner and casting its result, so the caller
                    // still receives the main thread's instance.
                    choreographer = (Choreographer) CoroutineRunner.runOn(MainDispatcherHolder.mainDispatcher, new BlockingBlock(2, null, 0));
                }
                // The handler is bound to the main looper whichever thread invoke runs on.
                Handler handler = HandlerFactory.create(Looper.getMainLooper());
                UiDispatcher uiDispatcher = new UiDispatcher(choreographer, handler);
                // Combines the dispatcher with its own frame clock through plus, so both are
                // returned as one value.
                return uiDispatcher.plus(uiDispatcher.frameClock);
            }
            case 11:
                return AppForegroundDurationObserver.a();
            case 12:
                return AppForegroundDurationObserver.b();
            case 13:
                return Ba.b();
            case 14:
                // the surface tint reuses the primary color
                return new ColorPalette(LightColorTokens.primary, LightColorTokens.onPrimary, LightColorTokens.primaryContainer, LightColorTokens.onPrimaryContainer, LightColorTokens.inversePrimary, LightColorTokens.secondary, LightColorTokens.onSecondary, LightColorTokens.secondaryContainer, LightColorTokens.onSecondaryContainer, LightColorTokens.tertiary, LightColorTokens.onTertiary, LightColorTokens.tertiaryContainer, LightColorTokens.onTertiaryContainer, LightColorTokens.background, LightColorTokens.onBackground, LightColorTokens.surface, LightColorTokens.onSurface, LightColorTokens.surfaceVariant, LightColorTokens.onSurfaceVariant, LightColorTokens.primary, LightColorTokens.inverseSurface, LightColorTokens.inverseOnSurface, LightColorTokens.error, LightColorTokens.onError, LightColorTokens.errorContainer, LightColorTokens.onErrorContainer, LightColorTokens.outline, LightColorTokens.outlineVariant, LightColorTokens.scrim, LightColorTokens.surfaceBright, LightColorTokens.surfaceDim, LightColorTokens.surfaceContainer, LightColorTokens.surfaceContainerHigh, LightColorTokens.surfaceContainerHighest, LightColorTokens.surfaceContainerLow, LightColorTokens.surfaceContainerLowest, LightColorTokens.primaryFixed, LightColorTokens.primaryFixedDim, LightColorTokens.onPrimaryFixed, LightColorTokens.onPrimaryFixedVariant, LightColorTokens.secondaryFixed, LightColorTokens.secondaryFixedDim, LightColorTokens.onSecondaryFixed, LightColorTokens.onSecondaryFixedVariant, LightColorTokens.tertiaryFixed, LightColorTokens.tertiaryFixedDim, LightColorTokens.onTertiaryFixed, LightColorTokens.onTertiaryFixedVariant);
            case 15:
                return Boolean.TRUE;
            // Kinds 16, 17, 18 and 22 all yield null rather than throwing.
            case 16:
                return null;
            case 17:
                return null;
            case 18:
                return null;
            case 19:
                CompositionLocalErrors.noLocalProvidedFor("LocalViewConfiguration");
                throw null;
            case 20:
                CompositionLocalErrors.noLocalProvidedFor("LocalWindowInfo");
                throw null;
            case 21:
                return new LauncherMigrationHelper(14);
            case 22:
                return null;
            case 23:
                CompositionLocalErrors.noLocalProvidedFor("LocalAutofillTree");
                throw null;
            case 24:
                CompositionLocalErrors.noLocalProvidedFor("LocalAutofillManager");
                throw null;
            case 25:
                CompositionLocalErrors.noLocalProvidedFor("LocalClipboardManager");
                throw null;
            case 26:
                CompositionLocalErrors.noLocalProvidedFor("LocalClipboard");
                throw null;
            case 27:
                CompositionLocalErrors.noLocalProvidedFor("LocalGraphicsContext");
                throw null;
            case 28:
                CompositionLocalErrors.noLocalProvidedFor("LocalFontFamilyResolver");
                throw null;
            // Catches every kind not listed above, including negative values and anything above
            // 28.
            default:
                CompositionLocalErrors.noLocalProvidedFor("LocalDensity");
                throw null;
        }
    }
}
