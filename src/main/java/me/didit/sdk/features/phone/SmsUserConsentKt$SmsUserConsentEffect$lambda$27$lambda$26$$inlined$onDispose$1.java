/*
 * Undoes one receiver effect in three steps. The armed-key box is reset to Integer.MIN_VALUE so
 * later consent results fail the key comparison. The parked consent intent is cleared so a resume
 * launches nothing stale. The receiver is then unregistered.
 */
package me.didit.sdk.features.phone;

import android.content.Context;

import kotlin.Result;
import kotlin.Unit;

import unnamed.DisposableScope;
import unnamed.DisposeHandle;
import unnamed.HashCombineKt;
import unnamed.IntBox;
import unnamed.IntReadable;
import unnamed.StateHolder;

/** Disarms the key, drops a parked prompt and unregisters the receiver on dispose. */
public final class SmsUserConsentKt$SmsUserConsentEffect$lambda$27$lambda$26$$inlined$onDispose$1 implements DisposeHandle {
    final IntReadable $armedKey$inlined;
    final StateHolder $pendingConsent$inlined;
    final DisposableScope $this_DisposableEffect$inlined;
    final Context $context$inlined;
    final SmsUserConsentKt$SmsUserConsentEffect$2$1$receiver$1 $receiver$inlined;

    public SmsUserConsentKt$SmsUserConsentEffect$lambda$27$lambda$26$$inlined$onDispose$1(IntReadable armedKey, StateHolder pendingConsent,
            DisposableScope scope, Context context, SmsUserConsentKt$SmsUserConsentEffect$2$1$receiver$1 receiver) {
        $armedKey$inlined = armedKey;
        $pendingConsent$inlined = pendingConsent;
        $this_DisposableEffect$inlined = scope;
        $context$inlined = context;
        $receiver$inlined = receiver;
    }

    @Override
    public void dispose() {
        ((IntBox) $armedKey$inlined).setIntValue(Integer.MIN_VALUE);
        $pendingConsent$inlined.setValue(null);
        // The unregister call is wrapped, so any Throwable is swallowed, including Android's
        // IllegalArgumentException for a receiver that is not registered; both Result values are
        // discarded.
        try {
            $context$inlined.unregisterReceiver($receiver$inlined);
            Result.constructor_impl(Unit.INSTANCE);
            return;
        } catch (Throwable e) {
            HashCombineKt.createFailure(e);
            return;
        }
    }
}
