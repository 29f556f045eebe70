/*
 * No-argument callback that starts passive face capture by passing its eight collaborators to
 * PassiveFaceCaptureScreenKt.startFaceCapture and returning that call's result. All of them are
 * fixed at construction, so every invoke passes the same instances in the same order.
 */
package unnamed;

import me.didit.sdk.core.ml.VideoSegmentRecorder;
import me.didit.sdk.features.document.camera.CameraManager;
import me.didit.sdk.features.face.FaceCoordinator;
import me.didit.sdk.features.face.detection.FaceDetectionManager;
import me.didit.sdk.features.face.ui.PassiveCameraLifecycle;
import me.didit.sdk.features.face.ui.PassiveFaceCaptureScreenKt;

public final class PassiveCaptureFunction implements Callback2 {
  public final ScopeRef stateA;
  public final PassiveCameraLifecycle lifecycle;
  public final FaceCoordinator coordinator;
  public final MutableScopeRef scope;
  public final ScopeRef stateB;
  public final VideoSegmentRecorder recorder;
  public final CameraManager cameraManager;
  public final FaceDetectionManager faceDetectionManager;

  /**
   * The three MutableScopeRef arguments are held as stateA, scope and stateB. Because they share a
   * type, swapping them at a call site still compiles.
   */
  public PassiveCaptureFunction(
      MutableScopeRef stateA,
      PassiveCameraLifecycle cameraLifecycle,
      FaceCoordinator faceCoordinator,
      MutableScopeRef scope,
      MutableScopeRef stateB,
      VideoSegmentRecorder recorder,
      CameraManager cameraManager,
      FaceDetectionManager faceDetectionManager) {
    this.stateA = stateA;
    this.lifecycle = cameraLifecycle;
    this.coordinator = faceCoordinator;
    this.scope = scope;
    this.stateB = stateB;
    this.recorder = recorder;
    this.cameraManager = cameraManager;
    this.faceDetectionManager = faceDetectionManager;
  }

  @Override
  public final Object invoke() {
    // Arguments are positional, so reordering the two ScopeRef fields here would compile yet hand
    // the wrong state to capture.
    return PassiveFaceCaptureScreenKt.startFaceCapture(
        stateA,
        lifecycle, coordinator, scope, stateB, recorder, cameraManager, faceDetectionManager);
  }
}
