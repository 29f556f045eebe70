/*
 * List builder for the location screen that forwards its three stored Function2 values, in order
 * first, second, third, plus the given VfListScope. Branch 0 sends them to addTipRows and any
 * other branch to addRows.
 */
package me.didit.sdk.features.location.ui;

import me.didit.sdk.ui.components.VfListScope;

import unnamed.Function1;
import unnamed.Function2;

public final class LocationScreenContentLambda implements Function1 {

    public final int branch;
    public final Function2 first;
    public final Function2 second;
    public final Function2 third;

    /**
     * The branch int is the last constructor argument, while the three functions are kept in
     * argument order.
     */
    public LocationScreenContentLambda(Function2 function2, Function2 function22, Function2 function23, int i) {
        this.branch = i;
        this.first = function2;
        this.second = function22;
        this.third = function23;
    }

    @Override
    public final Object invoke(Object obj) {
        // The two cases read the fields identically and differ only in the target method.
        switch (this.branch) {
            case 0: {
                Function2 function2 = this.third;
                VfListScope vfListScope = (VfListScope) obj;
                return LocationStepViewKt$LocationScreenContent$3.addTipRows(this.first, this.second, function2, vfListScope);
            }
            default: {
                Function2 function2 = this.third;
                VfListScope vfListScope = (VfListScope) obj;
                return LocationStepViewKt$LocationScreenContent$4.addRows(this.first, this.second, function2, vfListScope);
            }
        }
    }
}
