package me.didit.sdk.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Device identifiers sent with every session request: the app-scoped device id, a persistent id
 * kept in preferences, the SSAID, the Widevine id, a hash over stable build properties, and the
 * `fingerprint_v2` payload that bundles them.
 */
object DeviceIdentifier {

    private const val PREFS = "didit_sdk_device"
    private const val KEY_DEVICE_ID = "device_id"
    private const val KEY_PERSISTENT_ID = "persistent_device_id"

    /** Widevine DRM scheme. */
    private val WIDEVINE_UUID = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)

    @Volatile
    private var widevine: String? = null
    @Volatile
    private var widevineRead = false

    /** The SDK's device id for this app install, made once and kept. */
    fun getDeviceId(context: Context): String = stored(context, KEY_DEVICE_ID)

    /** A second id kept in preferences, independent of [getDeviceId]. */
    fun getPersistentDeviceId(context: Context): String = stored(context, KEY_PERSISTENT_ID)

    @Synchronized
    private fun stored(context: Context, key: String): String {
        val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(key, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString(key, id).apply()
        return id
    }

    /** Settings.Secure.ANDROID_ID, or null when unavailable. */
    @SuppressLint("HardwareIds")
    fun ssaid(context: Context): String? =
        runCatching { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }
            .getOrNull()?.takeIf { it.isNotBlank() }

    /** SHA-256 (hex) of the Widevine device unique id, or null when the DRM is unavailable. */
    fun widevineId(): String? {
        if (widevineRead) return widevine
        widevine = runCatching {
            val drm = MediaDrm(WIDEVINE_UUID)
            try {
                sha256(drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID))
            } finally {
                drm.close()
            }
        }.getOrNull()
        widevineRead = true
        return widevine
    }

    /** SHA-256 (hex) over stable build properties of the device. */
    fun compositeHash(): String = sha256(
        listOf(
            Build.MANUFACTURER, Build.BRAND, Build.MODEL, Build.DEVICE, Build.PRODUCT,
            Build.HARDWARE, Build.BOARD, Build.SUPPORTED_ABIS.joinToString(","),
            Build.VERSION.SDK_INT.toString(),
        ).joinToString("|").toByteArray(Charsets.UTF_8)
    )

    /** The `fingerprint_v2` payload. */
    fun makePayload(context: Context): Map<String, Any?> = linkedMapOf(
        "device_id" to getDeviceId(context),
        "persistent_id" to getPersistentDeviceId(context),
        "ssaid" to ssaid(context),
        "widevine_id" to widevineId(),
        "composite_hash" to compositeHash(),
        "platform" to "android",
        "manufacturer" to Build.MANUFACTURER,
        "model" to Build.MODEL,
        "os_version" to Build.VERSION.RELEASE,
        "sdk_int" to Build.VERSION.SDK_INT,
    )

    /** [makePayload] off the main thread (the DRM and preference reads block). */
    suspend fun makePayloadOnIo(context: Context): Map<String, Any?> =
        withContext(Dispatchers.IO) { makePayload(context) }

    private fun sha256(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
}
