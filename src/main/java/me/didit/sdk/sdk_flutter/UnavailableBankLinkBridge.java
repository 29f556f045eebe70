/*
 * Bank-link bridge for when no bank linking is available: each method ignores its arguments, never
 * calls onResult or onError, and returns false.
 */
package me.didit.sdk.sdk_flutter;

import android.app.Activity;

import me.didit.sdk.Configuration;

import kotlin.jvm.functions.Function1;

public final class UnavailableBankLinkBridge implements BankLinkBridge {
    @Override
    public boolean present(Activity activity, String linkUrl, Configuration config, Function1 onResult, Function1 onError) {
        // Because neither callback ever fires, callers must act on this false return or the flow
        // never finishes.
        return false;
    }

    @Override
    public boolean resume(Activity activity, Configuration config, Function1 onResult, Function1 onError) {
        return false;
    }

    @Override
    public boolean handleReturn(String uri) {
        return false;
    }
}
