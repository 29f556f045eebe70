package me.didit.sdk.core.utils

import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

/** Resumes the still capture with the first outcome only (image or failure callback). */
internal fun finishStill(
    resumed: AtomicBoolean,
    cont: CancellableContinuation<FrontCameraCapture.AttemptOutcome>,
    outcome: FrontCameraCapture.AttemptOutcome,
) {
    if (resumed.compareAndSet(false, true)) cont.resume(outcome)
}
