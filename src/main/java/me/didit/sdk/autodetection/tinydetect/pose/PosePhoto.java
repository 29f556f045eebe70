/*
 * A photo described by its size and a row reader, which is called with x, y, width and an int
 * array that it fills with one row of packed ARGB pixels.
 */
package me.didit.sdk.autodetection.tinydetect.pose;

import unnamed.RowReader;

public final class PosePhoto {
    public static final int $stable = 0;
    private final int height;
    private final RowReader readRow;
    private final int width;

    public PosePhoto(int width, int height, RowReader readRow) {
        this.width = width;
        this.height = height;
        this.readRow = readRow;
    }

    public final int getHeight() {
        return this.height;
    }

    public final RowReader getReadRow() {
        return this.readRow;
    }

    public final int getWidth() {
        return this.width;
    }
}
