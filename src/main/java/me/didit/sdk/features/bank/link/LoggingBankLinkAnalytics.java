/*
 * Analytics sink that writes each event name and its property map to the Android debug log, only
 * while the SDK logger is enabled.
 */
package me.didit.sdk.features.bank.link;

import android.util.Log;

import java.util.Map;

import me.didit.sdk.core.utils.SdkLogger;

import org.jetbrains.annotations.NotNull;

public final class LoggingBankLinkAnalytics implements BankLinkAnalyticsSink {
    public static final int $stable;

    static {
        int i = 0;
        $stable = i;
    }

    @Override // me.didit.sdk.features.bank.link.BankLinkAnalyticsSink
    public void track(@NotNull String str, @NotNull Map<String, ? extends Object> map) {
        if (SdkLogger.INSTANCE.isEnabled()) {
            // The map is printed through its toString, so every property value ends up in the log
            // line.
            Log.d("SampleKit", "[BankLink] " + str + " " + map);
        }
    }
}
