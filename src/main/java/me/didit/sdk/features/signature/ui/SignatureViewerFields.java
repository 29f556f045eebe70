/*
 * Bundles what the document viewer needs to know about fields: the field in focus, whether to show
 * a zoom hint, and a four-argument overlay function. All three are final and stored as passed, so
 * the bundle never changes after construction.
 */
package me.didit.sdk.features.signature.ui;

import me.didit.sdk.features.signature.SignatureFormField;

import kotlin.jvm.functions.Function4;

public final class SignatureViewerFields {

    public static final int $stable = 8;

    private final SignatureFormField focus;

    private final boolean zoomHint;

    private final Function4 overlay;

    public final SignatureFormField getFocus() {
        return this.focus;
    }

    public final boolean getZoomHint() {
        return this.zoomHint;
    }

    public final Function4 getOverlay() {
        return this.overlay;
    }

    public SignatureViewerFields(SignatureFormField focus, boolean zoomHint, Function4 overlay) {
        this.focus = focus;
        this.zoomHint = zoomHint;
        this.overlay = overlay;
    }
}
