/*
 * One decoded detection before suppression: the winning class index, its score, and a box given by
 * its top-left corner and size in model coordinates, before any projection. Implementing TinyBox
 * lets the overlap and pixel-box helpers read the geometry. The detector sorts candidates by score
 * and uses classId to look up a label.
 */
package me.didit.sdk.autodetection.tinydetect.document;

import me.didit.sdk.autodetection.tinydetect.TinyBox;

final class ObjectCandidate implements TinyBox {
    /**
     * Can be -1 when no class score beat the starting minimum, for example when there are no
     * classes. The detector then gives the category an empty label.
     */
    private final int classId;
    private final float height;
    private final float score;
    private final float width;
    private final float xmin;
    private final float ymin;

    public ObjectCandidate(float score, int classId, float xmin, float ymin, float width, float height) {
        this.score = score;
        this.classId = classId;
        this.xmin = xmin;
        this.ymin = ymin;
        this.width = width;
        this.height = height;
    }

    public final int getClassId() {
        return this.classId;
    }

    @Override // me.didit.sdk.autodetection.tinydetect.TinyBox
    public float getHeight() {
        return this.height;
    }

    public final float getScore() {
        return this.score;
    }

    @Override // me.didit.sdk.autodetection.tinydetect.TinyBox
    public float getWidth() {
        return this.width;
    }

    @Override // me.didit.sdk.autodetection.tinydetect.TinyBox
    public float getXmin() {
        return this.xmin;
    }

    @Override // me.didit.sdk.autodetection.tinydetect.TinyBox
    public float getYmin() {
        return this.ymin;
    }
}
