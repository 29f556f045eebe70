/*
 * Holds timing and retry constants for passive capture and turns a camera list into a JSON device
 * log.
 */
package me.didit.sdk.features.face.ui;

import java.util.ArrayList;
import java.util.List;

import me.didit.sdk.features.document.camera.CameraOption;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CollectionUtils;

public final class PassiveCameraLifecycleKt {
    public static final long CAMERA_STALL_TIMEOUT_MS = 12000;
    public static final int MANUAL_START_ATTEMPTS = 3;
    public static final long PLAYBACK_START_TIMEOUT_MS = 8000;

    public static final String cameraDevicesLog(List<CameraOption> cameras) {
        try {
            ArrayList<JSONObject> entries = new ArrayList<>(CollectionUtils.capacityOf(cameras));
            for (CameraOption cameraOption : cameras) {
                // Each camera becomes an entry shaped like a browser MediaDeviceInfo, with kind
                // fixed to videoinput and an empty groupId. An empty list yields "[]".
                entries.add(new JSONObject().put("deviceId", cameraOption.getId()).put("kind", "videoinput").put("label", cameraOption.getLabel()).put("groupId", ""));
            }
            String json = new JSONArray(entries).toString();
            return json;
        } catch (Throwable throwable) {
            // JSONObject.put declares the checked JSONException, which is rethrown as is rather
            // than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
