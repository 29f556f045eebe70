/*
 * Function1 over a VfListScope that adds list rows from one stored Serializable. With branch 0 the
 * value is treated as an ArrayList and passed to addStepRows. Any other branch treats it as a
 * String and passes it to addPlaceRow.
 */
package me.didit.sdk.features.location.ui;

import java.io.Serializable;
import java.util.ArrayList;

import me.didit.sdk.ui.components.VfListScope;

import unnamed.Function1;

public final class LocationScreenContentItemsLambda implements Function1 {

    public final int branch;
    public final Serializable value;

    public LocationScreenContentItemsLambda(int i, Serializable serializable) {
        this.branch = i;
        this.value = serializable;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.branch;
        Serializable serializable = this.value;
        switch (i) {
            case 0:
                // The cast is not checked against the branch, so a branch-0 instance built with a
                // String throws ClassCastException here.
                return LocationStepViewKt$LocationScreenContent$6.addStepRows((ArrayList) serializable, (VfListScope) obj);
            default:
                return LocationStepViewKt$LocationScreenContent$7.addPlaceRow((String) serializable, (VfListScope) obj);
        }
    }
}
