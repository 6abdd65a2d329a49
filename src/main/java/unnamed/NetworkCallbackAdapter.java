/*
 * Routes ConnectivityManager network callbacks to one of three targets chosen by kind. Kind 0
 * treats target as a ConnectionStateMonitor that logs and republishes its freshly read state. Kind
 * 1 treats it as a NetworkState holding the current network and capabilities. Any other kind
 * treats it as a NetworkMonitor that launches one coroutine task per event in its scope.
 * onAvailable acts only for kind 2 and otherwise defers to the superclass.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.SystemClock;

import ads_mobile_sdk.NetworkAvailableTask;
import ads_mobile_sdk.NetworkLostTask;
import ads_mobile_sdk.NetworkMonitor;
import ads_mobile_sdk.NetworkState;
import ads_mobile_sdk.SdkGlobals;

public final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {

    public final Object target;
    /**
     * Must match the runtime type of target, because each branch casts target without checking it.
     */
    public final int kind;

    public NetworkCallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAvailable(Network network) {
        switch (this.kind) {
            case 2: {
                ScopeCompanion scope = ScopeProvider.COMPANION;
                NetworkMonitor network_call_back = (NetworkMonitor) target;
                network_call_back.clock.getClass();
                // The event time is taken when the callback fires, as elapsed-realtime
                // milliseconds, and is passed into the task. The task therefore records the
                // callback time, not the time the coroutine runs.
                long lastStartedTimeMillis = BundleUtils.convert(SystemClock.elapsedRealtime(), TimeScale.MILLISECONDS);
                SharedValue shared = SdkGlobals.SHARED;
                TaskScope input = network_call_back.scope;
                NetworkAvailableTask task = new NetworkAvailableTask(network_call_back, lastStartedTimeMillis, network, null);
                input.getClass();
                RequestWrapper wrapper = new RequestWrapper(task, null, 2);
                LauncherUtils.launchCoroutine(input, EmptyTaskContext.INSTANCE, wrapper, 2);
                break;
            }
            default:
                super.onAvailable(network);
                break;
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        switch (this.kind) {
            case 0: {
                WorkLogger.get().debug(ConnectionStateMonitor.TAG, "Network capabilities changed: " + networkCapabilities);
                ConnectionStateMonitor monitor = (ConnectionStateMonitor) this.target;
                // Re-reads the whole state instead of using networkCapabilities, which is only
                // logged.
                monitor.notifyState(monitor.readState());
                break;
            }
            case 1:
                // Both fields change under the NetworkState's monitor, so code locking the same
                // object sees the network and its capabilities as a matching pair.
                synchronized ((NetworkState) target) {
                    ((NetworkState) target).network = network;
                    ((NetworkState) target).capabilities = networkCapabilities;
                }
                break;
            default: {
                ScopeCompanion scope = ScopeProvider.COMPANION;
                NetworkMonitor network_call_back = (NetworkMonitor) target;
                network_call_back.clock.getClass();
                long lastStartedTimeMillis = BundleUtils.convert(SystemClock.elapsedRealtime(), TimeScale.MILLISECONDS);
                SharedValue shared = SdkGlobals.SHARED;
                TaskScope input = network_call_back.scope;
                CapabilitiesChangedTask task = new CapabilitiesChangedTask(network_call_back, lastStartedTimeMillis, network, networkCapabilities, null);
                EmptyTaskContext context = EmptyTaskContext.INSTANCE;
                input.getClass();
                RequestWrapper wrapper = new RequestWrapper(task, null, 2);
                LauncherUtils.launchCoroutine(input, context, wrapper, 2);
                break;
            }
        }
    }

    @Override
    public final void onLost(Network network) {
        switch (this.kind) {
            case 0: {
                WorkLogger.get().debug(ConnectionStateMonitor.TAG, "Network connection lost");
                ConnectionStateMonitor monitor = (ConnectionStateMonitor) target;
                monitor.notifyState(monitor.readState());
                break;
            }
            case 1:
                synchronized ((NetworkState) target) {
                    // Clears the fields only when the lost network is the stored one, so losing an
                    // older network after a switch keeps the newer one's data.
                    if (network.equals(((NetworkState) target).network)) {
                        ((NetworkState) target).network = null;
                        ((NetworkState) target).capabilities = null;
                    }
                }
                break;
            default: {
                ScopeCompanion scope = ScopeProvider.COMPANION;
                NetworkMonitor network_call_back = (NetworkMonitor) target;
                network_call_back.clock.getClass();
                long lastStartedTimeMillis = BundleUtils.convert(SystemClock.elapsedRealtime(), TimeScale.MILLISECONDS);
                SharedValue shared = SdkGlobals.SHARED;
                TaskScope input = network_call_back.scope;
                // Unlike the other two tasks, this one does not receive the network; it gets 1,
                // the time, null and the monitor.
                NetworkLostTask g = new NetworkLostTask(1, lastStartedTimeMillis, null, network_call_back);
                EmptyTaskContext context = EmptyTaskContext.INSTANCE;
                input.getClass();
                RequestWrapper wrapper = new RequestWrapper(g, null, 2);
                LauncherUtils.launchCoroutine(input, context, wrapper, 2);
                break;
            }
        }
    }
}
