/*
 * Packs eight different callbacks on one camera manager into a single Function1 and picks which
 * one to run by a case number fixed at construction. Cases 0 to 4 forward zoom, camera-state,
 * stream-state and camera-selection updates to the manager. Cases 5 to 7 hand a disposable-effect
 * host to screen-level helpers for document capture, ID-lookup selfie and passive face capture.
 * The argument is cast to the type its case expects, so a mismatched case and argument fails with
 * a ClassCastException.
 */
package unnamed;

import me.didit.sdk.features.document.camera.CameraManager;
import me.didit.sdk.features.document.ui.DocumentCaptureScreenKt;
import me.didit.sdk.features.face.ui.PassiveFaceCaptureScreenKt;
import me.didit.sdk.features.idmethods.ui.IdLookupSelfieScreensKt;

public final class CameraManagerDispatcher implements Function1 {
    /**
     * Set once, so each dispatcher always calls the same target for its whole life.
     */
    public final int caseId;
    public final CameraManager manager;

    public CameraManagerDispatcher(CameraManager manager, int caseId) {
        this.caseId = caseId;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object arg) {
        // caseId selects the target; any value above 6 goes to the face capture screen
        switch (this.caseId) {
            case 0:
                // Each case returns whatever its target returns, and invoke passes that result
                // back as an Object.
                return CameraManager.updateZoomState(this.manager, (ZoomStateValue) arg);
            case 1:
                return CameraManager.onCameraStateChanged(this.manager, (CameraStateValue) arg);
            case 2:
                return CameraManager.onStreamStateChanged(this.manager, (StreamState) arg);
            case 3:
                return CameraManager.applyCameraIdToStill(this.manager, (CameraSelection) arg);
            case 4:
                return CameraManager.applyCameraIdToPreview(this.manager, (CameraSelection) arg);
            case 5:
                return DocumentCaptureScreenKt.observeCameraFrames(this.manager, (DisposableEffectHost) arg);
            case 6:
                return IdLookupSelfieScreensKt.stopSessionOnDispose(this.manager, (DisposableEffectHost) arg);
            default:
                return PassiveFaceCaptureScreenKt.releaseCameraOnDispose(this.manager, (DisposableEffectHost) arg);
        }
    }
}
