/*
 * Adapts the camera manager to CaptureCamera and the video segment recorder to CaptureRecording.
 * Each adapter is an anonymous class that holds only the wrapped object. Every call is forwarded
 * with its arguments and result unchanged, and the adapters keep no state of their own.
 */
package me.didit.sdk.features.face.ui;

import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

import me.didit.sdk.core.ml.VideoSegmentRecorder;
import me.didit.sdk.features.document.camera.CameraManager;
import kotlin.Unit;

import me.didit.sdk.features.face.camera.CanvasStill;
import me.didit.sdk.features.face.camera.FaceStill;
import me.didit.sdk.features.face.capture.CameraTrackFacts;
import me.didit.sdk.features.face.capture.CaptureCodec;

import kotlin.jvm.functions.Function1;

public final class PassiveCaptureRunnerKt {
    public static final CaptureCamera asCaptureCamera(final CameraManager cameraManager) {
        return new CaptureCamera() {
            @Override
            public CanvasStill canvasStill(CaptureCodec<Bitmap> codec) {
                return cameraManager.canvasStill(codec);
            }

            @Override
            public void captureFaceStill(boolean flag, CaptureCodec<Bitmap> codec, Function1<? super FaceStill, Unit> callback) {
                // The flag, codec and callback pass straight through. Whatever reaches the
                // callback comes from the camera manager, not from this adapter.
                cameraManager.captureFaceStill(flag, codec, callback);
            }

            @Override
            public void stopSession() {
                cameraManager.stopSession();
            }

            @Override
            public CameraTrackFacts trackFacts() {
                return cameraManager.trackFacts();
            }
        };
    }

    public static final CaptureRecording asCaptureRecording(final VideoSegmentRecorder videoSegmentRecorder) {
        return new CaptureRecording() {
            @Override
            public void discardSegments(List<? extends File> files) {
                // Forwards the given file list as received; any filtering or deletion is up to the
                // recorder.
                videoSegmentRecorder.discardSegments(files);
            }

            @Override
            public List<File> stop() {
                // Returns the recorder's segment list exactly as received; this adapter adds no
                // copy.
                return videoSegmentRecorder.stop();
            }
        };
    }
}
