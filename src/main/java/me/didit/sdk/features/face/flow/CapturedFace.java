package me.didit.sdk.features.face.flow;

import java.io.File;
import java.util.List;

import me.didit.sdk.features.face.detection.FacePoseReading;

/**
 * A captured face: the still plus how the crop came about, the pose reading,
 * the video segments and the caller's facts. Generic over the facts type.
 */
public final class CapturedFace<F> {

    /**
     * The captured JPEG.
     */
    private final byte[] jpeg;

    private final FaceCropResult faceCrop;

    private final FacePoseReading pose;

    private final List<File> segments;

    private final F facts;

    /**
     * True for an auto capture, false for a manual one.
     */
    private final boolean isAuto;

    /**
     * How the crop came about.
     */
    public final FaceCropResult getFaceCrop() {
        return faceCrop;
    }

    public final F getFacts() {
        return facts;
    }

    /**
     * The held array is returned directly, not copied, so writes through it show up in every later
     * read and in anything built from this capture.
     */
    public final byte[] getJpeg() {
        return jpeg;
    }

    public final FacePoseReading getPose() {
        return pose;
    }

    /**
     * The video segment files paired with the photo.
     */
    public final List<File> getSegments() {
        return segments;
    }

    /**
     * True for an auto capture, false for a manual one.
     */
    public final boolean isAuto() {
        return isAuto;
    }

    /**
     * Nothing is checked for null or copied. The segments list is stored as given, and the cast
     * below only loosens the element type for reads.
     */
    public CapturedFace(boolean isAuto, FaceCropResult faceCrop, FacePoseReading pose, byte[] jpeg, List<? extends File> segments, F facts) {
        this.jpeg = jpeg;
        this.faceCrop = faceCrop;
        this.pose = pose;
        this.segments = (List<File>) segments;
        this.facts = facts;
        this.isAuto = isAuto;
    }
}
