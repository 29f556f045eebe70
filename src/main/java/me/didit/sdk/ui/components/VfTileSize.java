/*
 * Three fixed tile presets, each pairing a tile size with a corner radius and an icon size, read
 * through the getters.
 */
package me.didit.sdk.ui.components;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

/**
 * Tile size scale: tile size, corner radius and icon size.
 */
public enum VfTileSize {
    Small(32.0f, 10.0f, 18.0f),
    Medium(40.0f, 12.0f, 20.0f),
    Large(64.0f, 18.0f, 28.0f);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final float icon;
    private final float radius;
    private final float size;

    /**
     * Arguments arrive as size, radius, icon, in the order the constants list them. For example,
     * Medium gives size 40, radius 12 and icon 20.
     */
    VfTileSize(float size, float radius, float icon) {
        this.size = size;
        this.radius = radius;
        this.icon = icon;
    }

    public static EnumEntries getEntries() {
        return VfTileSize.$ENTRIES;
    }

    public final float getIcon_D9Ej5fM() {
        return this.icon;
    }

    public final float getRadius_D9Ej5fM() {
        return this.radius;
    }

    public final float getSize_D9Ej5fM() {
        return this.size;
    }
}
