package me.didit.sdk.ui.theme;

import unnamed.sc0;

/**
 * Durations rise as FAST 160, BASE 200, SLOW 320 and ENTER 460. Each sc0 takes four floats, and
 * only spring has one above 1.0 (1.56).
 */
public final class FlowMotion {
    public static final int $stable = 0;
    public static final int BASE = 200;
    public static final int ENTER = 460;
    public static final FlowMotion INSTANCE = new FlowMotion();
    public static final int SLOW = 320;
    public static final int FAST = 160;
    private static final sc0 emphasized = new sc0(0.32f, 0.72f, 0.0f, 1.0f);
    private static final sc0 enter = new sc0(0.16f, 1.0f, 0.3f, 1.0f);
    private static final sc0 exit = new sc0(0.7f, 0.0f, 0.84f, 0.0f);
    private static final sc0 spring = new sc0(0.34f, 1.56f, 0.64f, 1.0f);
    private static final sc0 standard = new sc0(0.2f, 0.8f, 0.2f, 1.0f);

    private FlowMotion() {
    }

    public final sc0 getStandard() {
        return standard;
    }

    public final sc0 getEmphasized() {
        return emphasized;
    }

    public final sc0 getEnter() {
        return enter;
    }

    public final sc0 getExit() {
        return exit;
    }

    public final sc0 getSpring() {
        return spring;
    }
}
