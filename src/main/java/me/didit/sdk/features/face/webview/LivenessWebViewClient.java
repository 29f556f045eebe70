package me.didit.sdk.features.face.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;

import me.didit.sdk.core.network.ApiConfig;
import me.didit.sdk.core.utils.SdkLogger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Unreachable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Hardens the verification `WebView` navigation.
 *
 * Allows only the Didit origin in-app, forwards result redirects to [onSdkResult], opens or blocks off-origin
 * navigation as [LivenessWebViewPolicy] decides, and fails the flow if the main frame leaves the Didit origin.
 */
public final class LivenessWebViewClient extends WebViewClient {
    public static final int $stable = 0;
    /** Inert page loaded when the main frame leaves the Didit origin. */
    @Deprecated
    public static final String BLANK = "about:blank";
    private static final Companion Companion = new Companion(null);
    private final String webBaseUrl;
    private final Function1 onSdkResult;
    private final Function2 onFailure;

    public LivenessWebViewClient(String webBaseUrl, Function1 onSdkResult, Function2 onFailure) {
        super();
        this.webBaseUrl = webBaseUrl;
        this.onSdkResult = onSdkResult;
        this.onFailure = onFailure;
    }

    public LivenessWebViewClient(String webBaseUrl, Function1 onSdkResult, Function2 onFailure, int defaultsMask, DefaultConstructorMarker marker) {
        // Only bit 0 of defaultsMask counts: mask 1 swaps in ApiConfig.INSTANCE.getWebUrl(), mask
        // 0 keeps the passed value. The marker is ignored.
        this((defaultsMask & 1) != 0 ? ApiConfig.INSTANCE.getWebUrl() : webBaseUrl, onSdkResult, onFailure);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame errors fail the flow; failed subresources such as images or scripts are
        // ignored.
        if (request.isForMainFrame()) {
            CharSequence description = error.getDescription();
            String text;
            if (description != null) {
                text = description.toString();
            } else {
                text = null;
            }
            if (SdkLogger.INSTANCE.isEnabled()) {
                Log.e("DiditSDK", "[ActiveLivenessWebView] Navigation error: ".concat(text == null ? "unknown" : text));
            }
            // text may still be null here: the log prints "unknown", but onFailure receives the
            // null.
            onFailure.invoke("network_error", text);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        return handleNavigation(view, uri, request.isForMainFrame());
    }

    @Override
    @Deprecated
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Legacy callback carries no frame info; assume a top-level navigation.
        return handleNavigation(view, uri, true);
    }

    /** Answers off-origin main-frame requests with an empty 403 response. */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Subframe requests are never intercepted, and returning null lets the WebView fetch the
        // request itself.
        if (request.isForMainFrame() && isOffOrigin(request.getUrl().toString())) {
            return new WebResourceResponse(
                    "text/plain", "utf-8", 403, "Forbidden", java.util.Collections.emptyMap(),
                    new ByteArrayInputStream(new byte[0]));
        }
        return null;
    }

    /** Inject the camera detection script on Didit origin pages only, not off-origin content. */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Off-origin pages never get the script, even when they load.
        if (LivenessWebViewPolicy.INSTANCE.isDiditOrigin(url, webBaseUrl)) {
            ActiveLivenessWebViewKt.injectCameraDetectionScript(view);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Guard for main-frame loads that bypass the navigation callbacks (e.g. a server-side redirect to an
        // off-origin host): stop the WebView and fail fast.
        if (isOffOrigin(url)) {
            Uri parsed = url != null ? Uri.parse(url) : null;
            if (SdkLogger.INSTANCE.isEnabled()) {
                // Only scheme and host are logged, so the path and query string never reach the
                // log.
                Log.w(
                        "DiditSDK",
                        "[ActiveLivenessWebView] Main frame left the Didit origin: "
                                + (parsed != null ? parsed.getScheme() : null) + "://"
                                + (parsed != null ? parsed.getHost() : null));
            }
            view.stopLoading();
            // stopLoading() alone leaves the already-committed off-origin page visible; blank it and fail fast.
            new Handler(Looper.getMainLooper()).post(() -> loadBlankPage(view));
            onFailure.invoke("network_error", "Navigation left the verification origin");
        }
    }

    /** Blank the WebView to [BLANK]. */
    private static void loadBlankPage(WebView view) {
        view.loadUrl(BLANK);
    }

    /** The main frame is off the Didit origin ([BLANK] is allowed). */
    private boolean isOffOrigin(String url) {
        // Exempting BLANK matters: blanking triggers onPageStarted again, and without this the
        // guard would fail the flow a second time on its own blank page.
        return !BLANK.equals(url) && !LivenessWebViewPolicy.INSTANCE.isDiditOrigin(url, webBaseUrl);
    }

    /**
     * Resolves [uri] through the shared [LivenessWebViewPolicy] navigation table and performs the resulting action:
     * `RESULT` (forward to [onSdkResult]), `LOAD`, `OPEN_EXTERNALLY` (hand the link to the browser), or `BLOCK`.
     */
    private boolean handleNavigation(WebView view, Uri uri, boolean isMainFrame) {
        LivenessWebViewPolicy.Navigation navigation =
                LivenessWebViewPolicy.INSTANCE.navigation(uri.toString(), isMainFrame, webBaseUrl);
        switch (navigation) {
            case LOAD:
                // Returning false lets the WebView load the URL itself.
                return false;
            case RESULT:
                onSdkResult.invoke(uri);
                // Returning true consumes the navigation, so the WebView never loads the result
                // URL.
                return true;
            case OPEN_EXTERNALLY:
                if (SdkLogger.INSTANCE.isEnabled()) {
                    Log.w(
                            "DiditSDK",
                            "[ActiveLivenessWebView] Opening off-origin navigation in the browser: "
                                    + uri.getScheme() + "://" + uri.getHost());
                }
                try {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the WebView context need not be an
                    // Activity.
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Throwable ignored) {
                    // The link cannot be opened; it still stays out of the WebView.
                }
                // Returns true even if startActivity threw, so the link never opens inside the
                // WebView.
                return true;
            case BLOCK:
                if (SdkLogger.INSTANCE.isEnabled()) {
                    Log.w(
                            "DiditSDK",
                            "[ActiveLivenessWebView] Blocked navigation off the Didit origin: "
                                    + uri.getScheme() + "://" + uri.getHost());
                }
                return true;
            default:
                Unreachable.noWhenBranchMatched();
                return false;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
