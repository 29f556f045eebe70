/*
 * Connects the platform's default-network callbacks to a ConnectivityMonitor and returns a handle
 * that undoes the registration. watchNetwork builds the callback, tries to register it and
 * remembers whether that worked; the handle passes that flag to the unregister helper, which does
 * nothing when registration did not happen.
 */
package me.didit.sdk.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import kotlin.Result;
import kotlin.Unit;

import unnamed.Callback2;
import unnamed.ErrorHandlingKt;

/**
 * Registers a default-network callback that reports availability changes
 * to the monitor. The returned handle unregisters the callback if the
 * registration succeeded.
 */
public final class ConnectivityMonitorKt {

    public static final Callback2 watchNetwork(Context context, ConnectivityMonitor monitor) {
        ConnectivityManager systemService = context.getSystemService(ConnectivityManager.class);
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {

            @Override
            public final void onAvailable(Network network) {
                network.getClass();
                // Availability and every capability change both report networkAvailable, so the
                // monitor can receive it many times for one network.
                monitor.networkAvailable();
            }

            @Override
            public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                network.getClass();
                networkCapabilities.getClass();
                monitor.networkAvailable();
            }

            @Override
            public final void onLost(Network network) {
                network.getClass();
                monitor.networkLost();
            }
        };
        boolean registered = false;
        // Registration counts as done only when the manager exists and the call did not throw; a
        // failure is captured and not passed to the caller.
        if (systemService != null) {
            Object result;
            try {
                systemService.registerDefaultNetworkCallback(callback);
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                result = ErrorHandlingKt.createFailure(th);
            }
            if (!(result instanceof Result.Failure))
                registered = true;
        }
        boolean callbackRegistered = registered;
        return () -> unregisterNetworkCallbackSafely(callbackRegistered, systemService, callback);
    }

    /**
     * Unregisters only when registration succeeded and swallows anything thrown, including the
     * exception Android raises for a callback that is no longer registered, so a second call of
     * the handle ends quietly.
     */
    private static Unit unregisterNetworkCallbackSafely(boolean registered, ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback callback) {
        if (registered) {
            try {
                Unit unit = null;
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(callback);
                    unit = Unit.INSTANCE;
                }
            } catch (Throwable th) {
                ErrorHandlingKt.createFailure(th);
            }
        }
        return Unit.INSTANCE;
    }
}
