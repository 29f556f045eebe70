/*
 * Holds two arguments and a selector and replays them as a no-argument callback, so one class can
 * stand in for three deferred actions. Selector 0 passes a Context and a String to the
 * external-link handler. Selector 1 passes a Function1 and a bz1 to the captured-selfie handler.
 * Any other selector passes a Function1 and a ConnectIdBank to the bank-list handler.
 */
package me.didit.sdk.features.idmethods.ui;

import android.content.Context;

import me.didit.sdk.features.idmethods.ConnectIdBank;

import unnamed.bz1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UiActionThunk implements Function0 {
    public final int selector;
    public final Object firstArg;
    public final Object secondArg;

    public UiActionThunk(Object firstArg, int selector, Object secondArg) {
        this.selector = selector;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        Object firstArg = this.firstArg;
        Object secondArg = this.secondArg;
        switch (selector) {
            case 0:
                return IdLookupFormScreenKt$IdLookupFormScreen$3.openExternalLink$lambda$20(((Context)firstArg), ((String)secondArg));
            case 1:
                // Argument order is reversed here: secondArg goes first as the Function1, so
                // callers for selector 1 must construct with the bz1 as firstArg.
                return IdLookupSelfieScreensKt$IdLookupSelfieScreen$4$1.invoke$encodeCapturedSelfie$lambda$5$lambda$4(
                        (Function1)secondArg, (bz1)firstArg);
            default:
                return IdMethodsFlowScreensKt$ConnectIdBanksView$3$2.ConnectIdBanksView$lambda$6$lambda$5$lambda$4((Function1)firstArg, ((ConnectIdBank)secondArg));
        }
    }
}
