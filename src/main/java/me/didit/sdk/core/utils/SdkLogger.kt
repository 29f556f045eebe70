package me.didit.sdk.core.utils

import android.util.Log

/**
 * SDK-wide logging switch. Configuration.loggingEnabled turns it on when a verification starts;
 * every log line in the SDK checks it first.
 */
object SdkLogger {

    private const val TAG = "DiditSDK"

    // Read as a property from Kotlin; Java and some Kotlin callers use isEnabled().
    @get:JvmName("isEnabledValue")
    @set:JvmName("setEnabledValue")
    @Volatile
    var isEnabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = isEnabled

    fun e(message: String) {
        if (isEnabled) Log.e(TAG, message)
    }
}
