/*
 * Turns the hooking and emulator flags into a versioned JSON record for one capture, with reason
 * codes and a summary flag derived from those flags.
 */
package me.didit.sdk.core.appcheck

import com.google.gson.GsonBuilder
import me.didit.sdk.core.integrity.DeviceIntegrity

/**
 * Builds the capture-integrity JSON from client-observed signals (hooking,
 * emulator). These signals are reported by the client and can be spoofed.
 */
fun livenessCaptureIntegrity(
    capture: String,
    hooking: Boolean? = DeviceIntegrity.isHookingDetected(),
    emulator: Boolean? = DeviceIntegrity.isEmulator(),
    measuredAtMs: Long = System.currentTimeMillis(),
): String {
    // Only an explicit true adds a reason, while false and null add nothing. With both flags true,
    // the list is ["injected_library", "emulator_camera"] in that order.
    val reasons = listOfNotNull(
        if (hooking == true) "injected_library" else null,
        if (emulator == true) "emulator_camera" else null,
    )
    // serializeNulls keeps frame_injection_suspected and unknown environment flags in the output
    // as null instead of dropping those keys.
    val gson = GsonBuilder().serializeNulls().create()
    return gson.toJson(
        mapOf(
            "version" to 1,
            "capture" to capture,
            "platform" to "android",
            "measured_at_ms" to measuredAtMs,
            "frame_injection_suspected" to (if (reasons.isEmpty()) null else true),
            "reasons" to reasons,
            "environment" to mapOf("hooking" to hooking, "emulator" to emulator),
        ),
    )
}
