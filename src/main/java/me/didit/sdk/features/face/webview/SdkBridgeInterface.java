/*
 * Receives strings posted from page script through the JavaScript bridge, parses each as JSON and
 * hands only the event name to a Kotlin callback.
 */
package me.didit.sdk.features.face.webview;

import android.util.Log;
import android.webkit.JavascriptInterface;

import me.didit.sdk.core.utils.SdkLogger;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/**
 * JavaScript bridge for the WebView content: each posted JSON message's non-empty `event` field is
 * forwarded to [onMessage].
 */
final class SdkBridgeInterface {
    private final Function1 onMessage;

    public SdkBridgeInterface(Function1 onMessage) {
        this.onMessage = onMessage;
    }

    @JavascriptInterface
    public final void postMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            // A missing key yields the "" fallback, which the length check drops; a non-string
            // value comes back as its string form.
            String event = json.optString("event", "");
            if (event.length() > 0) {
                onMessage.invoke(event);
            }
        } catch (Exception e) {
            if (SdkLogger.INSTANCE.isEnabled()) {
                Log.w("DiditSDK", "[SdkBridge] Failed to parse message: ".concat(message));
            }
        }
    }
}
