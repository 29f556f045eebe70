/*
 * Handles SMS Retriever broadcasts for the receiver effect that registers it. Status code 0 yields
 * a consent Intent: it is launched at once when the lifecycle is at least RESUMED, and is
 * otherwise parked in the shared pending state so the lifecycle observer can launch it on resume.
 * Status 15 invokes the start callback again, and a missing status or any other code is dropped.
 */
package me.didit.sdk.features.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import unnamed.Callback2;
import unnamed.IntentExtras;
import unnamed.LifecycleProvider;
import unnamed.LifecycleState;
import unnamed.ObjectChecks;
import unnamed.StateHolder;
import unnamed.ValueCallback;

/**
 * Receives SMS Retriever broadcasts: on success shows the consent prompt, or parks it
 * until the lifecycle is resumed; on status 15 the listener is armed again.
 */
public final class SmsUserConsentKt$SmsUserConsentEffect$2$1$receiver$1 extends BroadcastReceiver {
    /**
     * The receiver effect supplies all four fields; pendingConsent is the same holder that the
     * lifecycle observer drains and that dispose clears.
     */
    final LifecycleProvider $lifecycleOwner;
    final ValueCallback $launchConsent;
    final StateHolder $pendingConsent;
    final Callback2 $startListening;

    public SmsUserConsentKt$SmsUserConsentEffect$2$1$receiver$1(LifecycleProvider lifecycleOwner, ValueCallback launchConsent,
            StateHolder pendingConsent, Callback2 startListening) {
        $lifecycleOwner = lifecycleOwner;
        $launchConsent = launchConsent;
        $pendingConsent = pendingConsent;
        $startListening = startListening;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent throws here, before any extra is read.
        context.getClass();
        intent.getClass();
        if (ObjectChecks.areEqual(intent.getAction(), "com.google.android.gms.auth.api.phone.SMS_RETRIEVED")) {
            int sdkInt = Build.VERSION.SDK_INT;
            Object consentExtra = null;
            Object statusExtra;
            // From API 34 the typed getter is used; below that, the untyped extra is kept only if
            // it is a Status, so an extra of the wrong type counts as a missing status.
            if (sdkInt >= 34) {
                statusExtra = IntentExtras.getParcelableExtra(intent, "com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status.class);
            } else {
                Class<Status> statusClass = Status.class;
                statusExtra = intent.getParcelableExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
                if (!statusClass.isInstance(statusExtra)) {
                    statusExtra = null;
                }
            }
            Status status = (Status) statusExtra;
            Integer statusCode;
            if (status != null) {
                statusCode = status.getStatusCode();
            } else {
                statusCode = null;
            }
            // Reaching this point with no status, or with a code other than 0 or 15, does nothing.
            if (statusCode == null || statusCode.intValue() != 0) {
                if (statusCode != null && statusCode.intValue() == 15) {
                    $startListening.invoke();
                }
            } else {
                if (sdkInt >= 34) {
                    consentExtra = IntentExtras.getParcelableExtra(intent, "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT", Intent.class);
                } else {
                    Class<Intent> intentClass = Intent.class;
                    Parcelable parcelableExtra = intent.getParcelableExtra("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT");
                    if (intentClass.isInstance(parcelableExtra)) {
                        consentExtra = parcelableExtra;
                    }
                }
                // A success broadcast with no Intent under the consent key is ignored.
                Intent consentIntent = (Intent) consentExtra;
                if (consentIntent != null) {
                    // At RESUMED or above the prompt launches now; otherwise the intent replaces
                    // any one already parked, so only the newest waits for resume.
                    if ($lifecycleOwner.getLifecycle().getCurrentState().compareTo(LifecycleState.RESUMED) >= 0) {
                        $launchConsent.invoke(consentIntent);
                        return;
                    }
                    $pendingConsent.setValue(consentIntent);
                    return;
                }
            }
        }
    }
}
