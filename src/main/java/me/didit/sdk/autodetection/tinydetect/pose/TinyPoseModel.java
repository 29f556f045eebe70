/*
 * Owns a native pose engine loaded from model bytes and runs one pose estimate per call. The
 * constructor copies the model into an engine buffer, loads it and parses the trailing geometry,
 * closing the engine if any step throws. estimate builds the face region, crops it and scales it
 * so the region is at most 512 pixels wide, hands pixels and region to the engine, reads its
 * landmark output and fits a pose. Both public methods are synchronized because the engine's
 * buffers and region state are shared between calls.
 */
package me.didit.sdk.autodetection.tinydetect.pose;

import java.io.Closeable;

import me.didit.sdk.autodetection.tinydetect.TinyDetection;
import me.didit.sdk.autodetection.tinydetect.jni.TinyPoseEngine;
import me.didit.sdk.features.face.detection.FacePose;

import unnamed.Preconditions;

public final class TinyPoseModel implements Closeable {
    public static final int $stable = 8;
    private final TinyPoseEngine engine;
    private final PoseGeometry geometry;

    public TinyPoseModel(byte[] model) {
        this.engine = new TinyPoseEngine();
        PoseGeometry load = null;
        try {
            load = load(model);
        } catch (Throwable th) {
            this.engine.close();
            throw th;
        }
        this.geometry = load;
    }

    private final PoseGeometry load(byte[] model) {
        // A zero buffer handle is reported as lack of memory; a zero result from load is reported
        // as an invalid model.
        int weightsBuffer = this.engine.weightsBuffer(model.length);
        if (weightsBuffer != 0) {
            this.engine.writeBytes(weightsBuffer, model);
            if (this.engine.load(weightsBuffer, model.length) != 0) {
                return FacePoseModelKt.readGeometry(model);
            }
            Preconditions.reject("invalid pose model");
            return null;
        }
        Preconditions.reject("not enough memory for the pose model");
        return null;
    }

    @Override
    public synchronized void close() {
        this.engine.close();
    }

    public final synchronized FacePose estimate(PosePhoto photo, TinyDetection detection) {
        RegionBounds bounds;
        PosePhoto posePhoto = photo;
        FaceRegion region = FacePoseModelKt.faceRegion(detection, posePhoto.getWidth(), posePhoto.getHeight());
        if (region == null || (bounds = FacePoseModelKt.regionBounds(region, posePhoto.getWidth(), posePhoto.getHeight())).getWidth() <= 0 || bounds.getHeight() <= 0) {
            return null;
        }
        // Caps the region's width at 512 pixels and never enlarges; e.g. a region 0.5 wide in a
        // 2000-pixel photo spans 1000 pixels, giving scale 0.512, so a 1010-pixel crop is drawn
        // 517 wide.
        double scale = Math.min(1.0d, 512.0d / (region.getWidth() * ((double) posePhoto.getWidth())));
        int drawWidth = (int) Math.max((long) 1, Math.round(((double) bounds.getWidth()) * scale));
        int drawHeight = (int) Math.max((long) 1, Math.round(((double) bounds.getHeight()) * scale));
        byte[] pixels = FacePoseModelKt.regionPixels(posePhoto, bounds, drawWidth, drawHeight);
        int regionBuffer = this.engine.regionBuffer(drawWidth, drawHeight);
        if (regionBuffer == 0) {
            return null;
        }
        this.engine.writeBytes(regionBuffer, pixels);
        double scaleX = ((double) drawWidth) / ((double) bounds.getWidth());
        double scaleY = ((double) drawHeight) / ((double) bounds.getHeight());
        double cx = region.getCx();
        double cy = region.getCy();
        double regionWidth = region.getWidth();
        TinyPoseEngine tinyPoseEngine = this.engine;
        // The region stays in photo fractions while the photo size and crop origin are given in
        // scaled pixels, so the engine can place the region inside the scaled crop.
        tinyPoseEngine.setRoi(cx, cy, regionWidth, region.getHeight(), region.getRotation(), ((double) posePhoto.getWidth()) * scaleX, ((double) posePhoto.getHeight()) * scaleY, ((double) bounds.getX0()) * scaleX, ((double) bounds.getY0()) * scaleY);
        if (this.engine.prep() == 0) {
            return null;
        }
        TinyPoseEngine tinyPoseEngine2 = this.engine;
        double[] infer = tinyPoseEngine2.readFloats(tinyPoseEngine2.infer(), this.engine.outputCount());
        FacePose pose = FacePoseFitKt.poseFromLandmarks(infer, region, posePhoto.getWidth(), posePhoto.getHeight(), this.geometry);
        // Yaw is kept, pitch is negated and then lowered by 3.29, and roll is negated.
        return new FacePose(pose.getYaw(), (-pose.getPitch()) - 3.29d, -pose.getRoll());
    }
}
