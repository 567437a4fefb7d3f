/*
 * Tracks the default network's transport type, reading it once at construction and then updating
 * it from the system's network callbacks. Callbacks map capabilities to a type on their own thread
 * and post only the change to the main thread, where connectionChanged drops repeats and notifies
 * listeners in two passes. getConnectionType reads the last stored type from any thread.
 */
package naxi.core.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import naxi.core.common.di.BaseObservable;
import naxi.core.domain.NaxiMediaLibrary;

/**
 * Watches the default network from construction on and tells listeners, on the main thread, when
 * its type changes. NaxiMediaLibrary hears first, as in LocalDataSource, because other listeners
 * rebuild stream items with the library's quality.
 */
public class ConnectionObserver extends BaseObservable<ConnectionObserver.Listener> {

    private final ConnectivityManager mConnectivityManager;
    /**
     * Network callbacks arrive off the main thread; posting through this handler lets listeners
     * update views and players directly.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written in the constructor and on the main thread, read through getConnectionType from any
     * thread.
     */
    private volatile ConnectionType mConnectionType;

    public ConnectionObserver(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = mConnectivityManager.getActiveNetwork();
        // No active network gives None; otherwise typeOf maps the capabilities, where null
        // capabilities also give None.
        mConnectionType = network == null ? ConnectionType.None : typeOf(mConnectivityManager.getNetworkCapabilities(network));
        mConnectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                // Only the mapped type crosses threads; the compare and the listener calls run in
                // the posted task.
                ConnectionType type = typeOf(networkCapabilities);
                mMainHandler.post(() -> connectionChanged(type));
            }

            @Override
            public void onLost(Network network) {
                mMainHandler.post(() -> connectionChanged(ConnectionType.None));
            }
        });
    }

    /**
     * Never null.
     */
    public ConnectionType getConnectionType() {
        return mConnectionType;
    }

    /**
     * Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports counts as Wifi.
     */
    private static ConnectionType typeOf(NetworkCapabilities capabilities) {
        if (capabilities == null) return ConnectionType.None;
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return ConnectionType.Wifi;
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return ConnectionType.MobileData;
        return ConnectionType.Other;
    }

    private void connectionChanged(ConnectionType type) {
        // Capability updates that keep the same type, such as bandwidth changes, notify no one.
        if (type == mConnectionType) return;
        Tools.log("ConnectionObserver: " + mConnectionType + " -> " + type);
        mConnectionType = type;
        getListeners().stream()
                .filter(listener -> listener instanceof NaxiMediaLibrary)
                .forEach(listener -> listener.onConnectionChanged(type));
        getListeners().stream()
                .filter(listener -> !(listener instanceof NaxiMediaLibrary))
                .forEach(listener -> listener.onConnectionChanged(type));
    }

    public enum ConnectionType {
        Wifi,
        MobileData,
        /**
         * Connected through another transport, e.g. Ethernet.
         */
        Other,
        /**
         * No default network, or capabilities could not be read.
         */
        None
    }

    public interface Listener {
        void onConnectionChanged(ConnectionType connectionType);
    }
}
