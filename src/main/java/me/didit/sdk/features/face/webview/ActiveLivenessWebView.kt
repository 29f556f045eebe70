package me.didit.sdk.features.face.webview

import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.delay
import java.net.URLDecoder
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.utils.SdkLogger

/**
 * WebView composable for active liveness verification.
 *
 * Loads the given URL in an embedded WebView, grants the permissions allowed by
 * [LivenessWebViewPolicy], and forwards callbacks to the parent composable.
 *
 * Uses [SdkBridgeInterface] to receive camera-ready signals from the web page.
 */
@Composable
internal fun ActiveLivenessWebView(
    url: String,
    audioAllowed: Boolean,
    onReady: () -> Unit,
    onSuccess: () -> Unit,
    onError: (code: String, message: String?) -> Unit,
) {
    val handler = remember { Handler(Looper.getMainLooper()) }
    // Persistent holder that survives recompositions so AndroidView only creates
    // the WebView once; URL changes are detected in the update block below.
    val holder = remember { ActiveLivenessWebViewHolder() }

    // Keep callback refs stable so we can safely register them once in the factory
    val readyRef = rememberUpdatedState(onReady)
    // The factory lambdas are created only once, so they read these holders to reach the latest
    // callbacks.
    val successRef = rememberUpdatedState(onSuccess)
    val errorRef = rememberUpdatedState(onError)
    var hasSignaledReady = remember { mutableStateOf(false) }
    var hasSdkResult = remember { mutableStateOf(false) }

    // Shared function used by both the bridge and the fallback timeout
    val signalReady: () -> Unit = {
        signalReadyOnce(hasSignaledReady, readyRef)
    }

    // Fallback: auto-signal ready after 5s if bridge/cameraReady haven't fired.
    LaunchedEffect(Unit) {
        delay(5000)
        // Routing through signalReadyOnce means a bridge signal that arrives after the timeout
        // will not fire onReady again.
        if (!hasSignaledReady.value) {
            if (SdkLogger.isEnabled) Log.i("ExampleSDK", "[ActiveLivenessWebView] 5s timeout - auto-signaling ready")
            handler.post { signalReady() }
        }
    }

    AndroidView(
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )

                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    // Lets the camera video start playing without a tap.
                    mediaPlaybackRequiresUserGesture = false
                    allowFileAccess = false
                    allowContentAccess = false
                    javaScriptCanOpenWindowsAutomatically = true
                    loadWithOverviewMode = true
                    useWideViewPort = true
                }

                // Black background
                setBackgroundColor(Color.BLACK)

                // Disable scrollbars
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false

                // Bridge receiving ready / cameraReady messages from the page
                addJavascriptInterface(
                    SdkBridgeInterface { message ->
                        onBridgeMessage(handler, signalReady, message as String)
                    },
                    "sdkBridge"
                )

                webViewClient = LivenessWebViewClient(
                    ApiConfig.webUrl,
                    { uri -> onSdkResultUri(hasSdkResult, successRef, errorRef, uri as Uri) },
                    { code, message ->
                        onBridgeResult(handler, signalReady, hasSdkResult, errorRef, code as String, message as String?)
                    }
                )
                webChromeClient = object : WebChromeClient() {
                    override fun onPermissionRequest(request: PermissionRequest) {
                        // A null result means the request is denied as a whole.
                        val grantedResources = LivenessWebViewPolicy.grantable(
                            origin = request.origin?.toString(),
                            requested = request.resources,
                            audioAllowed = audioAllowed
                        )

                        if (grantedResources != null) {
                            if (SdkLogger.isEnabled) Log.i("ExampleSDK", "[ActiveLivenessWebView] Granting permission: ${grantedResources.joinToString()}")
                            // Only the resources returned by the policy are granted, not
                            // everything the page requested.
                            request.grant(grantedResources)
                        } else {
                            if (SdkLogger.isEnabled) Log.w("ExampleSDK", "[ActiveLivenessWebView] Denying permission: ${request.resources.joinToString()} for ${request.origin}")
                            request.deny()
                        }
                    }
                }

                if (SdkLogger.isEnabled) Log.i("ExampleSDK", "[ActiveLivenessWebView] Loading URL: $url")
                // loadedUrl is set before the first load so the update block, which runs right
                // after the factory, sees a match and does not load the URL a second time.
                holder.loadedUrl = url
                loadUrl(url)
                // Kept so the WebView can be destroyed on dispose.
                holder.webView = this
            }
        },
        modifier = Modifier.fillMaxSize(),
        // update runs on every recomposition; reloads only when the URL changes
        update = { webView ->
            if (holder.loadedUrl != url) {
                // The flags are cleared so the newly loaded page can signal ready and deliver a
                // result once more.
                hasSignaledReady.value = false
                hasSdkResult.value = false
                if (SdkLogger.isEnabled) Log.i("ExampleSDK", "[ActiveLivenessWebView] Loading URL: $url")
                holder.loadedUrl = url
                webView.loadUrl(url)
            }
        }
    )

    DisposableEffect(Unit) {
        onDispose {
            if (SdkLogger.isEnabled) Log.i("ExampleSDK", "[ActiveLivenessWebView] Disposing WebView")
            // Loading stops before destroy, and both references are cleared so the destroyed view
            // is not reused.
            holder.webView?.stopLoading()
            holder.webView?.destroy()
            holder.webView = null
            holder.loadedUrl = null
        }
    }
}

/**
 * Invokes the ready callback at most once until the flag is reset.
 */
private fun signalReadyOnce(hasSignaled: MutableState<Boolean>, readyRef: State<() -> Unit>) {
    // The flag is set before the callback runs, so a repeated or re-entrant call cannot invoke
    // onReady twice.
    if (!hasSignaled.value) {
        hasSignaled.value = true
        readyRef.value()
    }
}

/** Handles the `ready` / `cameraReady` messages posted by the JS bridge. */
private fun onBridgeMessage(handler: Handler, signalReady: () -> Unit, message: String) {
    // Only these two exact strings count; any other message is ignored.
    if (message == "ready" || message == "cameraReady") {
        if (SdkLogger.isEnabled) Log.i("ExampleSDK", "[ActiveLivenessWebView] JS bridge signaled: $message")
        // JavaScript interface methods are called off the main thread, so the ready signal is
        // posted to the main looper.
        handler.post { signalReady() }
    }
}

/** Handles an error reported by [LivenessWebViewClient]: signals ready, then forwards the error once. */
private fun onBridgeResult(
    handler: Handler, signalReady: () -> Unit, hasSdkResult: MutableState<Boolean>,
    errorRef: State<(code: String, message: String?) -> Unit>,
    code: String, message: String?
) {
    // Both posts go to the same main-thread handler, so the ready callback always runs before the
    // error callback for this result.
    handler.post { signalReady() }
    // This flag is shared with onSdkResultUri, so only the first result of either kind reaches the
    // parent.
    if (!hasSdkResult.value) {
        hasSdkResult.value = true
        handler.post { errorRef.value(code, message) }
    }
}

/** Delivers an SDK result URI from the WebView client. */
private fun onSdkResultUri(
    hasSdkResult: MutableState<Boolean>,
    successRef: State<() -> Unit>,
    errorRef: State<(code: String, message: String?) -> Unit>,
    uri: Uri
) {
    if (!hasSdkResult.value) {
        hasSdkResult.value = true
        handleSdkResult(uri, successRef.value, errorRef.value)
    }
}

/**
 * Parses an SDK result URI and dispatches the appropriate callback.
 */
private fun handleSdkResult(
    uri: Uri,
    onSuccess: () -> Unit,
    onError: (code: String, message: String?) -> Unit,
) {
    val status = uri.getQueryParameter("status")
    val code = uri.getQueryParameter("code")
    // getQueryParameter already percent-decodes, so this is a second pass: "a%2520b" arrives as
    // "a%20b" and becomes "a b". A malformed value such as "50%" throws and is kept as-is.
    val message = uri.getQueryParameter("message")?.let {
        try { URLDecoder.decode(it, "UTF-8") } catch (_: Exception) { it }
    }
    if (SdkLogger.isEnabled) Log.i("ExampleSDK", "[ActiveLivenessWebView] SDK result: status=$status, code=$code")

    // Any status other than exactly "success", including a missing one, is reported as an error,
    // with "unknown" as the code when none is given.
    when (status) {
        "success" -> onSuccess()
        else -> onError(code ?: "unknown", message)
    }
}

/**
 * Injects JavaScript that detects when the camera video element has loaded
 * and signals readiness back to native via the SDK bridge.
 */
internal fun injectCameraDetectionScript(view: WebView) {
    // The script polls every 200 ms and watches DOM changes, giving up after 5 s. A readyState of
    // 2 or more means the video has current frame data. If there is no body, only the polling
    // runs.
    view.evaluateJavascript(
        """
        (function() {
            var checkCamera = function() {
                var video = document.querySelector('video');
                if (video && video.readyState >= 2) {
                    if (window.sdkBridge) {
                        window.sdkBridge.postMessage(JSON.stringify({event: 'cameraReady'}));
                    }
                    return true;
                }
                return false;
            };
            if (checkCamera()) return;
            var observer = new MutationObserver(function(mutations) {
                if (checkCamera()) { observer.disconnect(); }
            });
            if (document.body) {
                observer.observe(document.body, { childList: true, subtree: true });
            }
            var interval = setInterval(function() {
                if (checkCamera()) { clearInterval(interval); observer.disconnect(); }
            }, 200);
            setTimeout(function() { clearInterval(interval); observer.disconnect(); }, 5000);
        })();
        """.trimIndent(),
        null
    )
}
