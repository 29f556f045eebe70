/*
 * Adapts the face pipeline's Bitmap frames and detection results to TinyPoseModel. initialize
 * loads the model from the first asset file and swaps it in, estimate returns null until then, and
 * close releases the current model. The reference is volatile so estimate reads it without this
 * object's lock, while initialize and close swap it under that lock; the model's own locking keeps
 * close from running during an in-flight estimate.
 */
package me.didit.sdk.autodetection.tinydetect.pose;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import me.didit.sdk.autodetection.tinydetect.TinyBoundingBox;
import me.didit.sdk.autodetection.tinydetect.TinyDetection;
import me.didit.sdk.autodetection.tinydetect.TinyKeypoint;
import me.didit.sdk.core.ml.DetectorModel;
import me.didit.sdk.features.face.detection.FaceDetectionResult;
import me.didit.sdk.features.face.detection.FaceKeypoint;
import me.didit.sdk.features.face.detection.FacePose;
import me.didit.sdk.features.face.detection.FacePoseEngine;

import unnamed.CollectionOperations;
import unnamed.CollectionUtils;
import kotlin.collections.EmptyList;
import unnamed.FileUtils;

public final class TinyFacePoseEngine implements FacePoseEngine {
    public static final int $stable = 8;

    private volatile TinyPoseModel poseModel;

    /**
     * Copies keypoints as x, y pairs and the box as left, top, width and height with no rescaling,
     * so their units are whatever the face detector produced.
     */
    private final TinyDetection toTinyDetection(FaceDetectionResult result) {
        Iterable keypoints = result.getKeypoints();
        ArrayList<TinyKeypoint> list = new ArrayList<>(CollectionUtils.sizeOf(keypoints));
        for (FaceKeypoint keypoint : (Iterable<FaceKeypoint>) keypoints) {
            list.add(new TinyKeypoint(keypoint.getX(), keypoint.getY()));
        }
        TinyBoundingBox box = new TinyBoundingBox(result.getBoundingBox().left, result.getBoundingBox().top, result.getBoundingBox().width(), result.getBoundingBox().height());
        return new TinyDetection(EmptyList.INSTANCE, list, box);
    }

    @Override
    public synchronized void close() {
        TinyPoseModel tinyPoseModel = this.poseModel;
        if (tinyPoseModel != null) {
            tinyPoseModel.close();
        }
        this.poseModel = null;
    }

    @Override
    public FacePose estimate(Bitmap frame, FaceDetectionResult faceDetection) {
        TinyPoseModel tinyPoseModel = this.poseModel;
        if (tinyPoseModel == null) {
            return null;
        }
        // The reader copies one bitmap row per call, using the requested width as the stride.
        return tinyPoseModel.estimate(new PosePhoto(frame.getWidth(), frame.getHeight(), (x, y, width, pixels) -> {
            frame.getPixels((int[]) pixels, 0, (Integer) width, (Integer) x, (Integer) y, (Integer) width, 1);
            return Unit.INSTANCE;
        }), toTinyDetection(faceDetection));
    }

    @Override
    public DetectorModel getModel() {
        return FacePoseEngine.DefaultImpls.getModel(this);
    }

    @Override
    public synchronized void initialize(List<? extends File> assets) {
        // The new model is built before the old one is closed, so if loading throws, the previous
        // model stays in place.
        TinyPoseModel model = new TinyPoseModel(FileUtils.readBytes((File) CollectionOperations.first(assets)));
        TinyPoseModel tinyPoseModel = this.poseModel;
        if (tinyPoseModel != null) {
            tinyPoseModel.close();
        }
        this.poseModel = model;
    }
}
