/*
 * Recovers the Camera2 access object from a camera-info handle by unwrapping its internal
 * implementation and reading its access field.
 */
package unnamed;

public final class Camera2Access {
    public CameraInfoImplementation cameraInfoImpl;

    public static final Camera2Access fromCameraInfo(CameraInfoHandle cameraInfo) {
        InternalCameraInfo implementation = ((InternalCameraInfo) cameraInfo).getImplementation();
        // Guards the cast below: the implementation must be a CameraInfoImplementation, checked
        // with the given message.
        CoroutineBuilders.check("CameraInfo doesn't contain Camera2 implementation.", implementation instanceof CameraInfoImplementation);
        return ((CameraInfoImplementation) implementation).access;
    }
}
