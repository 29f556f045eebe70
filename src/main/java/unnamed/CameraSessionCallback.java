/*
 * Supplies a Camera2 capture-session state callback in which every handler does nothing, so a
 * session can be created without reacting to any of its lifecycle events.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    @Override
    public final void onActive(CameraCaptureSession session) {
    }

    @Override
    public final void onCaptureQueueEmpty(CameraCaptureSession session) {
    }

    @Override
    public final void onClosed(CameraCaptureSession session) {
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
    }

    @Override
    public final void onReady(CameraCaptureSession session) {
    }

    @Override
    public final void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
    }
}
