/*
 * Bridges a LocationListener callback into a coroutine ProducerScope. The scope is fixed at
 * construction, and each onLocationChanged hands the Location to sendLocation together with that
 * scope.
 */
package me.didit.sdk.features.location;

import android.location.Location;

import unnamed.LocationListener;
import unnamed.ProducerScope;

/**
 * Forwards each location update to the collecting producer scope.
 */
public final class LocationListenerAdapter implements LocationListener {
    public final ProducerScope scope;

    public LocationListenerAdapter(ProducerScope producerScope) {
        this.scope = producerScope;
    }

    @Override
    public final void onLocationChanged(Location location) {
        AndroidLocationDevice$collect$2$1.sendLocation(this.scope, location);
    }
}
