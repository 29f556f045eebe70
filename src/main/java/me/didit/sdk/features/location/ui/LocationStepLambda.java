/*
 * Runs one of two location-step view helpers with no arguments: kind 0 passes target as a ScopeRef
 * to notifyUnsupported, and every other kind passes target as a LocationCoordinator to
 * startCoordinator.
 */
package me.didit.sdk.features.location.ui;

import me.didit.sdk.features.location.LocationCoordinator;

import unnamed.Callback2;
import unnamed.ScopeRef;

/** Shared no-argument callback of the location step; {@code kind} selects which action runs. */
public final class LocationStepLambda implements Callback2 {
    public final int kind;
    public final Object target;

    public LocationStepLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return LocationStepViewKt$LocationStepView$2$1.notifyUnsupported((ScopeRef) target);
            // The target is cast only here, so a target of the wrong type throws
            // ClassCastException when invoked, not when constructed.
            default:
                return LocationStepViewKt$LocationStepView$2$1.startCoordinator((LocationCoordinator) target);
        }
    }
}
