package me.didit.sdk.features.face.models;

import unnamed.gg1;
import unnamed.us0;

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

    private static final us0 $ENTRIES = gg1.z(values());

    public static us0 getEntries() {
        return $ENTRIES;
    }
}
