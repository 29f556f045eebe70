/*
 * Stateless list builder that casts its argument to VfListScope and delegates to addVpnTipRows,
 * which adds the three VPN tip rows.
 */
package me.didit.sdk.features.location.ui;

import me.didit.sdk.ui.components.VfListScope;

import unnamed.Function1;

public final class LocationVpnSectionRows implements Function1 {

    @Override
    public final Object invoke(Object vfListScope) {
        return ComposableSingletons$LocationStepViewKt$2.addVpnTipRows((VfListScope) vfListScope);
    }
}
