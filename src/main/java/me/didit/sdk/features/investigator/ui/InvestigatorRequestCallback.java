/*
 * Casts its single argument to RequestScreenInput and forwards it to the request screen's addPhoto
 * helper, returning that helper's result.
 */
package me.didit.sdk.features.investigator.ui;

import unnamed.Function1;
import unnamed.RequestScreenInput;

public final class InvestigatorRequestCallback implements Function1 {
    @Override // unnamed.Function1
    public final Object invoke(Object value) {
        return InvestigatorScreensKt$RequestScreen$5.addPhoto$lambda$8$lambda$7$lambda$6((RequestScreenInput) value);
    }
}
