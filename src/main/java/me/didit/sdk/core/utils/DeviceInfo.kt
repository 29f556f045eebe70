package me.didit.sdk.core.utils

import android.content.Context
import android.os.Build
import com.google.gson.Gson

/** Device and app facts attached to session events. */
data class DeviceInfo(
    val platform: String,
    val manufacturer: String,
    val model: String,
    val osVersion: String,
    val sdkInt: Int,
    val appPackage: String,
    val isEmulator: Boolean,
) {
    fun toJson(): String = Gson().toJson(this)

    companion object {
        fun current(context: Context): DeviceInfo = DeviceInfo(
            platform = "android",
            manufacturer = Build.MANUFACTURER.orEmpty(),
            model = Build.MODEL.orEmpty(),
            osVersion = Build.VERSION.RELEASE.orEmpty(),
            sdkInt = Build.VERSION.SDK_INT,
            appPackage = context.packageName,
            isEmulator = isRunningOnEmulator(),
        )

        /** Build properties that emulators report. */
        fun isRunningOnEmulator(): Boolean {
            val fingerprint = Build.FINGERPRINT.orEmpty()
            val model = Build.MODEL.orEmpty()
            val hardware = Build.HARDWARE.orEmpty()
            return fingerprint.startsWith("generic") || fingerprint.contains("emulator") ||
                model.contains("Emulator") || model.contains("Android SDK built for") ||
                hardware == "goldfish" || hardware == "ranchu" ||
                Build.PRODUCT.orEmpty().contains("sdk") ||
                (Build.BRAND.orEmpty().startsWith("generic") && Build.DEVICE.orEmpty().startsWith("generic"))
        }
    }
}
