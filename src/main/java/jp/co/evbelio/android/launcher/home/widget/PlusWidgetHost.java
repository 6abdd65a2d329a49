/*
 * Holds weak references to PlusWidgetView instances keyed by uuid, so lifecycle calls can be
 * forwarded without keeping views alive. startListening and stopListening call onAttach or
 * onDetach on each widget still reachable. Collected entries are skipped but stay in the map until
 * remove or clear. put and remove lock the map, while iteration, getWidget and clear do not.
 */
package jp.co.evbelio.android.launcher.home.widget;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import jp.co.evbelio.android.launcher.Clearable;

@MainThread
public class PlusWidgetHost implements Clearable {

    public static final String TAG = PlusWidgetHost.class.getName();

    private final Map<String, WeakReference<PlusWidgetView>> mWidgets =
            new HashMap<>();

    public void startListening() {
        for (WeakReference<PlusWidgetView> reference : mWidgets.values()) {
            final PlusWidgetView widget = reference.get();
            if (widget == null) {
                continue;
            }
            widget.onAttach();
        }
    }

    public void stopListening() {
        for (WeakReference<PlusWidgetView> reference : mWidgets.values()) {
            final PlusWidgetView widget = reference.get();
            if (widget == null) {
                continue;
            }
            widget.onDetach();
        }
    }

    public void put(
            @NonNull final String uuid,
            @NonNull final PlusWidgetView widget) {
        synchronized (mWidgets) {
            // Putting an existing uuid replaces the earlier reference.
            mWidgets.put(uuid, new WeakReference<>(widget));
        }
    }

    public void remove(@NonNull final String uuid) {
        synchronized (mWidgets) {
            mWidgets.remove(uuid);
        }
    }

    /**
     * Returns null both for an unknown uuid and for a widget that has already been collected.
     */
    public PlusWidgetView getWidget(@NonNull final String uuid) {
        final WeakReference<PlusWidgetView> reference = mWidgets.get(uuid);
        if (reference == null) {
            return null;
        }
        final PlusWidgetView widget = reference.get();
        if (widget == null) {
            return null;
        }
        return widget;
    }

    @Override
    public void clear() {
        mWidgets.clear();
    }
}
