package unnamed

import android.util.Log
import me.didit.sdk.core.utils.SdkLogger

/** Warnings of the SDK's internal helpers, to logcat when SDK logging is on. */
internal object Diagnostics {
    fun warn(message: String) {
        if (SdkLogger.isEnabled()) Log.w("DiditSDK", message)
    }
}
