/*
 * Holds a fixed palette of nineteen colors. ColorKt.Color builds each one once in the static
 * initializer from a packed ARGB long, and the colors are then only read through getters on the
 * single INSTANCE. Nothing can change these values after the class loads, so every caller sees the
 * same palette. DiditTheme takes its error color and the on-error color (buttonText1) from here,
 * and takes the rest of its color scheme from ThemeManager.
 */
package me.didit.sdk.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

public final class DiditColors {
    public static final int $stable = 0;
    public static final DiditColors INSTANCE = new DiditColors();
    /**
     * Colors are stored in their packed long form rather than as objects, and every getter returns
     * that raw long.
     */
    private static final long background;
    private static final long button1;
    private static final long button2;
    private static final long buttonText1;
    private static final long buttonText2;
    private static final long error;
    private static final long gray200;
    private static final long gray400;
    private static final long gray500;
    private static final long onBackground;
    private static final long onPanel1;
    private static final long onPanel2;
    private static final long panel;
    private static final long panel10;
    private static final long pillText;
    private static final long primary;
    private static final long secondary;
    private static final long success;
    private static final long warning;

    private DiditColors() {
    }

    public final long getBackground_0d7_KjU() {
        return background;
    }

    public final long getButton1_0d7_KjU() {
        return button1;
    }

    public final long getButton2_0d7_KjU() {
        return button2;
    }

    public final long getButtonText1_0d7_KjU() {
        return buttonText1;
    }

    public final long getButtonText2_0d7_KjU() {
        return buttonText2;
    }

    public final long getError_0d7_KjU() {
        return error;
    }

    public final long getGray200_0d7_KjU() {
        return gray200;
    }

    public final long getGray400_0d7_KjU() {
        return gray400;
    }

    public final long getGray500_0d7_KjU() {
        return gray500;
    }

    public final long getOnBackground_0d7_KjU() {
        return onBackground;
    }

    public final long getOnPanel1_0d7_KjU() {
        return onPanel1;
    }

    public final long getOnPanel2_0d7_KjU() {
        return onPanel2;
    }

    public final long getPanel_0d7_KjU() {
        return panel;
    }

    public final long getPanel10_0d7_KjU() {
        return panel10;
    }

    public final long getPillText_0d7_KjU() {
        return pillText;
    }

    public final long getPrimary_0d7_KjU() {
        return primary;
    }

    public final long getSecondary_0d7_KjU() {
        return secondary;
    }

    public final long getSuccess_0d7_KjU() {
        return success;
    }

    public final long getWarning_0d7_KjU() {
        return warning;
    }

    static {
        // Several entries share one literal: panel equals button1, panel10 equals onBackground,
        // buttonText2 equals primary, and onPanel2 equals button2. Editing one literal of a pair
        // makes the two colors differ.
        background = ColorKt.Color(4294901502L);
        onBackground = ColorKt.Color(4279834905L);
        primary = ColorKt.Color(4279900698L);
        secondary = ColorKt.Color(4288520609L);
        button1 = ColorKt.Color(4280707071L);
        button2 = ColorKt.Color(4294506744L);
        buttonText1 = ColorKt.Color(4294967295L);
        buttonText2 = ColorKt.Color(4279900698L);
        panel = ColorKt.Color(4280707071L);
        panel10 = ColorKt.Color(4279834905L);
        onPanel1 = ColorKt.Color(4285427315L);
        onPanel2 = ColorKt.Color(4294506744L);
        pillText = ColorKt.Color(4279310375L);
        gray200 = ColorKt.Color(4293257195L);
        gray400 = ColorKt.Color(4288455599L);
        gray500 = ColorKt.Color(4285231744L);
        success = ColorKt.Color(4282505599L);
        // DiditTheme blends error as well as using it plain: it passes error unchanged and again
        // at 0.1 alpha.
        error = ColorKt.Color(4294918465L);
        warning = ColorKt.Color(4294931494L);
    }
}
