/*
 * Contract for a closeable pose estimator. It is initialized with model files, then estimates a
 * pose per frame within a detected face box. DefaultImpls returns TINY_POSE as the default model.
 */
package me.didit.sdk.features.face.detection;

import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.File;
import java.util.List;

import me.didit.sdk.core.ml.DetectorModel;

public interface FacePoseEngine extends Closeable {

    public static final class DefaultImpls {
        public static DetectorModel getModel(FacePoseEngine engine) {
            return DetectorModel.Companion.getTINY_POSE();
        }
    }

    FacePose estimate(Bitmap frame, FaceDetectionResult boundingBox);

    DetectorModel getModel();

    void initialize(List<? extends File> modelFiles);
}
