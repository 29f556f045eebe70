/*
 * Dispose handle for the lifecycle effect: it removes the exact observer instance registered with
 * it from the owner's current lifecycle, so that observer gets no more lifecycle events after
 * dispose.
 */
package me.didit.sdk.features.phone;

import unnamed.DisposeHandle;
import unnamed.LifecycleListener;
import unnamed.LifecycleProvider;

/** Removes the lifecycle observer when the effect leaves the composition. */
public final class SmsUserConsentKt$SmsUserConsentEffect$lambda$23$lambda$22$$inlined$onDispose$1 implements DisposeHandle {
    final LifecycleProvider $lifecycleOwner$inlined;
    final LifecycleListener $observer$inlined;

    public SmsUserConsentKt$SmsUserConsentEffect$lambda$23$lambda$22$$inlined$onDispose$1(LifecycleProvider lifecycleOwner, LifecycleListener observer) {
        $lifecycleOwner$inlined = lifecycleOwner;
        $observer$inlined = observer;
    }

    @Override
    public void dispose() {
        $lifecycleOwner$inlined.getLifecycle().removeObserver($observer$inlined);
    }
}
