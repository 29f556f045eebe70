/*
 * Attaches device identification to outgoing requests, as headers on a Request.Builder, as a
 * multipart part, or as a fingerprint_v2 field merged into JSON payloads. Without a Context, only
 * the id passed in and the device model are sent, and every body method leaves its input
 * unchanged.
 */
package me.didit.sdk.core.network

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.google.gson.JsonParser
import me.didit.sdk.core.integrity.SignalsEvidence
import me.didit.sdk.core.utils.DeviceIdentifier
import okhttp3.MultipartBody
import okhttp3.Request

object DeviceFingerprintTransport {
    private val gson = Gson()

    fun addHeaders(
        builder: Request.Builder,
        context: Context?,
        vendorId: String? = null,
    ): Request.Builder {
        val legacyDeviceId = context?.let { DeviceIdentifier.getDeviceId(it) }
        // The device id from the context wins over the passed-in one.
        val liveDeviceId = legacyDeviceId ?: vendorId
        liveDeviceId?.takeIf { it.isNotBlank() }?.let {
            builder.addHeader("device_id", it)
            builder.addHeader("X-Didit-FP-Legacy", it)
        }
        // A null or blank model adds no header.
        Build.MODEL?.takeIf { it.isNotBlank() }?.let {
            builder.addHeader("X-Didit-Device-Model", it)
        }
        // The persistent id, hash, SSAID and Widevine headers need a Context; SSAID and Widevine
        // are skipped when they return null.
        context?.let {
            builder.addHeader("X-Didit-PID", DeviceIdentifier.getPersistentDeviceId(it))
            builder.addHeader("X-Didit-FP-V2", "1")
            builder.addHeader("X-Didit-FP-Hash", DeviceIdentifier.compositeHash())
            DeviceIdentifier.ssaid(it)?.let { value -> builder.addHeader("X-Didit-SSAID", value) }
            DeviceIdentifier.widevineId()?.let { value -> builder.addHeader("X-Didit-Widevine", value) }
        }
        return builder
    }

    /**
     * vendorId is not forwarded, so only the context id can fill device_id here.
     */
    fun addAuthenticationHeaders(
        builder: Request.Builder,
        context: Context?,
        processValue: String = SignalsEvidence.processValue,
    ): Request.Builder = addHeaders(builder, context)
        .addHeader("X-Didit-Signals", processValue)

    fun addMultipartPayload(builder: MultipartBody.Builder, context: Context?) {
        if (context == null) return
        builder.addFormDataPart("fingerprint_v2", payloadJson(context))
    }

    fun enrichJsonPayload(payload: Map<String, Any?>, context: Context?): Map<String, Any?> {
        // An existing fingerprint_v2 entry is kept; otherwise a new map is returned and the
        // caller's map is left unchanged.
        if (context == null || payload.containsKey("fingerprint_v2")) return payload
        return payload + ("fingerprint_v2" to DeviceIdentifier.makePayload(context))
    }

    fun enrichJsonString(payload: String, context: Context?): String {
        if (context == null) return payload
        return try {
            val element = JsonParser.parseString(payload)
            // Arrays, primitives and JSON null pass through untouched, as does text that fails to
            // parse.
            if (!element.isJsonObject) return payload
            val obj = element.asJsonObject
            if (!obj.has("fingerprint_v2")) {
                obj.add("fingerprint_v2", gson.toJsonTree(DeviceIdentifier.makePayload(context)))
            }
            // The object is reserialized even when fingerprint_v2 was already present, so the
            // input's spacing is not kept.
            gson.toJson(obj)
        } catch (e: Exception) {
            payload
        }
    }

    fun payloadJson(context: Context): String =
        gson.toJson(DeviceIdentifier.makePayload(context))
}
