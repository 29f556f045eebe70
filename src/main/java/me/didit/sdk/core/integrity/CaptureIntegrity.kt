package me.didit.sdk.core.integrity

import android.content.Context
import com.google.gson.GsonBuilder

/** Capture-time evidence sent with a document or selfie: the device checks and the camera session. */
object CaptureIntegrity {
    private val gson = GsonBuilder().serializeNulls().create()

    fun json(context: Context, kind: CaptureKind): String = gson.toJson(
        mapOf(
            "kind" to kind.value,
            "device" to DeviceIntegrity.makeIntegrityBlock(context),
            "camera" to if (kind == CaptureKind.DOCUMENT_OTHER) emptyMap() else CaptureIntegrityMonitor.snapshot(),
        ),
    )
}
