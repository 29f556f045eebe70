/*
 * Maps each live capture hint to an Android string resource and to the on-screen framing state it
 * puts the UI in. The switch in getFramingState names every constant, so a new constant needs its
 * own case there or it falls through to the unreachable branch.
 */
package me.didit.sdk.features.face.models;

import me.didit.sdk.R;

import unnamed.Unreachable;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

/**
 * Live hint surfaced to the UI, mapped to localized strings.
 */
public enum FaceInstruction {

    PLACE_HEAD(R.string.didit_face_instruction_place_head),
    MOVE_CLOSER(R.string.didit_face_instruction_move_closer),
    HOLD_ON(R.string.didit_face_instruction_hold_on),
    RECOGNISED(R.string.didit_face_instruction_recognised),
    FACE_CAMERA(R.string.didit_face_instruction_face_camera),
    MOVE_AWAY(R.string.didit_face_instruction_move_away),
    MOVE_TO_LEFT(R.string.didit_face_instruction_move_left),
    MOVE_TO_RIGHT(R.string.didit_face_instruction_move_right),
    MOVE_TO_TOP(R.string.didit_face_instruction_move_up),
    MOVE_TO_BOTTOM(R.string.didit_face_instruction_move_down),
    /**
     * Shares SEARCHING with PLACE_HEAD but points at its own string.
     */
    PLACE_HEAD_PHOTO(R.string.didit_face_find_face_manual);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /** The framing state each instruction drives. */
    public final FaceFramingState getFramingState() {
        switch (this) {
            case HOLD_ON:
                return FaceFramingState.CAPTURING;
            case RECOGNISED:
                return FaceFramingState.SUCCESS;
            // Every distance or direction correction maps to ADJUST, so all seven of them show one
            // adjust state.
            case MOVE_CLOSER:
            case FACE_CAMERA:
            case MOVE_AWAY:
            case MOVE_TO_LEFT:
            case MOVE_TO_RIGHT:
            case MOVE_TO_TOP:
            case MOVE_TO_BOTTOM:
                return FaceFramingState.ADJUST;
            case PLACE_HEAD:
            case PLACE_HEAD_PHOTO:
                return FaceFramingState.SEARCHING;
        }
        // Reached only if a constant has no case above.
        Unreachable.noWhenBranchMatched();
        return null;
    }

    /**
     * Android string resource id for the hint's localized text, fixed per constant.
     */
    public final int getStringRes() {
        return stringRes;
    }

    FaceInstruction(int stringRes) {
        this.stringRes = stringRes;
    }

    private final int stringRes;
}
