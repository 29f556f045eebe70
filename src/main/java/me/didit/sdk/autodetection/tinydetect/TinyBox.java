/*
 * Read-only view of an axis-aligned box given by its top-left corner and its size.
 */
package me.didit.sdk.autodetection.tinydetect;

public interface TinyBox {
    float getHeight();

    float getWidth();

    float getXmin();

    float getYmin();
}
