/*
 * Mutable pair of a WebView and the URL it has loaded; both start null, each setter replaces its
 * value independently, and nothing ties the stored URL to the stored view.
 */
package me.didit.sdk.features.face.webview;

import android.webkit.WebView;

/** Holds the liveness WebView together with the URL it has loaded. */
final class ActiveLivenessWebViewHolder {
    private String loadedUrl;
    private WebView webView;

    public ActiveLivenessWebViewHolder() {}

    public final String getLoadedUrl() {
        return loadedUrl;
    }

    public final WebView getWebView() {
        return webView;
    }

    public final void setLoadedUrl(String loadedUrl) {
        this.loadedUrl = loadedUrl;
    }

    public final void setWebView(WebView webView) {
        this.webView = webView;
    }
}
