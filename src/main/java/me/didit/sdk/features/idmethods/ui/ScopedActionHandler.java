/*
 * Lets one Function1 class stand in for two call sites. It stores a selector and a first argument
 * fixed at construction. invoke pairs that stored value with its own argument and routes both to
 * either the selfie-screen camera handler or the verified-view list handler. The casts in each
 * branch throw ClassCastException if a caller builds the handler with a selector whose expected
 * types do not match what it stores or receives.
 */
package me.didit.sdk.features.idmethods.ui;

import java.util.List;

import me.didit.sdk.features.document.camera.CameraManager;
import me.didit.sdk.ui.components.VfListScope;

import kotlin.jvm.functions.Function1;

public final class ScopedActionHandler implements Function1 {
    public final int selector;
    public final Object firstArg;

    public ScopedActionHandler(int selector, Object firstArg) {
        this.selector = selector;
        this.firstArg = firstArg;
    }

    @Override
    public final Object invoke(Object item) {
        int selector = this.selector;
        Object firstArg = this.firstArg;
        // Selector 0 expects a CameraManager and an Function1 item. Every other value expects a List and
        // a VfListScope.
        switch (selector) {
            case 0:
                return IdLookupSelfieScreensKt$IdLookupSelfieScreen$4$1$2$1$1.invoke$lambda$5$lambda$4((CameraManager)firstArg, ((Function1)item));
            default:
                return IdMethodsFlowScreensKt$ConnectIdVerifiedView$2.ConnectIdVerifiedView$lambda$8$lambda$7((List)firstArg, ((VfListScope)item));
        }
    }
}
