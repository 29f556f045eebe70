package me.didit.sdk.features.face.detection;

import unnamed.f51;

public interface FrameClock {
    /**
     * block receives the frame time in nanoseconds as a Long.
     */
    void postFrame(f51 block);

    void stop();
}
