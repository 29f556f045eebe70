/*
 * Fixed layout sizes for the flow screens, held as plain floats on a single INSTANCE and read
 * through getters. No scaling or conversion happens here.
 */
package me.didit.sdk.ui.theme;

public final class FlowDimens {
    public static final int $stable = 0;
    public static final FlowDimens INSTANCE = new FlowDimens();
    private static final float barHeight = 56.0F;
    private static final float bodyGap = 24.0F;
    private static final float buttonHeight = 52.0F;
    private static final float mark = 72.0F;
    private static final float markIcon = 32.0F;
    /**
     * Several values coincide: noteRadius and menuRadius are both 14, and sheetRadius equals
     * bodyGap at 24. Each has its own getter, so either can change without affecting the other.
     */
    private static final float menuRadius = 14.0F;
    private static final float noteRadius = 14.0F;
    private static final float progressMaxWidth = 220.0F;
    private static final float sheetRadius = 24.0F;
    private static final float sidePadding = 20.0F;
    /**
     * tile (40) is smaller than touch (44), so a tile by itself is below the touch size.
     */
    private static final float tile = 40.0F;
    private static final float tileRadius = 12.0F;
    private static final float touch = 44.0F;

    private FlowDimens() {
    }

    public final float getBarHeight_D9Ej5fM() {
        return barHeight;
    }

    public final float getTouch_D9Ej5fM() {
        return touch;
    }

    public final float getSidePadding_D9Ej5fM() {
        return sidePadding;
    }

    public final float getBodyGap_D9Ej5fM() {
        return bodyGap;
    }

    public final float getButtonHeight_D9Ej5fM() {
        return buttonHeight;
    }

    public final float getMark_D9Ej5fM() {
        return mark;
    }

    public final float getMarkIcon_D9Ej5fM() {
        return markIcon;
    }

    public final float getTile_D9Ej5fM() {
        return tile;
    }

    public final float getTileRadius_D9Ej5fM() {
        return tileRadius;
    }

    public final float getNoteRadius_D9Ej5fM() {
        return noteRadius;
    }

    public final float getMenuRadius_D9Ej5fM() {
        return menuRadius;
    }

    public final float getSheetRadius_D9Ej5fM() {
        return sheetRadius;
    }

    public final float getProgressMaxWidth_D9Ej5fM() {
        return progressMaxWidth;
    }
}
