package me.didit.sdk.core.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/** Opens [url] in the user's browser; [source] names the caller in the log. */
fun openInBrowser(context: Context, url: String, source: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        if (SdkLogger.isEnabled) Log.e("DiditSDK", "[$source] No browser for $url: ${e.message}")
    }
}
