/*
 * Function adapter that casts its argument to FieldAnswer and delegates to LivenessHandoffClient's
 * requestHandoffId lambda.
 */
package me.didit.sdk.core.appcheck;

import unnamed.FieldAnswer;
import unnamed.UnaryFunction;

public final class HandoffIdMapper implements UnaryFunction {
    @Override
    public final Object invoke(Object obj) {
        return LivenessHandoffClient$requestHandoffId$2.requestHandoffId$lambda$0((FieldAnswer) obj);
    }
}
