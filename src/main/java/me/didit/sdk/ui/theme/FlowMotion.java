/*
 * Shared animation timing: four int durations as public constants, and five cubic-bezier easings
 * created once at class load and exposed by getters on a single INSTANCE.
 */
package me.didit.sdk.ui.theme;

import androidx.compose.animation.core.CubicBezierEasing;

/**
 * Durations rise as FAST 160, BASE 200, SLOW 320 and ENTER 460. Each CubicBezierEasing takes four floats, and
 * only spring has one above 1.0 (1.56).
 */
public final class FlowMotion {
    public static final int $stable = 0;
    public static final int BASE = 200;
    public static final int ENTER = 460;
    public static final FlowMotion INSTANCE = new FlowMotion();
    public static final int SLOW = 320;
    public static final int FAST = 160;
    private static final CubicBezierEasing emphasized = new CubicBezierEasing(0.32f, 0.72f, 0.0f, 1.0f);
    /**
     * The first control point of enter already reaches y=1, so the animation moves quickly at the
     * start and slows into the end.
     */
    private static final CubicBezierEasing enter = new CubicBezierEasing(0.16f, 1.0f, 0.3f, 1.0f);
    /**
     * Both y control points of exit are 0, so output stays near 0 for most of the run and rises
     * only at the end, accelerating.
     */
    private static final CubicBezierEasing exit = new CubicBezierEasing(0.7f, 0.0f, 0.84f, 0.0f);
    private static final CubicBezierEasing spring = new CubicBezierEasing(0.34f, 1.56f, 0.64f, 1.0f);
    private static final CubicBezierEasing standard = new CubicBezierEasing(0.2f, 0.8f, 0.2f, 1.0f);

    private FlowMotion() {
    }

    public final CubicBezierEasing getStandard() {
        return standard;
    }

    public final CubicBezierEasing getEmphasized() {
        return emphasized;
    }

    public final CubicBezierEasing getEnter() {
        return enter;
    }

    public final CubicBezierEasing getExit() {
        return exit;
    }

    public final CubicBezierEasing getSpring() {
        return spring;
    }
}
