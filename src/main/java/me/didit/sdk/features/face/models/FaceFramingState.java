package me.didit.sdk.features.face.models;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

/**
 * The four on-screen states the face capture exposes: search, adjust,
 * capturing, success.
 */
public enum FaceFramingState {
    /**
     * FaceInstruction.getFramingState maps every instruction onto one of these four states.
     */
    SEARCHING,
    ADJUST,
    CAPTURING,
    SUCCESS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
