package me.didit.sdk.features.face.webview

import android.net.Uri
import android.webkit.PermissionRequest
import me.didit.sdk.core.network.ApiConfig

/**
 * What the liveness WebView may do: which URLs count as the verification web app's origin, how
 * each navigation is handled, and which page permissions are granted.
 */
object LivenessWebViewPolicy {
    /** How a navigation is handled. */
    enum class Navigation {
        /** Load it in the WebView. */
        LOAD,

        /** The page's result redirect (`<webUrl>/sdk-result?status=…`): hand it to the SDK. */
        RESULT,

        /** A top-level link off the origin: open it in the browser. */
        OPEN_EXTERNALLY,

        /** Anything else off the origin: drop it. */
        BLOCK,
    }

    private const val RESULT_PATH = "/sdk-result"

    /** True when [url] has the scheme, host and port of [webBaseUrl]. */
    fun isDiditOrigin(url: String?, webBaseUrl: String): Boolean {
        if (url == null) return false
        val target = Uri.parse(url)
        val base = Uri.parse(webBaseUrl)
        return target.scheme != null &&
            target.scheme.equals(base.scheme, ignoreCase = true) &&
            target.host != null &&
            target.host.equals(base.host, ignoreCase = true) &&
            portOf(target) == portOf(base)
    }

    fun navigation(url: String, isMainFrame: Boolean, webBaseUrl: String): Navigation {
        if (isDiditOrigin(url, webBaseUrl)) {
            val path = Uri.parse(url).path.orEmpty()
            return if (path == RESULT_PATH || path.startsWith("$RESULT_PATH/")) Navigation.RESULT else Navigation.LOAD
        }
        val scheme = Uri.parse(url).scheme?.lowercase()
        val openable = scheme == "https" || scheme == "http" || scheme == "mailto" || scheme == "tel"
        return if (isMainFrame && openable) Navigation.OPEN_EXTERNALLY else Navigation.BLOCK
    }

    /**
     * The resources to grant a permission request: the camera, and the microphone when
     * [audioAllowed], only for the verification origin; null (deny) for anything else.
     */
    fun grantable(
        origin: String?,
        requested: Array<String>,
        audioAllowed: Boolean,
        webBaseUrl: String = ApiConfig.webUrl,
    ): Array<String>? {
        if (!isDiditOrigin(origin, webBaseUrl)) return null
        val allowed = buildSet {
            add(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
            if (audioAllowed) add(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        }
        val granted = requested.filter { it in allowed }
        return if (granted.isEmpty()) null else granted.toTypedArray()
    }

    private fun portOf(uri: Uri): Int =
        if (uri.port != -1) uri.port else when (uri.scheme?.lowercase()) {
            "https" -> 443
            "http" -> 80
            else -> -1
        }
}
