package me.didit.sdk.features.face.flow;

import me.didit.sdk.features.face.detection.FaceDetectorEngine;

import unnamed.bh0;
import unnamed.gg1;
import unnamed.us0;

public enum CapturePath {
    /**
     * A face detector engine is available.
     */
    AUTO,
    /**
     * No face detector engine is available.
     */
    MANUAL;

    private static final us0 $ENTRIES = gg1.z(values());
    public static final Companion Companion = new Companion(null);

    public static us0 getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        /**
         * Only the engine's presence matters: any non-null engine gives AUTO and null gives
         * MANUAL. The engine itself is never inspected.
         */
        public final CapturePath of(FaceDetectorEngine faceFacts) {
            return faceFacts != null ? CapturePath.AUTO : CapturePath.MANUAL;
        }

        private Companion() {
        }

        public /* synthetic */ Companion(bh0 defaultConstructorMarker) {
            this();
        }
    }
}
