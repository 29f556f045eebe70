/*
 * Contract for posting a per-frame callback and for stopping the clock.
 */
package me.didit.sdk.features.face.detection;

import kotlin.jvm.functions.Function1;

public interface FrameClock {
    void postFrame(Function1 block);

    void stop();
}
