package me.didit.sdk.features.face.flow;

import me.didit.sdk.features.face.detection.FaceDetectorEngine;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum CapturePath {
    /**
     * A face detector engine is available.
     */
    AUTO,
    /**
     * No face detector engine is available.
     */
    MANUAL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);

    /** Companion.of for Kotlin callers (the nested Companion class hides the field from Kotlin). */
    public static CapturePath of(FaceDetectorEngine faceFacts) {
        return Companion.of(faceFacts);
    }

    public static EnumEntries getEntries() {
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

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
