package me.didit.sdk.features.document.ui;

import me.didit.sdk.core.ml.InstructionMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

/**
 * Maps an {@link InstructionMessage} to the tone of the camera framing hint.
 * Lighting problems (TOO_DARK, TOO_BRIGHT), glare and blur are warnings;
 * every other message is neutral.
 */
public enum CameraHintTone {
    NEUTRAL,
    WARN;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());
    public static final Companion Companion = new Companion(null);

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null message throws at getClass before the switch. Any constant not listed in the
         * cases, including one added later, maps to NEUTRAL.
         */
        public final CameraHintTone of(InstructionMessage message) {
            message.getClass();
            switch (message) {
                case GLARE:
                case BLURRY:
                case TOO_DARK:
                case TOO_BRIGHT:
                    return CameraHintTone.WARN;
                default:
                    return CameraHintTone.NEUTRAL;
            }
        }

        private Companion() {
        }
    }
}
