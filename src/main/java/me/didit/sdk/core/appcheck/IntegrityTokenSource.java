/*
 * Suspending supplier of integrity tokens, keyed by client project number, with a warm-up hook.
 */
package me.didit.sdk.core.appcheck;

import kotlin.coroutines.Continuation;

public interface IntegrityTokenSource {

    Object requestToken(String clientProjectNumber, Continuation<? super IntegrityOutcome> $completion);

    void warmUp();
}
