/*
 * Suspending contract that fetches a ChallengeResult for a session token and an upload string.
 */
package me.didit.sdk.core.appcheck;

import kotlin.coroutines.Continuation;

public interface AppCheckChallengeSource {

    Object fetch(String sessionToken, String upload, Continuation<? super ChallengeResult> $completion);
}
